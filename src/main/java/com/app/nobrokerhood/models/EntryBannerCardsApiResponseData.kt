/*
 * Describes one banner card as a response item: texts, colors, media URLs, link targets and
 * gradients, with every field nullable and defaulting to null, so an instance can be built from
 * any subset of values.
 */
package com.app.nobrokerhood.models

/**
 * paddingRight is the only Double, and bundleJson and status the only Booleans; every other field
 * is a string.
 */
class EntryBannerCardsApiResponseData(
    val id : String? = null,
    val cardType : String? = null,
    val title : String? = null,
    val subtitle : String? = null,
    val btnText : String? = null,
    val btnColor : String? = null,
    val bgColor : String? = null,
    val color : String? = null,
    val url : String? = null,
    val cardMediaUrl : String? = null,
    val videoThumbNail : String? = null,
    val type : String? = null,
    val link : String? = null,
    val ea : String? = null,
    val paddingRight : Double? = null,
    val bundleJson : Boolean? = null,
    val eventName : String? = null,
    val bannerStartGradient : String? = null,
    val bannerEndGradient : String? = null,
    val bannerGradientOrientation : String? = null,
    val validity : String? = null,
    val textColor : String? = null,
    val status : Boolean? = null,
    val titleTextColor : String? = null,
    val subTitleTextColor : String? = null,
)
