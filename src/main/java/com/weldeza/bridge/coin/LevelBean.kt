/*
 * Immutable holder of an Int id and three Strings, with generated equals and copy.
 */
package com.weldeza.bridge.coin

import androidx.annotation.Keep

@Keep
data class LevelBean(
    val id: Int,
    val name: String,
    val desc: String,
    val url: String,
)
