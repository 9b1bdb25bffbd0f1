/*
 * Pairs an action string with optional promotion data; either may be null.
 */
package com.app.nobrokerhood.newnobrokerhood.home_menu_floating_button

import androidx.annotation.Keep

import com.app.nobrokerhood.newnobrokerhood.promotions.data.PromotionData

@Keep
data class ActionData
    (
    val action : String?,
    val promotionalData: PromotionData?
)
