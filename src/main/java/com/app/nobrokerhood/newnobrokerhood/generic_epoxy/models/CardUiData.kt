/*
 * Describes a card's size, colors, elevation and corner radius as read from short JSON keys, with
 * a default used for each key that is missing.
 */
package com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models

import androidx.annotation.Keep

import app.util.AppUtils

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor; Gson starts from these
 * defaults and overwrites only the keys present in the JSON.
 */
@Keep
data class CardUiData(

    @SerializedName("wf")
    var width: Int? = AppUtils.getHomeEpoxyCardWidth(),
    @SerializedName("hf")
    var height: Int? = AppUtils.getHomeEpoxyCardHeight(),
    @SerializedName("bgsc")
    var cardShadowColor: String? = "#e5e4ed",
    @SerializedName("v")
    var backgroundColor: String? = "#ffffff",
    @SerializedName("ef")
    var cardElevation: Int = 10,
    @SerializedName("rf")
    var cardRadius: Int = 14
)
