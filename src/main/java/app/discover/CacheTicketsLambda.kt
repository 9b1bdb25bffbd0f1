/*
 * Wraps a ticket list as a suspend function that ignores its scope and stores the tickets through
 * the repository.
 */
package app.discover

import com.app.nobrokerhood.newnobrokerhood.home_native_discover_carousel.models.Ticket
import kotlinx.coroutines.CoroutineScope

internal class CacheTicketsLambda(
    private val repo: DiscoverTicketRepository,
    private val tickets: ArrayList<Ticket>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repo.storeTicketsBlocking(tickets)
    }
}
