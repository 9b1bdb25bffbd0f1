package com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The short SerializedName keys are serialized names; renaming a property leaves its key unchanged.
 */
@Keep
data class IconStatus(
        @SerializedName("ty")
    val type: String?="",
        @SerializedName("v")
    val value: String? = null,
        @SerializedName("hide")
    val hide: Boolean = false,
        @SerializedName("bgc")
    val bgcClr: String? = null
)
