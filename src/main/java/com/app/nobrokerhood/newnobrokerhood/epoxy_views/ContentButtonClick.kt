/*
 * Implemented as a no-argument callback for a content-button tap: it sends the button action's ga
 * value to AnalyticsTracker when non-empty, then reports the selected item to the card's view
 * model.
 */
package com.app.nobrokerhood.newnobrokerhood.epoxy_views

import analytics.AnalyticsTracker
import com.app.nobrokerhood.models.CarouselItemDomainModel
import com.app.nobrokerhood.viewmodels.HomeViewModel
import kotlin.Pair

internal class ContentButtonClick(
    private val item: CarouselItemDomainModel,
    private val card: MultiTabEpoxyCard,
    private val selected: CarouselItemDomainModel
) : Function0<Unit> {
    override fun invoke() {
        item.contentData.contentButton?.action?.ga?.let {
            if (it.isNotEmpty()) {
                AnalyticsTracker.getInstance().trackEvent(item.contentData.contentButton?.action?.ga);
            }
        }
        // Runs whether or not tracking happened, and does nothing if the card has no view model.
        card.viewModel?.onCarouselItemSelected(Pair(selected,"CONTENT_BUTTON_CLICK"))
    }

}
