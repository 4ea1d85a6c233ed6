/*
 * Holds one phrase quiz item for a multi-type list adapter: question and answer texts, the right
 * answer index, a type and blank positions. It flattens itself to a Parcel by hand through
 * writeToParcel and CREATOR.
 */
package com.weldeza.pharse.bean

import android.os.Parcel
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

    // Written by hand: the Parcelize compiler plugin does not run in this Maven build.
    override fun describeContents() = 0

    /**
     * Field order here must match the argument order CREATOR reads back. blank_index goes through
     * writeValue so that a null list survives the trip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(question)
        dest.writeStringList(answers)
        dest.writeInt(right_index)
        dest.writeInt(type)
        dest.writeValue(blank_index)
        dest.writeInt(itemType)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PhraseBean> {
            // The cast is unchecked because readValue returns Any?; it restores whatever list
            // writeValue stored.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: Parcel) = PhraseBean(source.createStringArrayList(), source.createStringArrayList(),
                source.readInt(), source.readInt(), source.readValue(PhraseBean::class.java.classLoader) as List<Int>?, source.readInt())

            override fun newArray(size: Int) = arrayOfNulls<PhraseBean>(size)
        }
    }
}
