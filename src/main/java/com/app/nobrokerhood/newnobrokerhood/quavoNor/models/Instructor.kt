/*
 * Carries an instructor's id and name, and implements Parcelable by writing and reading the two
 * strings in one fixed order.
 */
package com.app.nobrokerhood.newnobrokerhood.quavoNor.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Instructor(
    val id: String?,
    val name: String?
): Parcelable {
    companion object CREATOR : Parcelable.Creator<Instructor> {
        /**
         * Reads id first and then name, which matches the order in writeToParcel; reordering
         * either side would swap the two fields.
         */
        override fun createFromParcel(`in`: Parcel) = Instructor(`in`.readString(), `in`.readString())
        override fun newArray(size: Int) = arrayOfNulls<Instructor>(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.id)
        out.writeString(this.name)
    }
}
