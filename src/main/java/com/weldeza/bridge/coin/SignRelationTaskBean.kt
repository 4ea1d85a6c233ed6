/*
 * Pairs a task-submit result code and message with the related promotion and user details in one
 * immutable value.
 */
package com.weldeza.bridge.coin

import androidx.annotation.Keep

@Keep
data class SignRelationTaskBean(
    val submitTaskCode: String,
    val submitTaskMessage: String,
    val promotion: SignPromotionBean,
    val userInfo: UserInfo
)
