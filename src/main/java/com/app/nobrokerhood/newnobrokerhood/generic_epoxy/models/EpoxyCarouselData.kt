package com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep retains these members under shrinking; the short SerializedName keys map each property to its
 * serialized field name.
 */
@Keep
data class EpoxyCarouselData(
    @SerializedName("cd") val data: ArrayList<CarouselData>? = arrayListOf(),
    @SerializedName("tn") var carouselType: String? = "",
    @SerializedName("ga") var viewEvent: String? = "",
    @SerializedName("isMulti") var isMultiple: Boolean = false,
    @SerializedName("tpvurl") var thirdPartyViewUrl: String? = "",
    @SerializedName("fn") var featureName: String? = ""
)
