/*
 * Describes the entity an event concerns (id, type, action, channel) and writes it to a Parcel as
 * four strings, which Creator reads back in the same order.
 */
package com.app.nobrokerhood.newnobrokerhood.eventFramework.data

import android.os.Parcel
import android.os.Parcelable

class EntityContext(
    var id: String,
    var type: String,
    var action: String,
    var channelId: String
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(type)
        out.writeString(action)
        out.writeString(channelId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<EntityContext> {

        /**
         * Throws if any of the four strings comes back null.
         */
        override fun createFromParcel(parcel: Parcel): EntityContext {
            return EntityContext(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<EntityContext?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EntityContext> = Creator()
    }
}
