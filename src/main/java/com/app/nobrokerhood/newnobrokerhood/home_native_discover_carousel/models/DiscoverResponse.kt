/*
 * Wraps nullable DiscoverData with status, error code, message and time zone fields that default
 * to null.
 */
package com.app.nobrokerhood.newnobrokerhood.home_native_discover_carousel.models

import androidx.annotation.Keep

@Keep
data class DiscoverResponse(
    val data: DiscoverData?,
    val errorCode: String? = null,
    val msg: String? = null,
    val sts: Int? = null,
    val timeZone: String? = null
)
