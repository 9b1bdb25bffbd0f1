// Stands in for the minified static Color.copy with its default mask (B0_2.o / Color.o in the decompiled files: the
// colour comes and goes as its packed Long value, a set mask bit keeps that channel). Hands on to the real Color.copy.
package n0

import M0.colorOf
import androidx.compose.ui.graphics.Color

fun Color.Companion.o(color: Long, alpha: Float, red: Float, green: Float, blue: Float, mask: Int, marker: Any?): Long {
    val c = colorOf(color)
    return c.copy(
        alpha = if (mask and 1 != 0) c.alpha else alpha,
        red = if (mask and 2 != 0) c.red else red,
        green = if (mask and 4 != 0) c.green else green,
        blue = if (mask and 8 != 0) c.blue else blue
    ).value.toLong()
}
