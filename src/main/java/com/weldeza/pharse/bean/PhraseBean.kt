package com.weldeza.pharse.bean

import android.os.Parcelable

import androidx.annotation.Keep

import com.chad.library.adapter.base.entity.MultiItemEntity

import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class PhraseBean(
    val question: List<String>? = null,
    val answers: List<String>? = null,
    val right_index: Int = -1,
    val type: Int = -1,
    val blank_index: List<Int>? = null,
    override val itemType: Int = 1
) : MultiItemEntity, Parcelable {

    // Not part of the parcel; set after the bean is created.
    var user: RoboUserBean? = null
}
