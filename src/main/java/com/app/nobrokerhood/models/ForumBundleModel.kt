/*
 * Puts a title, a description and a showNudge flag into a Parcelable, so the three values can be
 * passed between Android components.
 */
package com.app.nobrokerhood.models

import android.os.Parcel
import android.os.Parcelable

data class ForumBundleModel(
    val title: String,
    val description: String,
    val showNudge: Boolean
) :Parcelable{
    /**
     * Reads fields in write order; showNudge comes back true for any non-zero int, and
     * writeToParcel writes only 1 or 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()!=0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeInt(if(showNudge) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ForumBundleModel> {
        override fun createFromParcel(parcel: Parcel): ForumBundleModel {
            return ForumBundleModel(parcel)
        }

        override fun newArray(size: Int): Array<ForumBundleModel?> {
            return arrayOfNulls(size)
        }
    }
}
