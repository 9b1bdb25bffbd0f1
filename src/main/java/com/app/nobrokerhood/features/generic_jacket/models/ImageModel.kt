/*
 * Holds one media item's URLs and its display height, and turns it into an Android Parcel and back
 * so it can be passed between components. writeToParcel and createFromParcel must use the same
 * field order: three strings, the nullable height, then four strings.
 */
package com.app.nobrokerhood.features.generic_jacket.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ImageModel(
    val mediaType: String?,
    /** Image URL **/
    var imageUrl: String?,
    /** GIF URL **/
    val gifUrl: String?,
    /** Height in dp **/
    val heightInDp: Int?,
    val lottieUrl: String?,
    val videoUrl: String?,
    val landingUrl: String?,
    val ea: String?,
) : Parcelable {

    /**
     * Fields are written in a fixed order that createFromParcel reads back in the same order, so
     * any added, removed or reordered field must be changed on both sides together.
     */
    override fun writeToParcel (out: Parcel, flags: Int) {
        out.writeString(mediaType)
        out.writeString(imageUrl)
        out.writeString(gifUrl)
        // presence flag first, then the value when present
        if (heightInDp == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(heightInDp)
        }
        out.writeString(lottieUrl)
        out.writeString(videoUrl)
        out.writeString(landingUrl)
        out.writeString(ea)
    }

    companion object CREATOR : Parcelable.Creator<ImageModel> {
        override fun createFromParcel(`in`: Parcel): ImageModel {
            // The nullable height is read as a flag and then a value: a height of 48 is stored as
            // 1, 48, while null is stored as a single 0, and no second int is read. Arguments run
            // in the order written, which matches the write order.
            return ImageModel(
                mediaType = `in`.readString(),
                imageUrl = `in`.readString(),
                gifUrl = `in`.readString(),
                heightInDp = if (`in`.readInt() == 0) null else `in`.readInt(),
                lottieUrl = `in`.readString(),
                videoUrl = `in`.readString(),
                landingUrl = `in`.readString(),
                ea = `in`.readString(),
            )
        }

        /**
         * Returns a null-filled array of the requested size, as the Parcelable.Creator contract
         * requires.
         */
        override fun newArray(size: Int): Array<ImageModel?> {
            return arrayOfNulls(size)
        }
    }

    /** describes the kinds of special objects contained in this Parcelable's marshaled representation **/
    override fun describeContents(): Int {
        return 0
    }
}
