/*
 * Gson model for a divider line, read from the keys "dc", "dh", "dty" and "hide".
 */
package com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Unlike the other properties, dividerHeight has no default value.
 */
@Keep
data class ContentDivider(
    @SerializedName("dc")
    val dividerColor: String? = "#dadada",
    @SerializedName("dh")
    val dividerHeight: Int,
    @SerializedName("dty")
    val dashType: String? = "DOT_LINE",
    @SerializedName("hide")
    val hide: Boolean = false
)
