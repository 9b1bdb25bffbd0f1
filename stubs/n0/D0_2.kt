// Stands in for the minified androidx.compose.ui.graphics ColorKt (n0.D0_2: b = Color(argb Int)), giving the packed
// Long value the decompiled files pass around; hands on to the real Color function.
package n0

import androidx.compose.ui.graphics.Color

object D0_2 {
    fun b(argb: Int): Long = Color(argb).value.toLong()
}
