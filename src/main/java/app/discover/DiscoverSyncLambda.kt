/*
 * Refreshes discover tickets by loading images for up to four tickets in parallel on a private
 * copy of the list. If the shared flag is set afterwards, Base64 images from the previously saved
 * list are copied onto tickets whose URL still matches. Each ticket then gets the current society
 * id, and the list goes to CacheTicketsLambda on the IO dispatcher.
 */
package app.discover

import prefs.PrefsManager

import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.newnobrokerhood.home_native_discover_carousel.models.Ticket
import com.google.gson.Gson

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

import util.AppHelper

import java.util.concurrent.atomic.AtomicBoolean

internal class DiscoverSyncLambda(
    private val tickets: ArrayList<Ticket>,
    private val repo: DiscoverTicketRepository
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Work on a separate copy so the list already handed out is never sorted or changed here.
        val tickets: ArrayList<Ticket> = Gson().fromJson(Gson().toJson(this.tickets), TicketListTypeToken().type)
        // Only the TicketImageLoadTask instances receive this flag, so only they can turn it true;
        // atomic because the tasks run in parallel.
        val urlsChanged: AtomicBoolean = AtomicBoolean(false)
        // Load the first four tickets in parallel and wait for all of them
        val deferred = tickets.take(4).map { ticket ->
            scope.async(
                block = TicketImageLoadTask(repo, ticket, urlsChanged)
            )
        }
        // The flag is read only after every task has finished; a failed task makes awaitAll throw,
        // and the merge and caching are skipped.
        deferred.awaitAll()

        if (urlsChanged.get()) {
            val oldTicketsJson = PrefsManager.getInstance().getString(DoorAppController.getContext(), "discover_data", "")
            // Missing or unreadable saved JSON gives null, which skips the merge.
            val oldTickets: ArrayList<Ticket>? = try {
                Gson().fromJson<ArrayList<Ticket>?>(oldTicketsJson, TicketListTypeToken().type)
            } catch (_: Throwable) { null }

            // Reuse stored images only when every stored ticket has one
            if (oldTickets != null && oldTickets.size == tickets.size) {
                if (oldTickets.all { it.base64 != null }) {
                    // Both lists are paired by index after sorting, so the merge needs the two
                    // comparators to put the same ticket at the same position.
                    if (tickets.size > 1) tickets.sortWith(TicketIdComparator())
                    if (oldTickets.size > 1) oldTickets.sortWith(TicketIdOrderComparator())

                    for (i in tickets.indices) {
                        // For example, saved URL "a" and new URL "a" copy the saved image; a
                        // different URL keeps the new ticket's own value.
                        if (oldTickets[i].url != null &&
                            tickets[i].url == oldTickets[i].url
                        ) tickets[i].base64 = oldTickets[i].base64
                    }
                }
            }
        }

        for (ticket in tickets) {
            ticket.societyId = AppHelper.getInstance2().getSocietyId(DoorAppController.getContext())
        }
        // Suspends until CacheTicketsLambda has run on the IO dispatcher.
        withContext(
            Dispatchers.IO,
            CacheTicketsLambda(repo, tickets)
        )
        return Unit
    }
}
