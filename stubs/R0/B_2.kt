// Stands in for the minified androidx.compose.ui.text.font.FontWeight (R0.B_2) as recovered source files reach its
// Companion getters (R0.B_2.b.h()); the getters are those of FontWeightMembers.kt.
package R0

object B_2 {
    val b: FontWeights = FontWeights
}
