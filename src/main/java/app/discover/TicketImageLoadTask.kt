/*
 * Suspend function that runs a TicketImageLoader for one ticket through SafeExecutor.runSafely and
 * returns its Exception result. It passes along the shared done flag.
 */
package app.discover

import com.app.nobrokerhood.newnobrokerhood.home_native_discover_carousel.models.Ticket
import java.util.concurrent.atomic.AtomicBoolean
import app.carousel.SafeExecutor
import kotlinx.coroutines.CoroutineScope

internal class TicketImageLoadTask(
    private val repo: DiscoverTicketRepository,
    private val ticket: Ticket,
    private val done: AtomicBoolean
) : suspend (CoroutineScope) -> Exception? {
    override suspend fun invoke(scope: CoroutineScope): Exception? =
        SafeExecutor.runSafely(TicketImageLoader(repo, ticket, done))
}
