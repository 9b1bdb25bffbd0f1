/*
 * Holds a visit's callback status, consent flag and two ids, and writes them to a Parcel by hand.
 * The three strings may be null and pass through writeString/readString in the same order on both
 * sides, while the Boolean travels as a single byte.
 */
package com.app.nobrokerhood.models

import android.os.Parcel
import android.os.Parcelable

data class VisitAttributes(
    val zomatoCallbackStatus: String?,
    val zomatoConsentStatus: Boolean,
    val zomatoDeliveryId: String?,
    val zomatoRequestId: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(zomatoCallbackStatus)
        // Consent is written as 1 or 0, and the reading constructor treats any nonzero byte as
        // true.
        dest.writeByte(if (zomatoConsentStatus) 1 else 0)
        dest.writeString(zomatoDeliveryId)
        dest.writeString(zomatoRequestId)

    }

    companion object CREATOR : Parcelable.Creator<VisitAttributes> {
        override fun createFromParcel(parcel: Parcel): VisitAttributes {
            return VisitAttributes(parcel)
        }

        override fun newArray(size: Int): Array<VisitAttributes?> {
            return arrayOfNulls(size)
        }
    }

}
