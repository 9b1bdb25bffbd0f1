/*
 * Passes a facility unit's fields between Android components by flattening them into a Parcel and
 * rebuilding them from it. The writer and the creator must handle the fields in the same sequence,
 * because a Parcel is read back purely by position.
 */
package com.app.nobrokerhood.newnobrokerhood.amenitySubscription.data.model

import android.os.Parcel
import android.os.Parcelable

data class UnitDetails(
    val createdOn : Long,
    val facilityId : String?,
    val id : String?,
    val isUnderMaintenance : Boolean?,
    val status : Boolean?,
    val unitName : String?,
    val unitNumber : Int?
) : Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(createdOn)
        parcel.writeString(facilityId)
        parcel.writeString(id)
        // Nullable values are written as a presence flag followed by the value
        if (isUnderMaintenance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A Boolean is stored as an int, so true becomes the pair 1, 1, while null becomes a
            // single 0.
            parcel.writeInt(if (isUnderMaintenance) 1 else 0)
        }
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (status) 1 else 0)
        }
        parcel.writeString(unitName)
        // For example, unitNumber 12 is written as 1, 12, and null is written as just 0.
        if (unitNumber == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(unitNumber)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable requires this object to be named CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<UnitDetails> {
        override fun createFromParcel(parcel: Parcel): UnitDetails {
            // Each condition reads the presence flag first, and the value is read only when that
            // flag is nonzero.
            return UnitDetails(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<UnitDetails?> {
            return arrayOfNulls(size)
        }
    }
}
