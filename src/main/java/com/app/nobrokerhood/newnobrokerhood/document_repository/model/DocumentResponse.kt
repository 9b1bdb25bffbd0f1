/*
 * Wraps a list of DocumentList entries with a message, a status code and a time zone, and parcels
 * them as one unit. The list is written as its size followed by each entry's own parcel form, then
 * msg, sts and timeZone. The Parcel constructor reads them back in the same order.
 */
package com.app.nobrokerhood.newnobrokerhood.document_repository.model

import android.os.Parcel
import android.os.Parcelable

data class DocumentResponse(
    val data: List<DocumentList> ,
    val msg: String,
    val sts: Int,
    val timeZone: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        mutableListOf<DocumentList>().apply {
            // The size is read first, so a written count of 3 means three entries are read in
            // sequence, and 0 leaves the list empty.
            val count = parcel.readInt()
            for (i in 0 until count) {
                val item = DocumentList.CREATOR.createFromParcel(parcel)
                add(item)
            }
        },
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!

    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(data.size)
        data.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(msg)
        parcel.writeInt(sts)
        parcel.writeString(timeZone)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DocumentResponse> {
        override fun createFromParcel(parcel: Parcel): DocumentResponse {
            return DocumentResponse(parcel)
        }

        override fun newArray(size: Int): Array<DocumentResponse?> {
            return arrayOfNulls(size)
        }
    }
}
