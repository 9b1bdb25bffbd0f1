/*
 * Holds discover tickets, defaulting to an empty list, and a nullable total.
 */
package com.app.nobrokerhood.newnobrokerhood.home_native_discover_carousel.models

import androidx.annotation.Keep

@Keep
data class DiscoverData(
    val tickets: ArrayList<Ticket> = arrayListOf(),
    val total: Int?
)
