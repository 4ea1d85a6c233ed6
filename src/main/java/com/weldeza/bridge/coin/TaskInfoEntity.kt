/*
 * Pairs a UserInfo record with a list of task groups.
 */
package com.weldeza.bridge.coin

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class TaskInfoEntity(
    val userInfo: UserInfo,
    val taskInfo: ArrayList<TaskInfoItemBean>
)
