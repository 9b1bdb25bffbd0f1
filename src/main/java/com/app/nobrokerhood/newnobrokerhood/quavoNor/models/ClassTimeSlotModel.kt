/*
 * Pairs one class's details with its list of time slots, both of which may be null.
 */
package com.app.nobrokerhood.newnobrokerhood.quavoNor.models

import androidx.annotation.Keep
import com.app.nobrokerhood.models.ClassDetails
import com.app.nobrokerhood.models.TimeSlot

@Keep
data class ClassTimeSlotModel(
    val timeSlots: List<TimeSlot>?,
    val `class`: ClassDetails?
)
