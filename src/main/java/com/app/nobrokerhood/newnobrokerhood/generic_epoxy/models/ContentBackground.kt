/*
 * Holds a content background's type, kind and value, read from the keys bgty, ty and v, each
 * defaulting to an empty string.
 */
package com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ContentBackground(
    @SerializedName("bgty")
    val backgroundType: String? = "",
    @SerializedName("ty")
    val type: String? = "",
    @SerializedName("v")
    val value: String? = ""
)
