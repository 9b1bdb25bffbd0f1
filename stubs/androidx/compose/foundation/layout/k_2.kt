// Stands in for the minified androidx.compose.foundation.layout OffsetKt (layout.k_2: b = offset(x, y), c = the same with
// its default mask, bit 1: x = 0, bit 2: y = 0, Dp as its float). Hands on to the real offset.
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

object k_2 {
    /** offset(x, y) as recovered source files call it, with Dp values. */
    fun b(modifier: Modifier, x: Dp, y: Dp): Modifier = modifier.offset(x, y)

    fun c(modifier: Modifier, x: Float, y: Float, mask: Int, marker: Any?): Modifier =
        modifier.offset(Dp(if (mask and 1 != 0) 0f else x), Dp(if (mask and 2 != 0) 0f else y))
}
