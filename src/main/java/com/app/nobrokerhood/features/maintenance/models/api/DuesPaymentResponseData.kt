/*
 * Moves an order id, a transaction id and optional ExtraFields through a Parcel, and reading must
 * follow the exact order that writing uses: two strings, a presence int, then the ExtraFields' own
 * fields.
 */
package com.app.nobrokerhood.features.maintenance.models.api

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class DuesPaymentResponseData(
    val orderId: String?,
    val transactionId: String?,
    val extraFields: ExtraFields?
) : Parcelable {
    /**
     * A presence int of 0 yields null; any other value lets ExtraFields read its fields from the
     * current parcel position.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else ExtraFields.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderId)
        parcel.writeString(transactionId)
        // Presence flag first, then the nested fields when present
        if (extraFields == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            extraFields.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Parcelable lookup finds it.
     */
    companion object CREATOR : Parcelable.Creator<DuesPaymentResponseData> {
        override fun createFromParcel(parcel: Parcel): DuesPaymentResponseData {
            return DuesPaymentResponseData(parcel)
        }

        override fun newArray(size: Int): Array<DuesPaymentResponseData?> {
            return arrayOfNulls(size)
        }
    }
}
