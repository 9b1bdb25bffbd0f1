/*
 * Pairs a MaxSize value with a message, an integer status code and a time zone string.
 */
package com.app.nobrokerhood.models

data class BookingMaxCapacity(
    val data: MaxSize,
    val msg: String,
    val sts: Int,
    val timeZone: String
)
