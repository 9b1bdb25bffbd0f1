/*
 * Carries a help-desk rating with optional detail strings and implements Parcelable by hand;
 * writeToParcel and Creator must keep the same field order.
 */
package com.app.nobrokerhood.models

import android.os.Parcel
import android.os.Parcelable

// helpdesk rating models

data class HelpDeskRatingModel(
     val details: List<String>?,
     val rating: Int
):Parcelable{

    companion object{
        /**
         * JvmField makes CREATOR a static field, which is where Android looks for it when
         * unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<HelpDeskRatingModel> = Creator()
    }

    class Creator : Parcelable.Creator<HelpDeskRatingModel>{
        constructor()
        override fun createFromParcel(parcel: Parcel): HelpDeskRatingModel {
            return HelpDeskRatingModel(
                parcel.createStringArrayList(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<HelpDeskRatingModel?> {
            return arrayOfNulls<HelpDeskRatingModel>(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null list is written as a negative length, so createStringArrayList gives back null on
        // read.
        out.writeStringList(details)
        out.writeInt(rating)
    }
}
