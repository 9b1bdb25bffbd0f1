// Stands in for the minified androidx.compose.foundation BorderKt (t.e_2: e = border(BorderStroke, shape),
// f = border(width, color, shape)) and BorderStrokeKt (t.h_2: a = BorderStroke(width, color)); Dp as its float,
// colours as packed Longs. Hands on to the real foundation functions.
package t

import M0.colorOf
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

object e_2 {
    fun e(modifier: Modifier, border: BorderStroke, shape: Shape): Modifier = modifier.border(border, shape)
    fun f(modifier: Modifier, width: Float, color: Long, shape: Shape): Modifier = modifier.border(Dp(width), colorOf(color), shape)
}

object h_2 {
    fun a(width: Float, color: Long): BorderStroke = BorderStroke(Dp(width), colorOf(color))
}
