// Stands in for the minified androidx.compose.ui.unit.Dp (Z0.i_2; o = the Dp constructor, which keeps the float as
// it is); the decompiled code also reaches it as Dp.o on the real class and passes an Int now and then.
package Z0

import androidx.compose.ui.unit.Dp

object i_2 {
    fun o(value: Float): Float = Dp(value).value
    fun o(value: Int): Float = o(value.toFloat())
}

fun Dp.Companion.o(value: Float): Float = i_2.o(value)
