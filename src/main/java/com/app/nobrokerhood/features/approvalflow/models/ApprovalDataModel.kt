/*
 * Carries visitor approval details between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel are a matched pair: fields are written and read in one fixed sequence,
 * and nullable values that are not strings are preceded by an int presence flag. Any new field
 * must go in at the same position in both.
 */
package com.app.nobrokerhood.features.approvalflow.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import approval.ApprovalType

@Keep
data class ApprovalDataModel(
    val apartment: String?,
    val society: String?,
    val societyId: String? = null,
    val visitor: String?,
    val company: String?,
    val companyLogo: String?,
    val visitorImage: String?,
    val toShowPac: Boolean,
    val visitorContact: String?,
    val shouldShowAnimation: Boolean = false,
    val collectCourierEnabled: Boolean? = true,
    var visit: Visit? = null,
    val approvalType: ApprovalType? = ApprovalType.APPROVAL,
    val etaMinutes: String? = null,
    var approvedBy:String? = null,
    var visitingDate: String? = null,
    val event: String? = null,
) : Parcelable {

    /**
     * The write order here is the wire format, so it must match the positional constructor
     * arguments read in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(apartment)
        parcel.writeString(society)
        parcel.writeString(societyId)
        parcel.writeString(visitor)
        parcel.writeString(company)
        parcel.writeString(companyLogo)
        parcel.writeString(visitorImage)
        parcel.writeInt(if (toShowPac) 1 else 0)
        parcel.writeString(visitorContact)
        parcel.writeInt(if (shouldShowAnimation) 1 else 0)
        // A nullable Boolean takes one or two ints: null writes 0, false writes 1 then 0, and true
        // writes 1 then 1.
        if (collectCourierEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (collectCourierEnabled) 1 else 0)
        }

        // The presence flag lets the reader skip Visit.CREATOR when visit was null.
        val isParcelable = visit != null
        parcel.writeInt(if (isParcelable) 1 else 0)
        if (isParcelable) {
            visit?.writeToParcel(parcel, flags)
        }


        val isApprovalType = approvalType != null
        parcel.writeInt(if (isApprovalType) 1 else 0)
        if (isApprovalType) {
            // The enum is stored by its name and rebuilt with ApprovalType.valueOf when read.
            parcel.writeString(approvalType!!.name)
        }
        parcel.writeString(etaMinutes)
        parcel.writeString(approvedBy)
        parcel.writeString(visitingDate)
        parcel.writeString(event)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ApprovalDataModel> {
        /**
         * Arguments are positional, so each read must line up with its write. The flag ints for
         * collectCourierEnabled, visit and approvalType are read before their values.
         */
        override fun createFromParcel(parcel: Parcel): ApprovalDataModel {
            return ApprovalDataModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else Visit.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() != 0) ApprovalType.valueOf(parcel.readString()!!) else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ApprovalDataModel?> {
            return arrayOfNulls(size)
        }
    }
}
