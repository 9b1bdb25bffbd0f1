/*
 * Wraps a list of EpoxyCarouselData entries with a message, an integer status and a time zone.
 */
package com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models

import androidx.annotation.Keep

@Keep
data class GenericEpoxyCarouselData(
    val data: ArrayList<EpoxyCarouselData>? = arrayListOf(),
    val msg: String? = "",
    val sts: Int,
    val timeZone: String? = ""
)
