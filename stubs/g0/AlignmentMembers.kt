// Stands in for the minified androidx.compose.ui.Alignment (g0.c_2) and the minified getters of its Companion that the
// decompiled files call. The minified names follow the sorted order of the 15 Companion getters (o = TopStart is the
// 15th, so all are kept): b BottomCenter, e Center, g CenterHorizontally, i CenterVertically, k Start, l Top, n TopEnd, o TopStart.
package g0

import androidx.compose.ui.Alignment

typealias c_2 = Alignment

/** Alignment.Companion, as the decompiled code reaches it (`Alignment.a`). */
val Alignment.Companion.a: Alignment.Companion get() = this
fun Alignment.Companion.b(): Alignment = BottomCenter
fun Alignment.Companion.e(): Alignment = Center
fun Alignment.Companion.g(): Alignment.Horizontal = CenterHorizontally
fun Alignment.Companion.i(): Alignment.Vertical = CenterVertically
fun Alignment.Companion.k(): Alignment.Horizontal = Start
fun Alignment.Companion.l(): Alignment.Vertical = Top
fun Alignment.Companion.n(): Alignment = TopEnd
fun Alignment.Companion.o(): Alignment = TopStart
