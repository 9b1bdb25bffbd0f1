package com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonField

/**
 * dividerHeight has no default, so it must be supplied; color falls back to "#dadada" and dash
 * style to "DOT_LINE".
 */
@Keep
data class ContentDivider(
    @JsonField("dc")
    val dividerColor: String? = "#dadada",
    @JsonField("dh")
    val dividerHeight: Int,
    @JsonField("dty")
    val dashType: String? = "DOT_LINE",
    @JsonField("hide")
    val hide: Boolean = false
)
