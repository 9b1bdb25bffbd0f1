/*
 * Carries an order ID and a signature, and makes them Parcelable by hand through writeToParcel and
 * a nested Creator exposed as CREATOR.
 */
package com.app.nobrokerhood.models

import android.os.Parcel
import android.os.Parcelable

data class RazorPayResponse(val orderId:String, val signature:String): Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes orderId and then signature; createFromParcel reads them back in that same order, so
     * the two must stay in step.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(orderId)
        dest.writeString(signature)
    }

    class Creator : Parcelable.Creator<RazorPayResponse> {
        override fun createFromParcel(parcel: Parcel): RazorPayResponse {
            // Each readString result is asserted non-null with !!, so a parcel that lacks either
            // string throws.
            return RazorPayResponse(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<RazorPayResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RazorPayResponse> = Creator()
    }
}
