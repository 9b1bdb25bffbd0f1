/*
 * Decodes each ticket's stored Base64 text into a bitmap kept on the ticket, then saves the whole
 * list as JSON under the "discover_data" preference, so callers run the decode and the save
 * together by invoking the object.
 */
package app.discover

import prefs.PrefsManager

import android.graphics.BitmapFactory
import android.util.Base64

import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.newnobrokerhood.home_native_discover_carousel.models.Ticket
import com.google.gson.Gson

internal class CacheTicketImagesAction(
    private val tickets: ArrayList<Ticket>
) : () -> Unit {
    override fun invoke() {
        // Decode stored Base64 images into bitmaps
        for (ticket in tickets) {
            // Tickets without Base64 text are left as they are.
            ticket.base64?.let {
                val bytes = Base64.decode(ticket.base64, Base64.DEFAULT)
                if (bytes != null) {
                    ticket.cached_image = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                }
            }
        }
        // An empty list is saved as an empty string, the same default DiscoverSyncLambda reads
        // back.
        PrefsManager.getInstance().putString(
            DoorAppController.getContext(),
            "discover_data",
            if (tickets.isEmpty()) "" else Gson().toJson(tickets)
        )
    }
}
