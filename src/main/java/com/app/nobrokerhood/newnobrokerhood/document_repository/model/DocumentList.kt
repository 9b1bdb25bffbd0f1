/*
 * Holds one document-repository entry and moves it through an Android Parcel. writeToParcel writes
 * eleven nullable strings, then a presence flag and a value for each of the two counts, then the
 * signed URL. The Parcel constructor reads them back in exactly that order, so the two must change
 * together. CREATOR passes Parcel reads to that constructor.
 */
package com.app.nobrokerhood.newnobrokerhood.document_repository.model

import android.os.Parcel
import android.os.Parcelable

data class DocumentList(
    val doc_repo_id: String?,
    val parent_id: String?,
    val doc_type: String?,
    val doc_title: String?,
    val doc_desc: String?,
    val created_datetime: String?,
    val cloud_file_location: String?,
    val created_by: String?,
    val updated_datetime: String?,
    val updated_by: String?,
    val access_type: String?,
    val files_count: Int?,
    val folder_count: Int?,
    val signed_url: String?
) : Parcelable {
    /**
     * Reads fields in write order. For each count, a 0 flag yields null without reading a value,
     * and any other flag reads the next int; for example, flag 1 then 7 gives 7.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
            parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(doc_repo_id)
        parcel.writeString(parent_id)
        parcel.writeString(doc_type)
        parcel.writeString(doc_title)
        parcel.writeString(doc_desc)
        parcel.writeString(created_datetime)
        parcel.writeString(cloud_file_location)
        parcel.writeString(created_by)
        parcel.writeString(updated_datetime)
        parcel.writeString(updated_by)
        parcel.writeString(access_type)
        // Flag 1 comes before the value and flag 0 alone marks null, so a null count takes one int
        // slot and a set count takes two.
        if(files_count != null) {
            parcel.writeInt(1)
            parcel.writeInt(files_count)
        } else {
            parcel.writeInt(0)
        }

        if(folder_count != null) {
            parcel.writeInt(1)
            parcel.writeInt(folder_count)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(signed_url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DocumentList> {
        override fun createFromParcel(parcel: Parcel): DocumentList {
            return DocumentList(parcel)
        }

        override fun newArray(size: Int): Array<DocumentList?> {
            return arrayOfNulls(size)
        }
    }

}
