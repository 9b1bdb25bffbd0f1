/*
 * Returns the pager's live offset fraction each time it is called.
 */
package app.banner

import androidx.compose.foundation.pager.PagerState

internal class ScrollOffsetLambda(val pagerState: PagerState) : () -> Float {
    override fun invoke(): Float = pagerState.currentPageOffsetFraction
}
