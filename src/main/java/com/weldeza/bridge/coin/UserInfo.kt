/*
 * User summary: creation time, same-day coin earnings, level, a withdraw flag and panels.
 */
package com.weldeza.bridge.coin

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class UserInfo(
    val ctime: Long,
    val intraDayCoinEarnings: Int,
    val level: LevelBean,
    val isWthdrawed: Boolean,
    val panels: ArrayList<PanelsItemBean>
)
