// Stands in for the minified getters of androidx.compose.ui.text.style.TextAlign's Companion as the compiled Compose
// files call them on the real class (TextAlign.b.f()), giving the Int value the compiled calls pass (the value class
// hashes to it); same sorted names as Y0.j_2: a Center, b End, c Justify, d Left, e Right, f Start, g Unspecified.
package Y0

import androidx.compose.ui.text.style.TextAlign

val TextAlign.Companion.b: TextAlignValues get() = TextAlignValues

object TextAlignValues {
    fun a(): Int = TextAlign.Center.hashCode()
    fun b(): Int = TextAlign.End.hashCode()
    fun c(): Int = TextAlign.Justify.hashCode()
    fun d(): Int = TextAlign.Left.hashCode()
    fun e(): Int = TextAlign.Right.hashCode()
    fun f(): Int = TextAlign.Start.hashCode()
    fun g(): Int = TextAlign.Unspecified.hashCode()
}
