/*
 * Exposes a pager's current page as a function, read afresh on each call.
 */
package app.draneren.compose

import androidx.compose.foundation.pager.PagerState

internal class CountLambda(private val pagerState: PagerState) : Function0<Int> {
    override fun invoke(): Int {
        return pagerState.currentPage
    }
}
