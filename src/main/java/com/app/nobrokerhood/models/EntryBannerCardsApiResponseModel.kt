/*
 * Wraps banner card data with a status code, a message and a time zone.
 */
package com.app.nobrokerhood.models

data class EntryBannerCardsApiResponseModel(
    val sts: Int? = null,
    val msg: String? = null,
    val data: EntryBannerCardsApiResponse? = null,
    val timeZone: String? = null
)
