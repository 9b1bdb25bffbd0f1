package app.carousel

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import util.AppLogger
import app.util.DoorUtilities
import app.discover.DiscoverAdapter
import kotlinx.coroutines.Dispatchers
import app.ui.ToastHelper
import app.carousel.SafeExecutor.runSafely
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

object InfiniteScrollHelper {

    private var helper: OrientationHelper? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null
    private var scrollTarget: WeakReference<RecyclerView>? = null

    fun getHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper? {
        // A new helper is created for the layout manager passed in.
        helper = OrientationHelper.createHorizontalHelper(layoutManager)
        return helper
    }

    fun distanceFromStart(targetView: View, helper: OrientationHelper) =
        helper.getDecoratedStart(targetView) - helper.getStartAfterPadding()


    fun RecyclerView.autoScroll(itemCount: Int) {
        runSafely {
            // Removes the listener added by an earlier call so only one stays attached.
            scrollListener?.let { removeOnScrollListener(it) }
            scrollListener?.let { old -> scrollTarget?.get()?.removeOnScrollListener(old) }
            scrollTarget = WeakReference(this)
            val layoutManager = this.layoutManager as LinearLayoutManager
            // Track scroll
            scrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    runSafely {
                        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return@runSafely
                        val firstItemPosition = layoutManager.findFirstVisibleItemPosition()
                        // Positions whose remainder by itemCount is 1 are jumped back to position
                        // 1, so scrolling continues seamlessly over repeated copies of the items.
                        if (firstItemPosition != 1 && firstItemPosition % itemCount == 1) {
                            layoutManager.scrollToPosition(1)  // Move to the second copy immediately
                        } else if (firstItemPosition != 1 && firstItemPosition > itemCount && firstItemPosition % itemCount > 1) {
                            val second = firstItemPosition % itemCount
                            layoutManager.scrollToPosition(second)
                        } else if (firstItemPosition == 0) {
                            // Reaching position 0 jumps forward to itemCount, offset by the
                            // current scroll so the view does not visibly jump.
                            layoutManager.scrollToPositionWithOffset(itemCount, -recyclerView.computeHorizontalScrollOffset())
                        }
                    }
                }
            }

            scrollListener?.let { addOnScrollListener(it) }
        }.ifError { e ->
            AppLogger.log("infinite_scroll_error", e.message)
        }
    }


    /***
     * function for auto scroll
     * @param context Context
     * @param SPACING_DP Float
     * @param adapter DiscoverAdapter
     * @param trackEvent Boolean
     */
    fun RecyclerView.setupInfiniteScroll(
        context: Context,
        SPACING_DP: Float,
        adapter: DiscoverAdapter,
        trackEvent: Boolean,
    ) {
        runSafely {
            if (adapter.getTickets().size == 1) {
                // If there's only one card, avoid auto-scroll and just track the view if trackEvent is true.
                if (trackEvent) trackCardView(adapter, 0)
            } else {
                val layoutManager = this.layoutManager as LinearLayoutManager
                // Falls back to the first visible item when no item is completely visible.
                var firstIndex = layoutManager.findFirstCompletelyVisibleItemPosition()
                if (firstIndex < 0) firstIndex = layoutManager.findFirstVisibleItemPosition()
                val initView = layoutManager.findViewByPosition(firstIndex) ?: return@runSafely
                val orientationHelper = getHelper(layoutManager) ?: return@runSafely
                val distance = distanceFromStart(initView, orientationHelper)

                // A positive distance means the item starts after the padding edge, so it is
                // scrolled flush with the start first.
                if (distance > 0) {
                    smoothScrollBy(distance, 0) // Scroll to the initial item position if it's not at the start
                } else {
                    // Otherwise the list advances by the spacing converted to pixels.
                    val dis = ToastHelper.dpToPx(context, SPACING_DP)
                    smoothScrollBy(dis.toInt(), 0) // Scroll to the calculated distance
                    if (trackEvent) trackCardView(adapter, firstIndex)
                }
            }
        }.ifError { e ->
            AppLogger.log("auto scroll", e.message) // Log any errors
        }
    }

    /***
     * function for tracking the view of a card
     * @param adapter DiscoverAdapter
     * @param newPosition Int
     */
    private fun trackCardView(adapter: DiscoverAdapter, newPosition: Int) {
        // Ensure the adapter's ticket list is not null
        adapter.getTickets()?.let {
            runSafely {
                val size = adapter.getTickets().size // Get the size of the items in the adapter

                // Only positions within two copies of the list plus one are tracked; others are
                // ignored.
                if (newPosition < 0 || newPosition >= size * 2 + 1) return@runSafely
                // The modulo maps any copy back to its ticket, e.g. position 7 with 3 tickets
                // gives ticket 1.
                val targetTicket = adapter.getTickets()[newPosition % size]

                // Expired tickets record no view event.
                if (targetTicket.validUptoInMilli < System.currentTimeMillis()) {
                    return@runSafely
                }
                // Track the view event in a coroutine
                CoroutineScope(Dispatchers.IO).launch {
                    // GA events
                    val bannerEvent = adapter.getTickets()[newPosition % size].ea

                    // The page name uses a one-based slot number, so ticket 0 gives suffix 1.
                    val tempPageName = "dnbhv${newPosition % size + 1}"
                    val gaEventName = "${tempPageName}_$bannerEvent"
                    DoorUtilities.getInstance2()
                        .logEventWithParams(gaEventName, hashMapOf<String, Any>())

                    // Post event to insights using DoorUtilities
                    DoorUtilities.getInstance2().postEventToInsights(
                        "CARD", adapter.getTickets()[newPosition % size].id,
                        "VIEW", gaEventName, "",
                        hashMapOf<String, Any>()
                    )
                }
            }.ifError { e ->
                AppLogger.log("auto_scroll_ga_event_error", e.message)
            }
        }
    }
}
