/*
 * Stores three optional flags and a required timePeriod integer, and passes them through a Parcel
 * by hand. Parcel has no nullable boolean, so each Boolean? takes up to two ints: a presence flag,
 * then the value. writeToParcel and the Parcel constructor must therefore agree on this layout and
 * on the field order. @Keep stops code shrinking from removing or renaming the class.
 */
package com.app.nobrokerhood.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class FacilityAdditionalConfig(
    val inviteeApprovalRequired: Boolean?,
    val timePeriod: Int,
    val allowConsecutiveSlotSelection: Boolean?,
    val allowGuest: Boolean? = null
) : Parcelable {
    /**
     * Each conditional reads the presence int first and reads a second int only when the first is
     * non-zero. For example, the ints 1,0 give false and a lone 0 gives null, so later reads stay
     * aligned with what writeToParcel wrote.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0

    ) {
    }

    // Nullable booleans are written as a presence flag followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if(inviteeApprovalRequired== null){
            parcel.writeInt(0)
        }else {
            parcel.writeInt(1)
            parcel.writeInt(if (inviteeApprovalRequired) 1 else 0)
        }
        // timePeriod is a non-null Int, so it is written as a single int with no presence flag.
        parcel.writeInt(timePeriod)
        if (allowConsecutiveSlotSelection==null){
            parcel.writeInt(0)
        }else {
            parcel.writeInt(1)
            parcel.writeInt(if (allowConsecutiveSlotSelection) 1 else 0)
        }
        if (allowGuest==null){
            parcel.writeInt(0)
        }else {
            parcel.writeInt(1)
            parcel.writeInt(if (allowGuest) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FacilityAdditionalConfig> {
        override fun createFromParcel(parcel: Parcel): FacilityAdditionalConfig {
            return FacilityAdditionalConfig(parcel)
        }

        override fun newArray(size: Int): Array<FacilityAdditionalConfig?> {
            return arrayOfNulls(size)
        }
    }

}
