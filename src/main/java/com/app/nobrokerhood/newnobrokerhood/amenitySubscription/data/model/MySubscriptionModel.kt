/*
 * Bundles an optional amenity subscription, facility, subscription and unit detail into one
 * Parcelable entry with hand-written parceling. writeToParcel emits the four fields in declaration
 * order, and CREATOR reads them back in that same order, so any change to one side must be
 * mirrored in the other.
 */
package com.app.nobrokerhood.newnobrokerhood.amenitySubscription.data.model

import android.os.Parcel
import android.os.Parcelable
import com.app.nobrokerhood.models.Facility
import com.app.nobrokerhood.models.UnitDetail
import kotlinx.parcelize.parcelableCreator

data class MySubscriptionModel(
    val amenitySubscription: AmenitySubscription?,
    val facility: Facility?,
    val subscription: MySubscription?,
    val unitDetails: UnitDetail?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MySubscriptionModel> {
            // A leading 0 means null, and nothing more is read for that field; a 1 means the
            // nested object's own fields follow.
            override fun createFromParcel(parcel: Parcel) = MySubscriptionModel(
                if (parcel.readInt() == 0) null else AmenitySubscription.CREATOR.createFromParcel(parcel),
                parcel.readParcelable(MySubscriptionModel::class.java.classLoader),
                if (parcel.readInt() == 0) null else parcelableCreator<MySubscription>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<UnitDetail>().createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<MySubscriptionModel>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        if (amenitySubscription == null) {
            writeInt(0)
        } else {
            writeInt(1)
            amenitySubscription.writeToParcel(this, flags)
        }
        // writeParcelable records the class name before the data, so the facility needs no
        // separate presence flag; readParcelable resolves it with this class's loader.
        writeParcelable(facility, flags)
        if (subscription == null) {
            writeInt(0)
        } else {
            writeInt(1)
            subscription.writeToParcel(this, flags)
        }
        if (unitDetails == null) {
            writeInt(0)
        } else {
            writeInt(1)
            unitDetails.writeToParcel(this, flags)
        }
    }
}
