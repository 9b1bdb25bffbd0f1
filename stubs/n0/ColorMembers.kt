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

/** The same, for callers that pass the palette's Color as it is. */
fun Color.Companion.o(color: Color, alpha: Float, red: Float, green: Float, blue: Float, mask: Int, marker: Any?): Long =
    o(color.value.toLong(), alpha, red, green, blue, mask, marker)

/**
 * The Color Companion as the decompiled code reaches it (`Color.b`), with the minified getters it calls; the names
 * follow the sorted order of the getters the app keeps (a Black, b DarkGray, c Gray, d Green, e LightGray, f Magenta,
 * g Red, h Transparent, i Unspecified, j White, k Yellow: text defaults to a, dividers to c and e, card fills to j).
 * Colours come as their packed Long values.
 */
val Color.Companion.b: PackedColors get() = PackedColors

object PackedColors {
    fun a(): Long = Color.Black.packed()
    fun b(): Long = Color.DarkGray.packed()
    fun c(): Long = Color.Gray.packed()
    fun d(): Long = Color.Green.packed()
    fun e(): Long = Color.LightGray.packed()
    fun f(): Long = Color.Magenta.packed()
    fun g(): Long = Color.Red.packed()
    fun h(): Long = Color.Transparent.packed()
    fun i(): Long = Color.Unspecified.packed()
    fun j(): Long = Color.White.packed()
    fun k(): Long = Color.Yellow.packed()

    private fun Color.packed(): Long = value.toLong()
}

/** The same getters called on the Companion directly in the recovered source (`Color.h()`), giving Colors. */
fun Color.Companion.a(): Color = Black
fun Color.Companion.c(): Color = Gray
fun Color.Companion.h(): Color = Transparent
fun Color.Companion.j(): Color = White

/** The Brush Companion's gradient from a bare colour list (Brush.k): colours spread evenly from top to bottom. */
fun androidx.compose.ui.graphics.Brush.Companion.k(colors: List<Color>): androidx.compose.ui.graphics.Brush = verticalGradient(colors)
