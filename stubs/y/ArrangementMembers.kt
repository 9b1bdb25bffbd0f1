// Stands in for the minified androidx.compose.foundation.layout.Arrangement (y.b_2) and its minified members that the
// decompiled files call. The names follow the sorted order of Arrangement's methods (a Bottom, b Center, e SpaceBetween, g Start,
// h Top, i-n the six place* methods, o spacedBy(Dp), p spacedBy(Dp, Alignment.Horizontal)); Dp comes as its float.
package y

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.Dp

typealias b_2 = Arrangement

/** The Arrangement object, as the decompiled code reaches it (`Arrangement.a`). */
val Arrangement.a: Arrangement get() = this
fun Arrangement.b(): Arrangement.HorizontalOrVertical = Center
fun Arrangement.e(): Arrangement.HorizontalOrVertical = SpaceBetween
fun Arrangement.g(): Arrangement.Horizontal = Start
fun Arrangement.h(): Arrangement.Vertical = Top
fun Arrangement.o(space: Float): Arrangement.HorizontalOrVertical = spacedBy(Dp(space))
fun Arrangement.p(space: Float, alignment: Alignment.Horizontal): Arrangement.Horizontal = spacedBy(Dp(space), alignment)
