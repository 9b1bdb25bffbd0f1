/*
 * Holds the text, colors, media, links, gradient settings and flags for one card as nullable
 * values, with personalization and template details nested in CardPersonalizedData and
 * CardTemplateData objects.
 */
package com.app.nobrokerhood.newnobrokerhood.postApprovalCard.data.model

/**
 * Every property defaults to null, so an instance can be built with no arguments and readers must
 * null-check each value; being a data class, instances compare and copy by these property values.
 */
data class PostApprovalCardResponseData (
     val id :String?=null,
     val cardType :String?=null,
     val title :String?=null,
     val subtitle :String?=null,
     val btnText :String?=null,
     val btnColor :String?=null,
     val bgColor :String?=null,
     val color :String?=null,
     val url :String?=null,
     val cardMediaUrl :String?=null,
     val thirdPartyViewUrl :String?=null,
     val videoThumbNail :String?=null,
     val type  :String?=null,
     val link  :String?=null,
     val ea  :String?=null,
     val paddingRight :Double?=null,
     val bundleJson :Boolean?=null,
     val eventName  :String?=null,
     val bannerStartGradient :String?=null,
     val bannerEndGradient :String?=null,
     val bannerGradientOrientation :String?=null,
     val validity :String?=null,
     val textColor :String?=null,
     val status :Boolean?=null,
     val titleTextColor :String?=null,
     val subTitleTextColor :String?=null,
     val cardPersonalizeData :CardPersonalizedData?=null,
     val cardTemplateData :CardTemplateData?=null
)
