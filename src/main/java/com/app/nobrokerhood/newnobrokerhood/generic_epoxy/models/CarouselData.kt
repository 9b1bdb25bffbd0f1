package com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models

import androidx.annotation.Keep

import com.app.nobrokerhood.models.CarouselItemModel

import com.google.gson.annotations.SerializedName as c_2

/**
 * Props and additionalData default to a new non-null instance per object. They stay nullable
 * types, so an explicit null can still reach callers.
 */
@Keep
data class CarouselData(
    @c_2("es")
    val emptyState : Boolean?= false,
    @c_2("fcc")
    val isCardClickable : Boolean?=false,
    @c_2("cbg")
    val carouselCardUiData: CardUiData? = null,
    val props: ArrayList<Prop>? = arrayListOf(),
    @c_2("t")
    val leftHeaderData: TitleData? = null,
    @c_2("additionalData")
    val additionalData : CarouselItemModel?=CarouselItemModel(),

    val moreDetailButton: TitleData? = null,
    val moreCountButton: TitleData? = null
)
