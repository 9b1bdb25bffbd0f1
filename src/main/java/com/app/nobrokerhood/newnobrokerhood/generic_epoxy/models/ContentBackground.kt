package com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field defaults to an empty string rather than null. The "v" tag matches CardUiData's
 * backgroundColor.
 */
@Keep
data class ContentBackground(
    @c_2("bgty")
    val backgroundType: String? = "",
    @c_2("ty")
    val type: String? = "",
    @c_2("v")
    val value: String? = ""
)
