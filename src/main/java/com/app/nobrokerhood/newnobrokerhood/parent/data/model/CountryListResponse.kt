/*
 * Wraps country-list data, which may be null, with message, status and time zone.
 */
package com.app.nobrokerhood.newnobrokerhood.parent.data.model

import androidx.annotation.Keep

@Keep
data class CountryListResponse(
    val data: CountryListResponseObject?,
    val msg: String,
    val sts: Int,
    val timeZone: String,
)
