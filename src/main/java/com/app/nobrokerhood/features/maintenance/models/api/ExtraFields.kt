/*
 * Parcels a nullable URL and a nullable Boolean, and since Parcel has no null-aware boolean, the
 * Boolean is written as a presence int followed by 1 or 0, which the parcel constructor reverses.
 */
package com.app.nobrokerhood.features.maintenance.models.api

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class ExtraFields(
    val webViewUrl: String?,
    val sendUserData: Boolean?
) : Parcelable {
    /**
     * For example, the ints 1 then 0 read back as false, while a single 0 means null and no second
     * int is read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(webViewUrl)
        // Presence flag first, then the boolean as 0/1 when present
        if (sendUserData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (sendUserData) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExtraFields> {
        override fun createFromParcel(parcel: Parcel): ExtraFields {
            return ExtraFields(parcel)
        }

        override fun newArray(size: Int): Array<ExtraFields?> {
            return arrayOfNulls(size)
        }
    }
}
