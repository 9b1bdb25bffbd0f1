/*
 * Holds the display settings for a home menu card: colors as hex strings, sizes as integers.
 */
package com.app.nobrokerhood.newnobrokerhood.home_menu_floating_button

import androidx.annotation.Keep

/**
 * With no values supplied, the card is disabled and white with radius 20 and height 350.
 */
@Keep
data class HomeMenuCardScreenDetails
    (
    val enabled : Boolean= false,
    val gaPrefix : String? = "",
    val cardBgColor : String? ="#ffffff",
    val cardRadius : Int= 20,
    val headerColor : String? ="#B5B8C5",
    val textColor : String? ="#363636",
    val headerTextSize : Int= 12,
    val textSize :Int = 14,
    val iconDimension : Int = 35,
    val cardWidth : Int = -1,
    val cardHeight : Int = 350
)
