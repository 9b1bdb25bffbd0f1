// Stands in for the minified androidx.compose.ui.text.style.TextAlign (Y0.j_2) as recovered source files reach its
// Companion getters (Y0.j_2.b.f()), named in the sorted order of the getters: a Center, b End, c Justify, d Left,
// e Right, f Start, g Unspecified.
package Y0

import androidx.compose.ui.text.style.TextAlign

object j_2 {
    val b: TextAligns = TextAligns

    object TextAligns {
        fun a(): TextAlign = TextAlign.Center
        fun b(): TextAlign = TextAlign.End
        fun c(): TextAlign = TextAlign.Justify
        fun d(): TextAlign = TextAlign.Left
        fun e(): TextAlign = TextAlign.Right
        fun f(): TextAlign = TextAlign.Start
        fun g(): TextAlign = TextAlign.Unspecified
    }
}
