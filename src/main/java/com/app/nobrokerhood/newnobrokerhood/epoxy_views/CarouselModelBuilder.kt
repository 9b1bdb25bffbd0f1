/*
 * Adds one MainCardListItemModel per profile to the EpoxyController, with the profile's index as
 * its id. Every model shares the card's type and URLs for index i, the same TitleData and the
 * card's listener.
 */
package com.app.nobrokerhood.newnobrokerhood.epoxy_views

import app.approval.composables.CarouselCardView
import app.approval.composables.MainCardListItemModel
import com.airbnb.epoxy.EpoxyController
import com.app.nobrokerhood.models.CarouselProfile
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.TitleData

internal class CarouselModelBuilder(
    val profiles: List<CarouselProfile>,
    val card: MainCardNewEpoxyCard,
    val i: Int,
    val data: TitleData
) : Function1<EpoxyController, Unit> {
    override fun invoke(models: EpoxyController) {
        // Always equals index, because both start at 0 and advance once per profile.
        var currentIndex = 0
        profiles.forEachIndexed { index, item ->
            val me = MainCardListItemModel()
            me.id(index)
            me.setCurrentIndex(currentIndex)
            me.setPositionForMoreImages(2)
            me.setIsNewTabCard(true)
            me.setModel(item)
            me.setTypeAndUrls(card.getTypeAndUrls(i))
            me.setMoreCountButton(data)
            me.setFeature(CarouselCardView.currentSection)
            // card.listener must be set before building, or the !! throws a NullPointerException.
            me.setListener(card.listener!!)
            // Each item spans one column, whatever the total span count.
            me.spanSizeOverride { totalSpanCount, position, itemCount -> 1 }
            models.add(me)
            currentIndex++
        }
    }
}
