// Stands in for the minified androidx.compose.ui.text.style.TextOverflow (Y0.u_2) and the getters of its Companion
// (reached as u_2.a: b = Ellipsis, the one the files call); a value comes as the value class's Int, as Text adapters take it.
package Y0

import androidx.compose.ui.text.style.TextOverflow

object u_2 {
    val a: Overflows = Overflows

    object Overflows {
        fun b(): Int = TextOverflow.Ellipsis.hashCode()
    }
}
