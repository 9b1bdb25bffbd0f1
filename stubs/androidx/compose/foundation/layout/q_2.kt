// Stands in for the minified androidx.compose.foundation.layout SizeKt (reached as layout.q_2 or SizeKt), with the
// members the decompiled files call; Dp arguments come as their float values. The minified names follow the sorted
// order of SizeKt's methods (h fillMaxWidth$default is the 8th name, i height, r size, z wrapContentHeight, B wrapContentSize). Hands on to the real foundation-layout.
package androidx.compose.foundation.layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

object q_2 {
    /** fillMaxHeight with its default mask (bit 1: fraction defaults to 1). */
    fun d(modifier: Modifier, fraction: Float, mask: Int, marker: Any?): Modifier =
        modifier.fillMaxHeight(if (mask and 1 != 0) 1f else fraction)
    /** fillMaxWidth with its default mask (bit 1: fraction defaults to 1). */
    fun h(modifier: Modifier, fraction: Float, mask: Int, marker: Any?): Modifier =
        modifier.fillMaxWidth(if (mask and 1 != 0) 1f else fraction)
    /** height */
    fun i(modifier: Modifier, height: Float): Modifier = modifier.height(Dp(height))
    /** size */
    fun r(modifier: Modifier, size: Float): Modifier = modifier.size(Dp(size))
    /** wrapContentHeight with its default mask (bit 1: align = CenterVertically, bit 2: unbounded = false) */
    fun z(modifier: Modifier, align: Alignment.Vertical?, unbounded: Boolean, mask: Int, marker: Any?): Modifier =
        modifier.wrapContentHeight(if (mask and 1 != 0 || align == null) Alignment.CenterVertically else align, mask and 2 == 0 && unbounded)
    /** wrapContentSize with its default mask (bit 1: align = Center, bit 2: unbounded = false) */
    fun B(modifier: Modifier, align: Alignment?, unbounded: Boolean, mask: Int, marker: Any?): Modifier =
        modifier.wrapContentSize(if (mask and 1 != 0 || align == null) Alignment.Center else align, mask and 2 == 0 && unbounded)
}
