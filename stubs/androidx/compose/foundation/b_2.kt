// Stands in for the minified androidx.compose.foundation BackgroundKt (reached as foundation.b_2: c = background(color,
// shape, the colour as its packed Long), d = the same with its default mask, bit 1: shape = RectangleShape, the colour
// as a Color).
package androidx.compose.foundation

import M0.colorOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

object b_2 {
    fun c(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier.background(colorOf(color), shape)
    /** d: the same with its default mask, the colour given as the palette's Color. */
    fun d(modifier: Modifier, color: Color, shape: Shape?, mask: Int, marker: Any?): Modifier =
        modifier.background(color, if (mask and 2 != 0 || shape == null) RectangleShape else shape)
}
