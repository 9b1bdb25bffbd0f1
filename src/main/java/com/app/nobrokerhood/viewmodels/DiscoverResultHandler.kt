/*
 * Publishes discover ticket results to the view model's discover flow. Non-empty cache or network
 * lists replace the shown list, and a cache list also sets the shared cacheHit flag. An empty list
 * from cache, network or network failure replaces the shown list only while cacheHit is not true.
 */
package com.app.nobrokerhood.viewmodels

import app.model.TicketSource
import app.model.TicketResult
import com.app.nobrokerhood.newnobrokerhood.home_native_discover_carousel.models.DiscoverData
import com.app.nobrokerhood.newnobrokerhood.home_native_discover_carousel.models.DiscoverResponse
import java.util.concurrent.atomic.AtomicReference

internal class DiscoverResultHandler(
    private val model: HomeViewModel,
    private val cacheHit: AtomicReference<Boolean?>,
) : suspend (TicketResult?) -> Unit {
    override suspend fun invoke(result: TicketResult?) {
        val resultTickets = result?.data
        val dataSource = result?.source
        // Null results or null lists match neither branch and change nothing, and non-empty lists
        // from any other source are ignored.
        if (resultTickets != null && resultTickets.isNotEmpty()) {
            if (dataSource == TicketSource.CACHE || dataSource == TicketSource.NETWORK) {
                val isFromCache = dataSource == TicketSource.CACHE
                model._discoverFlow.value =
                    DiscoverResponse(DiscoverData(resultTickets, resultTickets.size))
                if (isFromCache) cacheHit.set(true)
            }
        } else if (resultTickets != null && resultTickets.isEmpty() && cacheHit.get() != true) {
            // An empty result only replaces the list when no cached tickets were shown
            if (dataSource == TicketSource.NETWORK_FAILURE || dataSource == TicketSource.NETWORK || dataSource == TicketSource.CACHE) {
                model._discoverFlow.value =
                    DiscoverResponse(DiscoverData(resultTickets, 0))
            }
        }
    }
}
