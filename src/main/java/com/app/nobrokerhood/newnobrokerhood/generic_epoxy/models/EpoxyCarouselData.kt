package com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Keep retains these members under shrinking; the short c_2 keys map each property to its
 * serialized field name.
 */
@Keep
data class EpoxyCarouselData(
    @c_2("cd") val data: ArrayList<CarouselData>? = arrayListOf(),
    @c_2("tn") var carouselType: String? = "",
    @c_2("ga") var viewEvent: String? = "",
    @c_2("isMulti") var isMultiple: Boolean = false,
    @c_2("tpvurl") var thirdPartyViewUrl: String? = "",
    @c_2("fn") var featureName: String? = ""
)
