package com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models

import androidx.annotation.Keep

import app.util.AppUtils

import com.google.gson.annotations.SerializedName as c_2

/**
 * Width and height defaults call AppUtils whenever an instance is built without them. Elevation 10
 * and radius 14 apply when unset.
 */
@Keep
data class CardUiData(

    @c_2("wf")
    var width: Int? = AppUtils.getHomeEpoxyCardWidth(),
    @c_2("hf")
    var height: Int? = AppUtils.getHomeEpoxyCardHeight(),
    @c_2("bgsc")
    var cardShadowColor: String? = "#e5e4ed",
    @c_2("v")
    var backgroundColor: String? = "#ffffff",
    @c_2("ef")
    var cardElevation: Int = 10,
    @c_2("rf")
    var cardRadius: Int = 14
)
