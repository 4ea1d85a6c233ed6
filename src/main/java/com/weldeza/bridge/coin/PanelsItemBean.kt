/*
 * Immutable three-field holder; @Keep keeps R8 from removing or renaming the class.
 */
package com.weldeza.bridge.coin

import androidx.annotation.Keep

@Keep
data class PanelsItemBean(
    val name: String,
    val type: Int,
    val value: String,
)
