/*
 * Describes one what's-new feature entry and makes it Parcelable so it can be passed between
 * Android components. writeToParcel writes fourteen strings, one int and isSeen as a byte in a
 * fixed order. The Parcel constructor reads them back in that same order, and CREATOR is what
 * Android calls to rebuild instances.
 */
package com.app.nobrokerhood.models

import android.os.Parcel
import android.os.Parcelable

class WhatsNewData(var id: String,
                   var featureName: String,
                   var appVersionCode: Int,
                   var title: String,
                   var description: String,
                   var imageUrl: String,
                   var activityName: String,
                   var fragmentName: String,
                   var buttonType: String,
                   var buttonText: String,
                   var successMsg: String,
                   var hybridUrl: String,
                   var bundle: String,
                   var screenCount: String,
                   var exploreButtonText: String,
                   var isSeen:Boolean = false) : Parcelable {

    companion object CREATOR : Parcelable.Creator<WhatsNewData> {
        override fun createFromParcel(parcel: Parcel): WhatsNewData {
            return WhatsNewData(parcel)
        }

        override fun newArray(size: Int): Array<WhatsNewData?> {
            // Returns an array of the requested size with every slot null.
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so reordering either side
     * corrupts every later field; a null string read here becomes the text "null" through
     * toString().
     */
    constructor(parcel: Parcel) : this(
            parcel.readString().toString(),
            parcel.readString().toString(),
            parcel.readInt(),
            parcel.readString().toString(),
            parcel.readString().toString(),
            parcel.readString().toString(),
            parcel.readString().toString(),
            parcel.readString().toString(),
            parcel.readString().toString(),
            parcel.readString().toString(),
            parcel.readString().toString(),
            parcel.readString().toString(),
            parcel.readString().toString(),
            parcel.readString().toString(),
            parcel.readString().toString(),
            parcel.readByte() != 0.toByte()) {
    }

    override fun describeContents(): Int {
        // Returns 0 because no field holds a file descriptor.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(featureName)
        // appVersionCode is the only int and is written third, matching the readInt position in
        // the constructor.
        parcel.writeInt(appVersionCode)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(imageUrl)
        parcel.writeString(activityName)
        parcel.writeString(fragmentName)
        parcel.writeString(buttonType)
        parcel.writeString(buttonText)
        parcel.writeString(successMsg)
        parcel.writeString(hybridUrl)
        parcel.writeString(bundle)
        parcel.writeString(screenCount)
        parcel.writeString(exploreButtonText)
        // Writes the Boolean as 1 or 0; the reader treats any non-zero byte as true.
        parcel.writeByte(if (isSeen) 1 else 0)
    }
}
