/*
 * Fetches one ticket's image as base64 through the repository, using an empty URL when the ticket
 * has none. On failure it sets the shared done flag and leaves base64 unchanged; on success it
 * stores the string.
 */
package app.discover

import com.app.nobrokerhood.newnobrokerhood.home_native_discover_carousel.models.Ticket
import java.util.concurrent.atomic.AtomicBoolean

internal class TicketImageLoader(
    private val repo: DiscoverTicketRepository,
    private val ticket: Ticket,
    private val done: AtomicBoolean
) : Function0<Unit> {
    override fun invoke() {
        val base64 = repo.fetchImageBase64(ticket.url.orEmpty(), ticket.isDisableImageScaling, ticket.mode)
        if (base64 == null) {
            done.set(true)
        } else {
            ticket.base64 = base64
        }
    }
}
