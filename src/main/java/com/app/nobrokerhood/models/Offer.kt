/*
 * Holds the display and action fields of one offer card as an immutable value whose equality and
 * copy come from all nineteen properties.
 */
package com.app.nobrokerhood.models

/**
 * Callers must pass isEnabled, tncUrl, content, ec, ea and thirdPartyViewUrl, since these have no
 * defaults. backgroundColor, txtColor and ctaColor default to #ffffff, and cardType defaults to
 * TEMPLATE. An explicit null can still override any of these.
 */
data class Offer(

    val action: String? = "",
    val actionType: String? = "",
    val backgroundColor: String? = "#ffffff",
    val isEnabled: Boolean,
    val leftIconUrl: String? = "",
    val title: String? = "",
    val rightIconUrl: String? = "",
    val tncUrl: String?,
    val content: String?,
    val txtColor: String? = "#ffffff",
    val ctaColor: String? = "#ffffff",
    val ctaText: String? = "",
    val cardType: String?="TEMPLATE",
    val imageUrl: String? = "",
    val subText: String? = "",
    val subTextColour: String? = "",
    val ec: String?,
    val ea: String?,
    val thirdPartyViewUrl: String?
)
