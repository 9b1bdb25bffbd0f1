/*
 * Holds a party's names, contact fields, timestamps and flags, with hand-written parceling.
 * writeToParcel and CREATOR walk all seventeen fields in declaration order. Every read must stay
 * aligned with its write, because a Parcel carries no field names.
 */
package com.app.nobrokerhood.newnobrokerhood.amenitySubscription.data.model

import android.os.Parcel
import android.os.Parcelable

data class Party(
    val apartmentNames: List<String>?,
    val code: String?,
    val collection: String?,
    val createdOn: Long?,
    val defaultOwner: Boolean?,
    val email: String?,
    val entityId: String?,
    val esClusterName: String?,
    val esupsertKafkaTopicName: String?,
    val id: String?,
    val lastUpdatedOn: Long?,
    val name: String?,
    val occupation: String?,
    val phone: String?,
    val photo: String?,
    val primary: Boolean,
    val status: Boolean
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Party> {
            // Strings and the string list carry their own null marker, so they are read directly;
            // the nullable Longs and the nullable Boolean need an explicit 0/1 flag first.
            override fun createFromParcel(parcel: Parcel) = Party(
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                (parcel.readInt() != 0),
                (parcel.readInt() != 0)
            )

            override fun newArray(size: Int) = arrayOfNulls<Party>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // writeStringList and writeString encode null themselves, matching createStringArrayList
        // and readString on the read side.
        writeStringList(apartmentNames)
        writeString(code)
        writeString(collection)
        if (createdOn == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(createdOn)
        }
        if (defaultOwner == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (defaultOwner) 1 else 0)
        }
        writeString(email)
        writeString(entityId)
        writeString(esClusterName)
        writeString(esupsertKafkaTopicName)
        writeString(id)
        if (lastUpdatedOn == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(lastUpdatedOn)
        }
        writeString(name)
        writeString(occupation)
        writeString(phone)
        writeString(photo)
        // primary and status are non-null, so each is written as a single int, 1 for true and 0
        // for false, with no presence flag.
        writeInt(if (primary) 1 else 0)
        writeInt(if (status) 1 else 0)
    }
}
