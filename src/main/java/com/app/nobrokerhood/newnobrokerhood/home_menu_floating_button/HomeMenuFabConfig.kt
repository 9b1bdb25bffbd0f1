/*
 * Holds the settings for a home-screen floating menu: on/off and audience flags, card and text
 * styling, sizes, an action string, optional quick and promotional data, and the menu items. Every
 * property has a default, so an instance can be built with only some values given.
 */
package com.app.nobrokerhood.newnobrokerhood.home_menu_floating_button

import androidx.annotation.Keep
import com.app.nobrokerhood.newnobrokerhood.promotions.data.PromotionData

@Keep
data class HomeMenuFabConfig(

        val enabled: Boolean = false,
        val gaPrefix: String? = "",
        val cardBgColor: String? = "#ffffff",
        val cardRadius: Int = 20,
        val headerColor: String? = "#B5B8C5",
        val textColor: String? = "#363636",
        val headerTextSize: Int = 12,
        val textSize: Int = 14,
        val iconDimension: Int = 35,

        val quickData: QuickData? = null,
        val cardWidth: Int = -1,
        val cardHeight: Int = 350,
        val societyFeatureName: String? = "",

        val enabledForClub: Boolean = false,
        val enabledForIHood: Boolean = false,
        val adminRequired: Boolean = false,
        val enabledForCommercial: Boolean = false,

        val action: String? = "open_menu",

        val promotionalData: PromotionData? = null,
        val items: ArrayList<HomeMenuItem>? = ArrayList()
)
