/*
 * Immutable unit record; @Parcelize generates the Parcelable code, and every field is non-null.
 */
package com.app.nobrokerhood.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UnitDetail(
    val id:String,
    val status:Boolean,
    val createdOn:Long,
    val unitName:String,
    val unitNumber:Int,
    val facilityId:String

):Parcelable
