package com.weldeza.bridge.coin

import androidx.annotation.Keep

/**
 * Immutable two-field holder whose generated equals compares both expire and type.
 */
@Keep
data class RewardsItemBean(
    val expire: Int,
    val type: String,
)
