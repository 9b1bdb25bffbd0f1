package com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models

import androidx.annotation.Keep

import com.google.gson.JsonArray as h_2

import com.google.gson.annotations.SerializedName as c_2

/**
 * Defaults differ: nativeAction and extraParams start as null, while the other string fields start
 * as empty strings. An unset field may therefore be either null or empty.
 */
@Keep
data class Action(
    @c_2("actty")
    val nativeAction: String? = null,
    @c_2("andAct")
    val androidAction: String? = "",
    @c_2("aty")
    val androidType: String? = "",
    val ga: String? = null,
    @c_2("hurl")
    val hybridUrl: String? = "",
    @c_2("andActParams")
    val extraParams: h_2? = null,
    @c_2("tpvurl")
    val thirdPartyWebViewUrl: String? = ""
)
