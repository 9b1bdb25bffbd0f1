// Stands in for the minified androidx.compose.foundation.layout SizeKt (reached as layout.q_2 or SizeKt), with the
// members the decompiled files call; Dp arguments come as their float values. Hands on to the real foundation-layout.
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

object q_2 {
    /** fillMaxWidth with its default mask (bit 1: fraction defaults to 1). */
    fun h(modifier: Modifier, fraction: Float, mask: Int, marker: Any?): Modifier =
        modifier.fillMaxWidth(if (mask and 1 != 0) 1f else fraction)
    /** height */
    fun i(modifier: Modifier, height: Float): Modifier = modifier.height(Dp(height))
    /** size */
    fun r(modifier: Modifier, size: Float): Modifier = modifier.size(Dp(size))
    /** width */
    fun v(modifier: Modifier, width: Float): Modifier = modifier.width(Dp(width))
}
