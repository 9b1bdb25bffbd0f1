/*
 * Immutable data for one carousel card: its UI data, left and right header labels, main content
 * prop, optional extra props, an empty-state flag and a clickable flag, kept by @Keep.
 */
package com.app.nobrokerhood.models

import androidx.annotation.Keep
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.CardUiData
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.Prop
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.TitleData

@Keep
data class CarouselItemDomainModel(
    val cardUiData: CardUiData,
    val additionalData: CarouselItemModel?,
    val leftHeaderLabel: TitleData,
    val rightHeaderLabel: TitleData,
    val contentData: Prop,
    val emptyState: Boolean,
    val action: String? = "",
    val totalContentData: List<Prop>? = null,
    val featureName:String? = "",
    val isCardClickable:Boolean? = false
)
