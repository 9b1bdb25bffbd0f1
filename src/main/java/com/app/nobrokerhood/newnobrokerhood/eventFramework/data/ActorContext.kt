/*
 * Holds the user, apartment, society and city identifiers for an event and moves them through a
 * Parcel as four strings in a fixed order.
 */
package com.app.nobrokerhood.newnobrokerhood.eventFramework.data

import android.os.Parcel
import android.os.Parcelable

class ActorContext(
    var userId: String,
    var apartmentId: String,
    var societyId : String,
    var city : String,
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The order written here must match the order Creator reads back.
        out.writeString(userId)
        out.writeString(apartmentId)
        out.writeString(societyId)
        out.writeString(city)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ActorContext> {

        /**
         * Each readString result is forced non-null, so a parcel holding a null string throws
         * here.
         */
        override fun createFromParcel(parcel: Parcel): ActorContext {
            return ActorContext(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ActorContext?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActorContext> = Creator()
    }
}
