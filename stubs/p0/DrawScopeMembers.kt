// Stands in for the minified androidx.compose.ui.graphics.drawscope.DrawScope (p0.g_2) and the Density member the
// decompiled draw lambdas call on it (i1 = toPx of a Dp, the Dp coming as its float value). Hands on to the real DrawScope.
package p0

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp

typealias g_2 = DrawScope

fun DrawScope.i1(dp: Float): Float = Dp(dp).toPx()
