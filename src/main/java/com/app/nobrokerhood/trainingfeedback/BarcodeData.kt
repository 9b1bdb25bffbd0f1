/*
 * Holds the person and activity details returned for a scanned code and makes them Parcelable by
 * hand, so they can be passed in a Bundle or Intent. writeToParcel and createFromParcel must keep
 * the same seven-field order.
 */
package com.app.nobrokerhood.trainingfeedback

import android.os.Parcel
import android.os.Parcelable

data class BarcodeData(
    val id: String,
    val name: String,
    val profilePic: String,
    val kamId: String,
    val activityId: String,
    val validationCode: String,
    val emailId: String,
): Parcelable{
    /**
     * Returns 0 because no field is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(profilePic)
        parcel.writeString(kamId)
        parcel.writeString(activityId)
        parcel.writeString(validationCode)
        parcel.writeString(emailId)
    }

    companion object CREATOR : Parcelable.Creator<BarcodeData> {
        override fun createFromParcel(parcel: Parcel): BarcodeData {
            // Reads the strings back in the order they were written; a null string in the parcel
            // throws NullPointerException at the !! checks.
            return BarcodeData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<BarcodeData?> {
            return arrayOfNulls(size)
        }
    }

}
