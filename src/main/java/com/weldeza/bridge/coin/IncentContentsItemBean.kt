/*
 * Immutable holder of five Int fields, marked @Keep so code shrinkers leave it in place.
 */
package com.weldeza.bridge.coin

import androidx.annotation.Keep

@Keep
data class IncentContentsItemBean(
    val total: Int,
    val expire: Int,
    val incentType: Int,
    val value: Int,
    val status: Int,
)
