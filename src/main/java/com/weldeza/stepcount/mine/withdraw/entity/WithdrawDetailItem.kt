/*
 * Kept data holder for one detail row: amount, state code, creation timestamp.
 */
package com.weldeza.stepcount.mine.withdraw.entity

import androidx.annotation.Keep

@Keep
data class WithdrawDetailItem(
    val amount: Int,
    val state: Int,
    val createTimestamp: Long
)
