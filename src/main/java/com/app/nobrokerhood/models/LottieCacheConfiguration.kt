/*
 * Carries Lottie cache settings through a Parcel, so the secondary constructor must read the four
 * fields in the same order writeToParcel writes them, or every value after a mismatch shifts.
 */
package com.app.nobrokerhood.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class LottieCacheConfiguration(
    val version: Int = 0,
    val data: List<String>? = null,
    val retryCount: Int = 2,
    val clearExistingCache: Boolean = false,
):Parcelable {
    /**
     * Reads version, the string list, retryCount, then an Int turned into a Boolean where any
     * non-zero value means true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.createStringArrayList(),
        parcel.readInt(),
        parcel.readInt() !=0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(version)
        parcel.writeStringList(data)
        parcel.writeInt(retryCount)
        // The Boolean travels as 1 or 0, matching the non-zero check when read back.
        parcel.writeInt(if (clearExistingCache) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework finds it when rebuilding instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<LottieCacheConfiguration> {
        override fun createFromParcel(parcel: Parcel): LottieCacheConfiguration {
            return LottieCacheConfiguration(parcel)
        }

        override fun newArray(size: Int): Array<LottieCacheConfiguration?> {
            return arrayOfNulls(size)
        }
    }


}
