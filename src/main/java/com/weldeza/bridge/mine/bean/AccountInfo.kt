/*
 * Holds account profile fields and a nullable currency list; helpers check that openId is
 * non-empty and pick currencies by type.
 */
package com.weldeza.bridge.mine.bean

import androidx.annotation.Keep

@Keep
data class AccountInfo(
    val uid: String?,
    val supaNo: String?,
    val nickName: String?,
    val mobile: String?,
    val openId: String?,
    val upic: String?,
    val isCheat: Boolean,
    val currencies: MutableList<Currency>?
) {
    fun isBindWechat() = !openId.isNullOrEmpty()
    /**
     * The first currency with type 3 wins; this is null if currencies is null or holds none of
     * that type.
     */
    fun getBalance() = currencies?.firstOrNull { it.type == 3 }
    fun getGold() = currencies?.firstOrNull { it.type == 1 }
}
