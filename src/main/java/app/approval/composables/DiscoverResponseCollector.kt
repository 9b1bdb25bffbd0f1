/*
 * Consumes each discover response by first hiding the loading shimmer. It then either hides the
 * discover section or fills the adapter, adds a dot indicator sized to the tickets, starts auto
 * scroll and, after a pause, logs the cards on screen. Being a suspend function, the pause
 * suspends instead of blocking the thread.
 */
package app.approval.composables

import android.view.View
import app.carousel.DotIndicatorDecoration
import app.carousel.InfiniteScrollHelper
import util.AppHelper
import com.app.nobrokerhood.newnobrokerhood.home_native_discover_carousel.models.DiscoverResponse
import kotlinx.coroutines.delay

internal class DiscoverResponseCollector(
    private val fragment: HomeGridMenuFragment
) : suspend (DiscoverResponse?) -> Unit {
    override suspend fun invoke(response: DiscoverResponse?) {
        val binding = fragment.getBindingNonNull()
        binding.shimmerTop.setVisibility(View.GONE)
        binding.shimmerTop.stopShimmer()
        binding.shimmerTop.removeAllViews()
        val data = response?.data
        // A null response, null data, an empty ticket list or a missing adapter all end here with
        // the whole section hidden.
        if (data == null || data.tickets.isEmpty() || fragment.discoverAdapter == null) {
            binding.linearDicoverView.visibility = View.GONE
            return
        }
        binding.linearDicoverView.visibility = View.VISIBLE
        binding.discoverRecycler.visibility = View.VISIBLE
        val societyChanged = AppHelper.hasSocietyChanged()
        fragment.restartAutoScroll = societyChanged
        fragment.discoverAdapter.setTickets(data.tickets)
        with(fragment) { binding.discoverRecycler.clearItemDecorations() }
        val requireContext = fragment.requireContext()
        binding.discoverRecycler.addItemDecoration(
            DotIndicatorDecoration(
                requireContext,
                data.tickets.size
            )
        )
        with(InfiniteScrollHelper) { binding.discoverRecycler.autoScroll(
            data.tickets.size
        ) }
        fragment.discoverReady = false
        // A full refresh is forced only when the society changed, the same flag that sets
        // restartAutoScroll.
        if (societyChanged) {
            fragment.discoverAdapter.notifyDataSetChanged()
        }
        // Give the carousel time to lay out before logging visible cards
        delay(2000L)
        // The binding is fetched again after the delay instead of reusing the one taken at the
        // start.
        fragment.trackVisibleItems(fragment.discoverAdapter, fragment.getBindingNonNull().discoverRecycler)
    }
}
