// Stands in for the minified static Color.copy with its default mask (Color.o in the decompiled files: the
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
 * follow the sorted order of the getters the app keeps (a Black, c Gray, h Transparent, j White).
 * Colours come as their packed Long values.
 */
val Color.Companion.b: PackedColors get() = PackedColors

object PackedColors {
    fun a(): Long = Color.Black.packed()
    fun c(): Long = Color.Gray.packed()
    fun h(): Long = Color.Transparent.packed()
    fun j(): Long = Color.White.packed()

    private fun Color.packed(): Long = value.toLong()
}

