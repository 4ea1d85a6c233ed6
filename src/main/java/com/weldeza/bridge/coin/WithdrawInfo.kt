/*
 * Wraps the daily list of WithdrawBean entries in one kept data class.
 */
package com.weldeza.bridge.coin

import androidx.annotation.Keep

import java.util.ArrayList

@Keep
data class WithdrawInfo(val daily: ArrayList<WithdrawBean>)
