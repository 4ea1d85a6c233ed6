/*
 * Immutable status of one task: counters, timing values, tip and button text, and nested reward
 * and withdraw records.
 */
package com.weldeza.bridge.coin

import androidx.annotation.Keep

/**
 * Only withdrawn accepts null; every other property is required.
 */
@Keep
data class StatusBean(
    val button: String,
    val count: Int,
    val quota: Int,
    val rate: Int,
    val leftCount: Int,
    val total: Int,
    val tip: String,
    val completed: Int,
    val done: Int,
    val now_time: Long,
    val double_flag: Boolean,
    val start_hour: String,
    val wait_seconds: Int,
    val rewards: RewardsItemBean,
    val withdrawInfo: WithdrawInfo,
    val withdrawn: Map<String, Any>?
)
