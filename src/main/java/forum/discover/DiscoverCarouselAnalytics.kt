package forum.discover

import android.os.Bundle
import app.util.DoorUtilities

/** Names the discovery carousels (forum, home discover, emergency, ledger) log their taps and slides under. */
const val CAROUSEL_DISCOVERY_TILE = "carousel_discovery_tile"
const val CAROUSEL = "carousel"
const val SUCCESS = "success"
const val VISIT_STORIES = "visit_stories"
const val FEED_POST_ID = "feed_post_id"
const val IMAGE_COUNT = "image_count"
const val CAROUSEL_ORDER = "carousel_order"
const val IS_AUTO_SLIDER = "is_auto_slider"

/** Parameter names of the carousel events. */
object ApiConstants {
    const val ticketId = "ticket_id"
    const val id_for_firebase = "id_for_firebase"
}

/** Logs a carousel event with the bundle's entries as its parameters. */
internal fun logCarouselEvent(eventName: String, params: Bundle) {
    val map = HashMap<String, Any?>()
    for (key in params.keySet()) {
        @Suppress("DEPRECATION")
        map[key] = params.get(key)
    }
    DoorUtilities.getInstance().logEventWithParams(eventName, map)
}
