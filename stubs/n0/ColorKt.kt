// Stands in for androidx.compose.ui.graphics ColorKt as the decompiled files name it (n0.ColorKt: d = Color(argb Long)),
// giving the packed Long value they pass around; hands on to the real Color function.
package n0

import androidx.compose.ui.graphics.Color

object ColorKt {
    fun d(argb: Long): Long = Color(argb).value.toLong()
}
