// Stands in for the minified androidx.compose.foundation BorderStrokeKt (t.h_2: a = BorderStroke(width, color)); Dp as
// its float, colours as packed Longs. Hands on to the real foundation function.
package t

import M0.colorOf
import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.unit.Dp

object h_2 {
    fun a(width: Float, color: Long): BorderStroke = BorderStroke(Dp(width), colorOf(color))
}
