/*
 * Gson model for a media item, holding its action, type, value, hide flag, and background and
 * border colours.
 */
package com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so a key absent from the JSON keeps that default.
 */
@Keep
data class ContentMedia(
    @SerializedName("act")
    val action: com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.Action? = null,
    @SerializedName("ty")
    val type: String? = "",
    @SerializedName("v")
    val value: String? = "",
    @SerializedName("hide")
    val hide: Boolean = false,
    @SerializedName("bgc")
    val backgroundColor: String? = "",
    @SerializedName("boc")
    val borderColor: String? = ""
)
