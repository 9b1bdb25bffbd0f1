/*
 * Gson model for a button: short JSON keys such as "bc" and "v" fill its action, colours, text
 * value, font settings and hide flag.
 */
package com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a missing key keeps its default value, for example fontType -1
 * or hide false.
 */
@Keep
data class ContentButton(
    @SerializedName("act")
    val action: com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.Action? = null,
    @SerializedName("bc")
    val buttonColor: String? = "",
    @SerializedName("bgc")
    val backgroundColor: String? = "",
    @SerializedName("btc")
    val buttonTextColor: String? = "",
    @SerializedName("ty")
    val type: String? = "",
    @SerializedName("v")
    val value: String? = "",
    @SerializedName("fs")
    val fontSize: String? = "",
    @SerializedName("ft")
    val fontType: Int = -1,
    @SerializedName("hide")
    val hide: Boolean = false
)
