/*
 * Pairs a date and its text form with an optional list of time slots.
 */
package com.app.nobrokerhood.newnobrokerhood.createTicket

import androidx.annotation.Keep
import com.app.nobrokerhood.models.TimeSlot

@Keep
data class TimeSlotDate(val date: String?,
                        val dateStr : String?,
                        val timeSlots : List<TimeSlot>?
)
