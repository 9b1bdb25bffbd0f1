/*
 * Holds the parsed time-slot payload: availability flags, slots grouped by date, and a flat slot
 * list.
 */
package com.app.nobrokerhood.newnobrokerhood.createTicket

import androidx.annotation.Keep

import com.app.nobrokerhood.models.TimeSlot

@Keep
data class CreateTicketTimeSlotResponse(
    val slotsAvailable: Boolean?,
    val isSlotRequired: Boolean?,
    val dates: List<TimeSlotDate>?,
    val timeSlots: List<TimeSlot>?
)
