/*
 * Holds the display and rating settings for one survey question and moves them through a Parcel
 * field by field. A Parcel keeps no field names, so reading is purely positional. writeToParcel
 * and createFromParcel must therefore keep the same order and types. Booleans travel as the ints 1
 * and 0.
 */
package com.app.nobrokerhood.newnobrokerhood.nps.data.model

import android.os.Parcel
import android.os.Parcelable

class NPSQuestion(
    val questionNumber : String?,
    val description : String?,
    val descriptionBoxColor : String?,
    val remarkBoxHint : String?,
    val descriptionTextColor : String?,
    val skipButtonColor : String?,
    val questionType : String?,
    val ratingBarType : String?,
    val ratingBarScale : Int = 10,
    val remarkBoxHintIfGoodFeedback : String?,
    val remarkBoxHintIfBadFeedback : String?,
    val remarkMandateIfGoodFeedback : Boolean,
    val remarkMandateIfBadFeedback : Boolean,
    val goodFeedbackThreshold : Int = 6,
    val ratingBarColor : String?,
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(questionNumber)
        out.writeString(description)
        out.writeString(descriptionBoxColor)
        out.writeString(remarkBoxHint)
        out.writeString(descriptionTextColor)
        out.writeString(skipButtonColor)
        out.writeString(questionType)
        out.writeString(ratingBarType)
        out.writeInt(ratingBarScale)
        out.writeString(remarkBoxHintIfGoodFeedback)
        out.writeString(remarkBoxHintIfBadFeedback)
        // Stored as an int and read back with != 0, so true becomes 1 and then true again.
        out.writeInt(if(remarkMandateIfGoodFeedback) 1 else 0)
        out.writeInt(if(remarkMandateIfBadFeedback) 1 else 0)
        out.writeInt(goodFeedbackThreshold)
        out.writeString(ratingBarColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NPSQuestion> {
        override fun createFromParcel(parcel: Parcel): NPSQuestion {
            // The arguments follow the write order exactly. Swapping two string reads would not
            // fail: the values would silently end up in the wrong fields.
            return NPSQuestion(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<NPSQuestion?> {
            return arrayOfNulls(size)
        }
    }
}
