package com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Absent JSON fields leave strings empty rather than null and hide false; action stays null when
 * no "act" key exists.
 */
@Keep
data class ContentMedia(
    @JsonField("act")
    val action: com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.Action? = null,
    @JsonField("ty")
    val type: String? = "",
    @JsonField("v")
    val value: String? = "",
    @JsonField("hide")
    val hide: Boolean = false,
    @JsonField("bgc")
    val backgroundColor: String? = "",
    @JsonField("boc")
    val borderColor: String? = ""
)
