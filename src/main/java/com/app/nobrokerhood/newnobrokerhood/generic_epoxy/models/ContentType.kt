/*
 * Gson model pairing a type and a value, read from the keys "ty" and "v".
 */
package com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ContentType(
    @SerializedName("ty")
    val type: String? = "",
    @SerializedName("v")
    val value: String? = ""
)
