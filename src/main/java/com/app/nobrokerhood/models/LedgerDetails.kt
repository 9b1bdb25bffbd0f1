/*
 * Carries one ledger entry and makes it Parcelable by hand: writeToParcel writes the thirteen
 * fields as strings in declaration order, and CREATOR.createFromParcel reads them back in that
 * same order to rebuild the entry. The write order and the read order must stay aligned whenever a
 * field is added or moved.
 */
package com.app.nobrokerhood.models

import android.os.Parcel
import android.os.Parcelable

data class LedgerDetails (
    val ledger_name:String,
    val voucher_no:String,
    val reference_no:String,
    val tran_date:String,
    val amount:String,
    val small_narration:String?,
    val receipt_no:String,
    val voucher_name:String,
    val cheque_number:String?,
    val url:String?,
    val is_url:String,
    val bill_id: String?,
    val dc: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ledger_name)
        parcel.writeString(voucher_no)
        parcel.writeString(reference_no)
        parcel.writeString(tran_date)
        parcel.writeString(amount)
        parcel.writeString(small_narration)
        parcel.writeString(receipt_no)
        parcel.writeString(voucher_name)
        parcel.writeString(cheque_number)
        parcel.writeString(url)
        parcel.writeString(is_url)
        parcel.writeString(bill_id)
        parcel.writeString(dc)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LedgerDetails> {
        /**
         * Non-null fields are read with !!, so a parcel holding null at one of those positions
         * throws a NullPointerException here; only small_narration, cheque_number, url and bill_id
         * may be null.
         */
        override fun createFromParcel(parcel: Parcel): LedgerDetails {
            return LedgerDetails(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
            )
        }

        /**
         * Returns an array of nulls of the requested size.
         */
        override fun newArray(size: Int): Array<LedgerDetails?> {
            return arrayOfNulls(size)
        }
    }
}
