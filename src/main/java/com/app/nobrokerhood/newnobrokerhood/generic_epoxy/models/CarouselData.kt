/*
 * Describes one carousel as read from JSON: an empty-state flag, card clickability, card styling,
 * a list of props, a left header, extra item data and two button titles.
 */
package com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models

import androidx.annotation.Keep

import com.app.nobrokerhood.models.CarouselItemModel

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so props starts as an empty list and additionalData as a new
 * CarouselItemModel unless the JSON supplies them; the two button fields match JSON keys by their
 * own names.
 */
@Keep
data class CarouselData(
    @SerializedName("es")
    val emptyState : Boolean?= false,
    @SerializedName("fcc")
    val isCardClickable : Boolean?=false,
    @SerializedName("cbg")
    val carouselCardUiData: CardUiData? = null,
    val props: ArrayList<Prop>? = arrayListOf(),
    @SerializedName("t")
    val leftHeaderData: TitleData? = null,
    @SerializedName("additionalData")
    val additionalData : CarouselItemModel?=CarouselItemModel(),

    val moreDetailButton: TitleData? = null,
    val moreCountButton: TitleData? = null
)
