/*
 * Bundles an event for sending and writes it into one Parcel. The actor, device and entity parts
 * are written inline through their own writeToParcel, with no type marker, so createFromParcel
 * must call each CREATOR in the same sequence to keep the read position aligned.
 */
package com.app.nobrokerhood.newnobrokerhood.eventFramework.data

import android.os.Parcel
import android.os.Parcelable
import java.util.LinkedHashMap

data class SendEventRequest(
    var s : String,
    var ac : ActorContext,
    var di: DeviceInfoDetails,
    var ec: EntityContext,
    var en: String,
    var ft: String,
    var ai: Map<String, String>
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(s)
        // The nested objects take up consecutive slots, so reordering these calls shifts every
        // field that follows.
        ac.writeToParcel(out, flags)
        di.writeToParcel(out, flags)
        ec.writeToParcel(out, flags)
        out.writeString(en)
        out.writeString(ft)
        // The count goes first so the reader knows how many pairs follow; a map of "a" to "1"
        // writes 1, "a", "1".
        out.writeInt(ai.size)
        for (entry in ai.entries) {
            out.writeString(entry.key)
            out.writeString(entry.value)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SendEventRequest> {

        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): SendEventRequest {

            val s = parcel.readString()!!
            val ac = ActorContext.CREATOR.createFromParcel(parcel)
            val di = DeviceInfoDetails.CREATOR.createFromParcel(parcel)
            val ec = EntityContext.CREATOR.createFromParcel(parcel)
            val en = parcel.readString()!!
            val ft = parcel.readString()!!
            val size = parcel.readInt()
            // LinkedHashMap keeps the pairs in the order they were written.
            val ai = LinkedHashMap<String?, String?>(size)
            for (i in 0 until size) {
                // The key is read before the value because indexed assignment evaluates its index
                // first.
                ai[parcel.readString()] = parcel.readString()
            }
            return SendEventRequest(
                s,
                ac,
                di,
                ec,
                en,
                ft,
            ai as Map<String, String>
            )
        }

        override fun newArray(size: Int): Array<SendEventRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SendEventRequest> = Creator()
    }
}
