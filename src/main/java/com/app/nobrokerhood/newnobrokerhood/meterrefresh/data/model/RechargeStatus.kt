/*
 * Holds the outcome of one meter recharge and lets it travel inside a Bundle or Intent as a
 * Parcelable. writeToParcel and createFromParcel must handle the fields in the same order.
 */
package com.app.nobrokerhood.newnobrokerhood.meterrefresh.data.model

import android.os.Parcel
import android.os.Parcelable
import com.app.nobrokerhood.models.ErrorDetailsMeterRechargeFailed

data class RechargeStatus(
    val status: String,
    val tokenNumber: String?,
    val displayName: String?,
    val receiptNumber: String?,
    val voucherId: String?,
    val transactionId: String,
    val errorDetails: ErrorDetailsMeterRechargeFailed?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeString(tokenNumber)
        parcel.writeString(displayName)
        parcel.writeString(receiptNumber)
        parcel.writeString(voucherId)
        parcel.writeString(transactionId)
        // The 0 or 1 marker tells the reader whether nested error details follow. createFromParcel
        // checks the same int before using the nested creator.
        if (errorDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            errorDetails.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static field that Android looks up when it
     * unparcels this class.
     */
    companion object CREATOR : Parcelable.Creator<RechargeStatus> {
        override fun createFromParcel(parcel: Parcel): RechargeStatus {
            // status and transactionId are read with !!, so a null in either slot throws here.
            return RechargeStatus(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else ErrorDetailsMeterRechargeFailed.CREATOR.createFromParcel(
                    parcel
                )
            )
        }

        override fun newArray(size: Int): Array<RechargeStatus?> {
            return arrayOfNulls(size)
        }
    }
}
