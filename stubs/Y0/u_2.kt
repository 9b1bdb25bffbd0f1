// Stands in for the minified androidx.compose.ui.text.style.TextOverflow (Y0.u_2) and the getters of its Companion
// (reached as u_2.a: a Clip, b Ellipsis, c Visible); a value comes as the value class's Int, as Text adapters take it.
package Y0

import androidx.compose.ui.text.style.TextOverflow

object u_2 {
    val a: Overflows = Overflows

    object Overflows {
        fun a(): Int = TextOverflow.Clip.hashCode()
        fun b(): Int = TextOverflow.Ellipsis.hashCode()
        fun c(): Int = TextOverflow.Visible.hashCode()
    }
}
