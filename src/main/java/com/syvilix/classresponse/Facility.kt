package com.syvilix.classresponse

import com.google.gson.annotations.SerializedName as JsonName

data class Facility(
    @JsonName("id")
    val id: String? = null,
    @JsonName("status")
    val status: Boolean?= null,
    @JsonName("createdOn")
    val createdOn: Long?= null,
    @JsonName("lastUpdatedOn")
    val lastUpdatedOn: Long?= null,
    @JsonName("name")
    val name: String?= null,
    @JsonName("area")
    val area: Area?= null,
    @JsonName("societyId")
    val societyId: String?= null,
    @JsonName("bookingApprovalRequired")
    val bookingApprovalRequired: Boolean?= null,
    @JsonName("numberOfUnits")
    val numberOfUnits: Int?= null,
    @JsonName("info")
    val info: String?= null,
    @JsonName("rules")
    val rules: String?= null,
    @JsonName("futureBookingLimit")
    val futureBookingLimit: Int?= null,
    @JsonName("photo")
    val photo: String?= null,
    @JsonName("bookingPaymentRequired")
    val bookingPaymentRequired: Boolean?= null,
    @JsonName("noOfBookingAllowed")
    val noOfBookingAllowed: Int?= null,
    @JsonName("nonOperationHoursBookingAllowed")
    val nonOperationHoursBookingAllowed: Boolean?= null,
    @JsonName("limitPerFlatPerDay")
    val limitPerFlatPerDay: Int?= null,
    @JsonName("allowOverlappingSlots")
    val allowOverlappingSlots: Boolean?= null,
    @JsonName("underMaintenance")
    val underMaintenance: Boolean?= null,
    @JsonName("bookable")
    val bookable: Boolean?= null,
    @JsonName("additionalUsersAllowed")
    val additionalUsersAllowed: Boolean?= null
)
