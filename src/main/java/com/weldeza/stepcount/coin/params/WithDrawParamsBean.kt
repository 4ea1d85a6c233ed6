/*
 * Bundles the fields of a withdrawal request; withdrawType, withdrawCurrency and btype have
 * defaults, and the currency default is decoded at construction.
 */
package com.weldeza.stepcount.coin.params

import androidx.annotation.Keep

import app.strings.StringDecoder

@Keep
data class WithDrawParamsBean(
    val withdrawName: String,
    val withdrawLevel: String,
    val withdrawType: Int = 4,
    val withdrawMobile: String,
    val withdrawCurrency: String = StringDecoder.decode(""),
    val levelId: Int,
    val btype: Int = 1
)
