/*
 * Wraps the time-slot payload together with a message, a status code and a time zone string.
 */
package com.app.nobrokerhood.newnobrokerhood.createTicket

import androidx.annotation.Keep

@Keep
data class CreateTicketTimeSlotResponseWrapper(
    val data: CreateTicketTimeSlotResponse?,
    val msg: String?,
    val sts: Int?,
    val timeZone: String?
)
