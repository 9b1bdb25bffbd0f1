/*
 * Describes an action read from JSON through short keys, and keeps the extra parameters as a raw
 * JSON array.
 */
package com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models

import androidx.annotation.Keep

import com.google.gson.JsonArray

import com.google.gson.annotations.SerializedName

/**
 * nativeAction and ga default to null, while the other strings default to empty, so any check for
 * a missing value must handle both cases.
 */
@Keep
data class Action(
    @SerializedName("actty")
    val nativeAction: String? = null,
    @SerializedName("andAct")
    val androidAction: String? = "",
    @SerializedName("aty")
    val androidType: String? = "",
    val ga: String? = null,
    @SerializedName("hurl")
    val hybridUrl: String? = "",
    @SerializedName("andActParams")
    val extraParams: JsonArray? = null,
    @SerializedName("tpvurl")
    val thirdPartyWebViewUrl: String? = ""
)
