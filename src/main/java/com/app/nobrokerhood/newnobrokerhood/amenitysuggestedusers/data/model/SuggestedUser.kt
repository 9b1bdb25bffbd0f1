/*
 * Holds one suggested user and moves it through an Android Parcel. writeToParcel writes the fields
 * in declaration order and CREATOR reads them back in that same order, so the two must change
 * together. The nullable isGuest and price are written as a presence int (1 or 0), followed by the
 * value only when present. A secondary constructor copies the user field by field.
 */
package com.app.nobrokerhood.newnobrokerhood.amenitysuggestedusers.data.model

import android.os.Parcel
import android.os.Parcelable

data class SuggestedUser(
    val isFamilyMember: Boolean,
    val name: String,
    val personId: String?,
    var isGuest: Boolean? = null,
    var apartmentId: String? = null,
    var price: Float? = null,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<SuggestedUser> {
                override fun createFromParcel(parcel: Parcel): SuggestedUser {
                    // Reads must follow writeToParcel's order exactly, or every later field is
                    // misread. name is asserted non-null, which holds because it is always written
                    // from a non-null String.
                    return SuggestedUser(
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                        parcel.readString(),
                        parcel.readInt().takeIf { it != 0 }?.let { parcel.readFloat() },
                    )
                }

                override fun newArray(size: Int): Array<SuggestedUser?> {
                    return arrayOfNulls(size)
                }
            }
    }

    constructor(user: SuggestedUser) : this(
        isFamilyMember = user.isFamilyMember,
        name = user.name,
        personId = user.personId,
        isGuest = user.isGuest,
        apartmentId = user.apartmentId,
        price = user.price
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeInt(if (isFamilyMember) 1 else 0)
        out.writeString(name)
        out.writeString(personId)
        out.writeInt(isGuest?.let { 1 } ?: 0)
        // For example, isGuest = false writes 1 and then 0, while null writes only 0, so the
        // reader reads no value and yields null.
        if (isGuest != null) out.writeInt(if (isGuest!!) 1 else 0)
        out.writeString(apartmentId)
        out.writeInt(price?.let { 1 } ?: 0)
        if (price != null) out.writeFloat(price!!)
    }
}
