/*
 * Gson model for an icon: action, type, value, shape and a hide flag.
 */
package com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ContentIcon(
    @SerializedName("act")
    val action: com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.Action? = null,
    @SerializedName("ty")
    val type: String? = "",
    @SerializedName("v")
    val value: String? = "",
    val emptyIcon: String? = "",
    @SerializedName("ms")
    val shape: String? = "",
    val hide: Boolean = false


)
