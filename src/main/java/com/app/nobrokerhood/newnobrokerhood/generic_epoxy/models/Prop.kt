/*
 * Describes the optional display parts of one generic content element, such as title, description,
 * icons, buttons, media, footer and status, as filled in by Gson from JSON. Every property
 * defaults to null except additionalData, which starts as a new CarouselItemModel. Only
 * rightHeaderData takes its value from a differently named JSON key, moreDetailButton.
 */
package com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models

import androidx.annotation.Keep

import com.app.nobrokerhood.models.CarouselItemModel

import com.google.gson.annotations.SerializedName

/**
 * Keeping the class and its members stops code shrinking from renaming them, which Gson's
 * reflective matching of JSON keys to field names needs.
 */
@Keep
data class Prop(
    val contentTitle: TitleData? = null, val contentDescription: TitleData? = null,
    val contentDescriptionPrefix: TitleData? = null, val contentIcon: ContentIcon? = null,
    val contentDivider: ContentDivider? = null,
    val contentBackground: ContentBackground? = null,
    val contentButton: ContentButton? = null,
    val contentFooter: TitleData? = null,
    val contentFooterButton: ContentButton? = null,
    val contentMedia: ContentMedia? = null,
    val contentType: ContentType? = null,
    val iconLabel: TitleData? = null,
    val iconStatus: IconStatus? = null,
    val contentAction: ContentIcon? = null,
    val additionalDataInHeader: TitleData? = null,
    val contentLeftIcon: ContentMedia? = null,
    val contentRightIcon: ContentMedia? = null,
    val leftIconLabel: TitleData? = null,
    val leftIconStatus: IconStatus? = null,
    val leftIcon: TitleData? = null,
    @SerializedName("moreDetailButton")
    var rightHeaderData: TitleData? = null,
    var moreCountButton: TitleData? = null,
    @SerializedName("additionalData")
    val additionalData: CarouselItemModel? = CarouselItemModel(),
    @SerializedName("offerText")
    var offerText: TitleData? = null,
)
