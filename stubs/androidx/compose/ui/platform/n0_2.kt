// Stands in for the minified androidx.compose.ui.platform CompositionLocalsKt (n0_2: d = LocalDensity) and the Density
// member the decompiled files call on it (R = Dp.toSp, giving the packed TextUnit); hands on to the real ones.
package androidx.compose.ui.platform

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

object n0_2 {
    fun d(): ProvidableCompositionLocal<Density> = LocalDensity
}

fun Density.R(dp: Float): Long {
    val sp = Dp(dp).toSp()
    // Packed as TextUnit packs it: the unit type (1 = sp) in the high word, the float bits in the low word.
    return (1L shl 32) or (sp.value.toRawBits().toLong() and 0xFFFFFFFFL)
}
