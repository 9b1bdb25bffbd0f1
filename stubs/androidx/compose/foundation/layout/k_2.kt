// Stands in for the minified androidx.compose.foundation.layout OffsetKt (layout.k_2: c = offset(x, y) with its default
// mask, bit 1: x = 0, bit 2: y = 0); Dp as its float. Hands on to the real offset.
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

object k_2 {
    fun c(modifier: Modifier, x: Float, y: Float, mask: Int, marker: Any?): Modifier =
        modifier.offset(Dp(if (mask and 1 != 0) 0f else x), Dp(if (mask and 2 != 0) 0f else y))
}
