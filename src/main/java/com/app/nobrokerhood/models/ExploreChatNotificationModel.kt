/*
 * Holds five mutable notification strings, with receiverType and business defaulting to "group"
 * and "explore", and passes them through a Parcel. Callers can build an instance with the no-arg
 * constructor and set its fields. The framework rebuilds it through CREATOR, which calls the
 * Parcel constructor.
 */
package com.app.nobrokerhood.models

import android.os.Parcel
import android.os.Parcelable

class ExploreChatNotificationModel : Parcelable {
    var text = ""
    var onBehalfOf = ""
    var receiver = ""
    var receiverType = "group"
    var business = "explore"

    /**
     * Reads the five strings in the same order that writeToParcel writes them; any null slot would
     * throw at its !!.
     */
    constructor(parcel: Parcel) {
        text = parcel.readString()!!
        onBehalfOf = parcel.readString()!!
        receiver = parcel.readString()!!
        receiverType = parcel.readString()!!
        business = parcel.readString()!!
    }

    /**
     * Leaves every field at its initializer, so text, onBehalfOf and receiver start as empty
     * strings.
     */
    constructor()
    {

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(onBehalfOf)
        parcel.writeString(receiver)
        parcel.writeString(receiverType)
        parcel.writeString(business)
    }

    companion object CREATOR : Parcelable.Creator<ExploreChatNotificationModel> {
        override fun createFromParcel(parcel: Parcel): ExploreChatNotificationModel {
            return ExploreChatNotificationModel(parcel)
        }

        override fun newArray(size: Int): Array<ExploreChatNotificationModel?> {
            return arrayOfNulls(size)
        }
    }

}
