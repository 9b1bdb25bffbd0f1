package com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Minimal type/value pair under keys "ty" and "v", both defaulting to empty strings.
 */
@Keep
data class ContentType(
    @JsonField("ty")
    val type: String? = "",
    @JsonField("v")
    val value: String? = ""
)
