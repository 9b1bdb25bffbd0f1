/*
 * Details of a booking: facility, time slot, society, unit, creation time, deeplink and the
 * additional users with their states.
 */
package com.app.nobrokerhood.newnobrokerhood.amenityApprovalStatus.model

data class Data(
    val additionalUsersList: List<AdditionalUser>,
    val createdOn: String,
    val date: String,
    val facilityName: String,
    val fromTime: String,
    val societyName: String,
    val toTime: String,
    val totalUsers: Int,
    val unitName: String,
    val deeplink: String
)
