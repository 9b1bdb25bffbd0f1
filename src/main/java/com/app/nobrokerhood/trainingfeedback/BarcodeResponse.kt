/*
 * Wraps a lookup or submit result (the nested BarcodeData, a message, a status code and a time
 * zone) with hand-written Parcelable support.
 */
package com.app.nobrokerhood.trainingfeedback

import android.os.Parcel
import android.os.Parcelable

data class BarcodeResponse(
    val data : BarcodeData,
    val msg : String,
    val sts : Int,
    val timeZone : String
): Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The nested data is written inline with no null marker, so createFromParcel must read it
        // first through BarcodeData.createFromParcel, before the other fields.
        data.writeToParcel(parcel, flags)
        parcel.writeString(msg)
        parcel.writeInt(sts)
        parcel.writeString(timeZone)
    }

    companion object CREATOR : Parcelable.Creator<BarcodeResponse> {
        override fun createFromParcel(parcel: Parcel): BarcodeResponse {
            return BarcodeResponse(
                BarcodeData.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<BarcodeResponse?> {
            return arrayOfNulls(size)
        }
    }

}
