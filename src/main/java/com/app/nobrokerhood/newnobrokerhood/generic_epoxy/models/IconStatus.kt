package com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * The short c_2 keys are serialized names; renaming a property leaves its key unchanged.
 */
@Keep
data class IconStatus(
        @c_2("ty")
    val type: String?="",
        @c_2("v")
    val value: String? = null,
        @c_2("hide")
    val hide: Boolean = false,
        @c_2("bgc")
    val bgcClr: String? = null
)
