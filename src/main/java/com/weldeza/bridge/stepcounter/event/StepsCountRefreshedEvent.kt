/*
 * Carries a step count and its time, kept intact under shrinking.
 */
package com.weldeza.bridge.stepcounter.event

import androidx.annotation.Keep

@Keep
data class StepsCountRefreshedEvent(
    val steps: Int,
    val time: Long
)
