/*
 * Carries a nullable file URL and file type through Android Parcels. The parcel constructor reads
 * the two strings in the same order that writeToParcel writes them. CREATOR builds each instance
 * through that constructor.
 */
package com.app.nobrokerhood.models

import android.os.Parcel
import android.os.Parcelable

data class DocVideoModel(
    val fileUrl: String?,
    val fileType: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileUrl)
        parcel.writeString(fileType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DocVideoModel> {
        override fun createFromParcel(parcel: Parcel): DocVideoModel {
            return DocVideoModel(parcel)
        }

        override fun newArray(size: Int): Array<DocVideoModel?> {
            return arrayOfNulls(size)
        }
    }


}
