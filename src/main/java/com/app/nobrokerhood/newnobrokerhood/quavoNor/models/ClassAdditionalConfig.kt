/*
 * Parcelable booking limits per slot and for future bookings, with optional additional-user
 * settings; every field is nullable.
 */
package com.app.nobrokerhood.newnobrokerhood.quavoNor.models

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * Only the first two fields need values; left out, the others default to null, an empty string and
 * false.
 */
@Keep
@Parcelize
data class ClassAdditionalConfig(
    val maxBookingPerSlot: Int?,
    val futureBookingLimit: Int?,
    val additionUser: AdditionUser? = null,
    val futureBookingLimitType: String? = "",
    val allowConsecutiveSlotSelection: Boolean? = false,

): Parcelable
