// Stands in for the minified Density member the decompiled files call on LocalDensity's value (R = Dp.toSp, giving the
// packed TextUnit); hands on to the real one.
package androidx.compose.ui.platform

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

fun Density.R(dp: Float): Long {
    val sp = Dp(dp).toSp()
    // Packed as TextUnit packs it: the unit type (1 = sp) in the high word, the float bits in the low word.
    return (1L shl 32) or (sp.value.toRawBits().toLong() and 0xFFFFFFFFL)
}
