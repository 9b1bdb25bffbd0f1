/*
 * Holds one courier record and turns it into an Android Parcel and back. writeToParcel and
 * createFromParcel must handle the same fields in the same order and with the same types. The
 * layout is strings, then two longs, then booleans stored as ints, then the item list with a
 * presence flag and a count in front. Adding or reordering a field in one method but not the other
 * shifts every later read and corrupts the rebuilt object.
 */
package com.app.nobrokerhood.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

class CourierData(
    var companyName: String? = null,
    var collectedAt: String? = null,
    var status: String? = null,
    var collectedBy: String? = null,
    var receivedBy: String? = null,
    var preApprovedBy: String? = null,
    var collectedOn: Long = 0,
    var residentCollectedOn: Long = 0,
    var otp: String? = null,
    var societyId: String? = null,
    var flatNumber: String? = null,
    var courierId: String? = null,
    var imageUrl: String? = null,
    var preApproved: Boolean = false,
    var approvedBy: String? = null,
    var isPreapproved: Boolean = false,
    var approvedBySecurity: Boolean = false,
    var apartmentId: String? = null,
    var serviceType: String? = null,
    var items: List<Item>? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Booleans are written as 1 or 0 ints, because the reader turns any nonzero int back into
     * true.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(companyName)
        dest.writeString(collectedAt)
        dest.writeString(status)
        dest.writeString(collectedBy)
        dest.writeString(receivedBy)
        dest.writeString(preApprovedBy)
        dest.writeLong(collectedOn)
        dest.writeLong(residentCollectedOn)
        dest.writeString(otp)
        dest.writeString(societyId)
        dest.writeString(flatNumber)
        dest.writeString(courierId)
        dest.writeString(imageUrl)
        dest.writeInt(if (preApproved) 1 else 0)
        dest.writeString(approvedBy)
        dest.writeInt(if (isPreapproved) 1 else 0)
        dest.writeInt(if (approvedBySecurity) 1 else 0)
        dest.writeString(apartmentId)
        dest.writeString(serviceType)
        // A null list writes only flag 0. A non-null list writes flag 1, its size, then each
        // Item's own fields. So an empty list (1, 0) stays distinct from null.
        val list = items
        if (list == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(list.size)
            list.forEach { it.writeToParcel(dest, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CourierData> = object : Parcelable.Creator<CourierData> {
            override fun createFromParcel(source: Parcel): CourierData {
                val companyName = source.readString()
                val collectedAt = source.readString()
                val status = source.readString()
                val collectedBy = source.readString()
                val receivedBy = source.readString()
                val preApprovedBy = source.readString()
                val collectedOn = source.readLong()
                val residentCollectedOn = source.readLong()
                val otp = source.readString()
                val societyId = source.readString()
                val flatNumber = source.readString()
                val courierId = source.readString()
                val imageUrl = source.readString()
                val preApproved = source.readInt() != 0
                val approvedBy = source.readString()
                val isPreapproved = source.readInt() != 0
                val approvedBySecurity = source.readInt() != 0
                val apartmentId = source.readString()
                val serviceType = source.readString()
                // This mirrors the flag from writeToParcel. With flag 0, items stays null. With
                // flag 1 and size 2, two Items are read back to back into a list of capacity 2.
                val hasList = source.readInt() != 0
                var items: ArrayList<Item>? = null
                if (hasList) {
                    val size = source.readInt()
                    val list = ArrayList<Item>(size)
                    // parcelableCreator looks up Item's creator. Each Item must consume exactly
                    // the bytes its writeToParcel produced, or the next Item starts at the wrong
                    // position.
                    repeat(size) { list.add(parcelableCreator<Item>().createFromParcel(source)) }
                    items = list
                }
                return CourierData(
                    companyName, collectedAt, status, collectedBy, receivedBy, preApprovedBy,
                    collectedOn, residentCollectedOn, otp, societyId, flatNumber, courierId,
                    imageUrl, preApproved, approvedBy, isPreapproved, approvedBySecurity,
                    apartmentId, serviceType, items
                )
            }

            // Returns an array of nulls that the framework fills itself.
            override fun newArray(size: Int): Array<CourierData?> = arrayOfNulls(size)
        }
    }
}
