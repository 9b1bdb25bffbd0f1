// Stands in for the minified getters of androidx.compose.ui.text.font.FontWeight's Companion that the decompiled files
// call. The names follow the sorted order of its 18 getters (a Black, b Bold, ..., h SemiBold, i Thin, j-r W100-W900),
// as for the Alignment adapters in g0; only the ones called are kept.
package R0

import androidx.compose.ui.text.font.FontWeight

fun FontWeight.Companion.g(): FontWeight = Normal
fun FontWeight.Companion.l(): FontWeight = W300
