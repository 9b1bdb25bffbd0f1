/*
 * Suspend scope block that hands the data of a successful carousel outcome to the home view
 * model's applyTabCarousel.
 */
package com.app.nobrokerhood.viewmodels

import app.discover.DiscoverTicketRepository
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.GenericEpoxyCarouselData
import kotlinx.coroutines.CoroutineScope

internal class CarouselDataApplier(
    private val model: HomeViewModel,
    private val outcome: DiscoverTicketRepository.Outcome<GenericEpoxyCarouselData>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Callers must pass only a Success outcome, because the cast fails on any other.
        model.applyTabCarousel((outcome as DiscoverTicketRepository.Outcome.Success<GenericEpoxyCarouselData>).data)
    }
}
