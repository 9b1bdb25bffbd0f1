package com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonField

@Keep
data class ContentIcon(
    @JsonField("act")
    val action: com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.Action? = null,
    @JsonField("ty")
    val type: String? = "",
    @JsonField("v")
    val value: String? = "",
    val emptyIcon: String? = "",
    @JsonField("ms")
    val shape: String? = "",
    val hide: Boolean = false


)
