/*
 * Envelope for a booking status response, with a status code, message, time zone and data.
 */
package com.app.nobrokerhood.newnobrokerhood.amenityApprovalStatus.model

data class BookingStatusRealTimeResponse(
    val `data`: Data,
    val msg: String,
    val sts: Int,
    val timeZone: String
)
