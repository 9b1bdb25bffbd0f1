/*
 * Groups a list of banner card entries with a total and a type.
 */
package com.app.nobrokerhood.models

class EntryBannerCardsApiResponse(
    val total : Double? = null,
    val type : Int? = null,
    val tickets : List<EntryBannerCardsApiResponseData>? = null,
)
