/*
 * Holds one facility record mapped from JSON by Gson, with each property bound to the JSON key
 * named in its @SerializedName annotation, so renaming a property leaves its mapping unchanged
 * while changing an annotation string changes which key is read.
 */
package com.syvilix.classresponse

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON stays null. For
 * example, a payload without "bookable" yields bookable == null, not false, and callers must treat
 * null separately from false or zero. Because this is a data class, equality and hashCode compare
 * every property, including the nested area value.
 */
data class Facility(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("status")
    val status: Boolean?= null,
    @SerializedName("createdOn")
    val createdOn: Long?= null,
    @SerializedName("lastUpdatedOn")
    val lastUpdatedOn: Long?= null,
    @SerializedName("name")
    val name: String?= null,
    @SerializedName("area")
    val area: Area?= null,
    @SerializedName("societyId")
    val societyId: String?= null,
    @SerializedName("bookingApprovalRequired")
    val bookingApprovalRequired: Boolean?= null,
    @SerializedName("numberOfUnits")
    val numberOfUnits: Int?= null,
    @SerializedName("info")
    val info: String?= null,
    @SerializedName("rules")
    val rules: String?= null,
    @SerializedName("futureBookingLimit")
    val futureBookingLimit: Int?= null,
    @SerializedName("photo")
    val photo: String?= null,
    @SerializedName("bookingPaymentRequired")
    val bookingPaymentRequired: Boolean?= null,
    @SerializedName("noOfBookingAllowed")
    val noOfBookingAllowed: Int?= null,
    @SerializedName("nonOperationHoursBookingAllowed")
    val nonOperationHoursBookingAllowed: Boolean?= null,
    @SerializedName("limitPerFlatPerDay")
    val limitPerFlatPerDay: Int?= null,
    @SerializedName("allowOverlappingSlots")
    val allowOverlappingSlots: Boolean?= null,
    @SerializedName("underMaintenance")
    val underMaintenance: Boolean?= null,
    @SerializedName("bookable")
    val bookable: Boolean?= null,
    @SerializedName("additionalUsersAllowed")
    val additionalUsersAllowed: Boolean?= null
)
