// Stands in for the minified getters of androidx.compose.ui.text.style.TextAlign's Companion as the compiled Compose
// files call them on the real class (TextAlign.b.f()), giving the Int value the compiled calls pass (the value class
// hashes to it); named in the sorted order of the getters, of which the files call only f = Start.
package Y0

import androidx.compose.ui.text.style.TextAlign

val TextAlign.Companion.b: TextAlignValues get() = TextAlignValues

object TextAlignValues {
    fun f(): Int = TextAlign.Start.hashCode()
}
