/*
 * Runs one timed rotation step of a banner pager per call: it clears the flag, waits 10 s, sets
 * the flag, scrolls linearly for one second to the next page and stores that page.
 */
package app.banner

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Waits 10 s, scrolls the pager to the next page (wrapping around) and stores the new page index. */
internal class BannerRotationLoop(
    private val pagerState: PagerState,
    private val pageCountState: PagerState,
    private val collapsedFlag: MutableState<Boolean>,
    private val pageIndex: MutableIntState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        collapsedFlag.value = false
        delay(10000L)
        // Wraps around, so page 2 of 3 gives 0, and a pageCount of 0 makes this modulo throw.
        val nextPage = (pagerState.currentPage + 1) % pageCountState.pageCount
        collapsedFlag.value = true
        pagerState.animateScrollToPage(nextPage, animationSpec = tween(durationMillis = 1000, easing = LinearEasing))
        // Set only after the scroll has finished, so a cancellation during the wait or the scroll
        // leaves the index unchanged.
        pageIndex.value = nextPage
    }
}
