/*
 * Holds a non-null title and message pair and makes it Parcelable by hand. writeToParcel and the
 * Parcel constructor must keep the same field order, because a Parcel is read back in the order it
 * was written.
 */
package com.app.nobrokerhood.models

import android.os.Parcel
import android.os.Parcelable

data class ErrorDetailsMeterRechargeFailed(
    val title: String,
    val message: String
): Parcelable {
    /**
     * Reads title, then message, to match writeToParcel; the !! throws if either slot holds null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ErrorDetailsMeterRechargeFailed> {
        override fun createFromParcel(parcel: Parcel): ErrorDetailsMeterRechargeFailed {
            return ErrorDetailsMeterRechargeFailed(parcel)
        }

        override fun newArray(size: Int): Array<ErrorDetailsMeterRechargeFailed?> {
            return arrayOfNulls(size)
        }
    }
}
