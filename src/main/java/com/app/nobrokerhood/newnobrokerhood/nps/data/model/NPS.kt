/*
 * Makes a list of survey details parcelable. It writes the item count and then each item, and on
 * reading it uses that count to rebuild the same number of items in order.
 */
package com.app.nobrokerhood.newnobrokerhood.nps.data.model

import android.os.Parcel
import android.os.Parcelable

data class NPS(val surveyDetailsList : List<SurveyDetails>) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count goes first because createFromParcel reads it to know how many records follow.
        // For example, three items write the int 3 and then three records.
        out.writeInt(surveyDetailsList.size)
        for (details in surveyDetailsList) {
            details.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NPS> {
        override fun createFromParcel(parcel: Parcel): NPS {
            val size = parcel.readInt()
            val list = ArrayList<SurveyDetails>(size)
            for (i in 0 until size) {
                // Each SurveyDetails read must use exactly what its write produced, or every later
                // item reads from the wrong position.
                list.add(SurveyDetails.CREATOR.createFromParcel(parcel))
            }
            return NPS(list)
        }

        override fun newArray(size: Int): Array<NPS?> {
            return arrayOfNulls(size)
        }
    }
}
