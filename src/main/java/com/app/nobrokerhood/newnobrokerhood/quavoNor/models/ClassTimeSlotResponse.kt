/*
 * Wraps a ClassTimeSlotModel payload with an integer sts and a message string.
 */
package com.app.nobrokerhood.newnobrokerhood.quavoNor.models

import androidx.annotation.Keep

@Keep
data class ClassTimeSlotResponse(
    val sts: Int,
    val msg: String,
    val data: ClassTimeSlotModel
)
