/*
 * Carries a survey's three ids together with its TemplateDetails as one Parcelable, so
 * writeToParcel and CREATOR.createFromParcel must handle fields in the same order.
 */
package com.app.nobrokerhood.newnobrokerhood.nps.data.model

import android.os.Parcel
import android.os.Parcelable

data class SurveyDetails(
    val surveyId: String?,
    val appId: String?,
    val userId: String?,
    val templateDetails: TemplateDetails
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(surveyId)
        parcel.writeString(appId)
        parcel.writeString(userId)
        // The template's fields follow the three strings directly, with no marker or null flag, so
        // createFromParcel reads them back through TemplateDetails.CREATOR at exactly this point.
        templateDetails.writeToParcel(parcel,flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SurveyDetails> {
        override fun createFromParcel(parcel: Parcel): SurveyDetails {
            return SurveyDetails(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                TemplateDetails.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<SurveyDetails?> {
            return arrayOfNulls(size)
        }
    }
}
