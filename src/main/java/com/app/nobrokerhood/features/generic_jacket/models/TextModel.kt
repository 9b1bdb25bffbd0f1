/*
 * Carries a text value with its color, font style and size, and turns it into a Parcel and back.
 * Size defaults to 14.0 when a caller leaves it out, but the parcel always supplies a size, so
 * that default never applies when reading.
 */
package com.app.nobrokerhood.features.generic_jacket.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TextModel(
    val value: String?,
    val color: String?,
    val fontStyle: String?,
    val size: Double = 14.0,
) : Parcelable {

    override fun writeToParcel (out: Parcel, flags: Int) {
        out.writeString(value)
        out.writeString(color)
        out.writeString(fontStyle)
        // Size goes last as a double and is read last in createFromParcel, so both sides keep the
        // same order.
        out.writeDouble(size)
    }

    companion object CREATOR : Parcelable.Creator<TextModel> {
        override fun createFromParcel(`in`: Parcel): TextModel {
            return TextModel(
                value = `in`.readString(),
                color = `in`.readString(),
                fontStyle = `in`.readString(),
                size = `in`.readDouble(),
            )
        }

        override fun newArray(size: Int): Array<TextModel?> {
            return arrayOfNulls(size)
        }
    }

    /** describes the kinds of special objects contained in this Parcelable's marshaled representation **/
    override fun describeContents(): Int {
        return 0
    }
}
