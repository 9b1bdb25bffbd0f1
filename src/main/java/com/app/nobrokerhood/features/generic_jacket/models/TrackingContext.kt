/*
 * Holds two nullable tracking strings, each defaulting to an empty string, and writes and reads
 * them through a Parcel in the same order.
 */
package com.app.nobrokerhood.features.generic_jacket.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TrackingContext(
    val ea: String? = "",
    val ec: String? = "",
    ) : Parcelable {

    override fun writeToParcel (out: Parcel, flags: Int) {
        out.writeString(ea)
        out.writeString(ec)
    }

    companion object CREATOR : Parcelable.Creator<TrackingContext> {
        override fun createFromParcel(`in`: Parcel): TrackingContext {
            // readString can return null, so a parcel that holds nulls gives nulls here, not the
            // empty-string defaults.
            return TrackingContext(
                ea = `in`.readString(),
                ec = `in`.readString(),
            )
        }

        override fun newArray(size: Int): Array<TrackingContext?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
