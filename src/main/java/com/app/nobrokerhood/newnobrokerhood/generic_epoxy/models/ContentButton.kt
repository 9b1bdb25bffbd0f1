package com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonField

@Keep
data class ContentButton(
    @JsonField("act")
    val action: com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.Action? = null,
    @JsonField("bc")
    val buttonColor: String? = "",
    @JsonField("bgc")
    val backgroundColor: String? = "",
    @JsonField("btc")
    val buttonTextColor: String? = "",
    @JsonField("ty")
    val type: String? = "",
    @JsonField("v")
    val value: String? = "",
    @JsonField("fs")
    val fontSize: String? = "",
    @JsonField("ft")
    val fontType: Int = -1,
    @JsonField("hide")
    val hide: Boolean = false
)
