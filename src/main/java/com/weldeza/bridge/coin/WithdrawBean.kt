/*
 * Carries one withdrawal entry: a description plus level_id and level numbers.
 */
package com.weldeza.bridge.coin

import androidx.annotation.Keep

@Keep
data class WithdrawBean(val desc: String, val level_id: Int, val level: Int)
