/*
 * Wraps a single Int count of bookings in one slot.
 */
package com.app.nobrokerhood.models

data class MaxSize(
        val countOfBookingsInSlot: Int
)
