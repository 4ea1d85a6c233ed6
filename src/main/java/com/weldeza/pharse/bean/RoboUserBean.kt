/*
 * Holds a user's nickname and picture string and writes them to a Parcel by hand.
 */
package com.weldeza.pharse.bean

import android.os.Parcel

import androidx.annotation.Keep

import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class RoboUserBean(
    val nickName: String,
    val pic: String
):android.os.Parcelable {

    // Written by hand: the Parcelize compiler plugin does not run in this Maven build.
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(nickName)
        dest.writeString(pic)
    }

    companion object {
        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<RoboUserBean> {
            // Reads both strings back in the order writeToParcel wrote them; the !! throws if
            // either comes back null.
            override fun createFromParcel(source: Parcel) = RoboUserBean(source.readString()!!, source.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<RoboUserBean>(size)
        }
    }
}
