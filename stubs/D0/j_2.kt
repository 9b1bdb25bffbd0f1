// Stands in for the minified androidx.compose.ui.layout.ContentScale (D0.j_2) and the getters of its Companion
// (reached as j_2.a) that the decompiled files call. The names follow the sorted order of the getters the app keeps
// (a Crop, b Fit, c Inside); hands on to the real ContentScale.
package D0

import androidx.compose.ui.layout.ContentScale

object j_2 {
    val a: Scales = Scales

    object Scales {
        fun a(): ContentScale = ContentScale.Crop
        fun b(): ContentScale = ContentScale.Fit
        fun c(): ContentScale = ContentScale.Inside
    }
}
