/*
 * Carries device details for an event and flattens them into a Parcel: five strings plus one int
 * for the notch flag. Creator rebuilds the object by reading the same fields in the same order.
 */
package com.app.nobrokerhood.newnobrokerhood.eventFramework.data

import android.os.Parcel
import android.os.Parcelable

class DeviceInfoDetails(
    var platform: String,
    var versionCode: String,
    var manufacturer: String,
    var model: String,
    var hasNotch: Boolean,
    var fInstall: String = ""
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(platform)
        out.writeString(versionCode)
        out.writeString(manufacturer)
        out.writeString(model)
        // The Boolean is stored as an int, 1 for true and 0 for false.
        out.writeInt((if (hasNotch) 1 else 0))
        out.writeString(fInstall)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DeviceInfoDetails> {

        override fun createFromParcel(parcel: Parcel): DeviceInfoDetails {
            return DeviceInfoDetails(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DeviceInfoDetails?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceInfoDetails> = Creator()
    }
}
