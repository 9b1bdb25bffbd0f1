/*
 * Visit holds a visit id, a type, an optional notification id and a mutable VisitStatus, and can
 * travel through an Android Parcel; writeToParcel and CREATOR must handle the fields in the same
 * order.
 */
package com.app.nobrokerhood.features.approvalflow.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.approvalflow.VisitStatus

@Keep
data class Visit(val visitId: String?, var status: VisitStatus = VisitStatus.NONE, val notificationId: Int?, val visitType: String?) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(visitId)
        out.writeString(status.name)
        // A leading 1 marks a present notification id; a lone 0 marks null.
        out.writeInt(
            if (notificationId == null) {
                0
            } else {
                // This runs while the outer writeInt's argument is being evaluated, so the flag 1
                // is written before the id.
                out.writeInt(1)
                notificationId
            }
        )
        out.writeString(visitType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Visit> = object : Parcelable.Creator<Visit> {
            override fun createFromParcel(parcel: Parcel): Visit {
                // The status string must be non-null and match a VisitStatus constant, or reading
                // the Visit throws.
                return Visit(
                    parcel.readString(),
                    VisitStatus.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Visit?> {
                return arrayOfNulls(size)
            }
        }
    }
}
