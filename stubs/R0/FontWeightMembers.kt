// Stands in for the minified getters of androidx.compose.ui.text.font.FontWeight's Companion that the decompiled files
// call. The names follow the sorted order of its 18 getters (a Black, b Bold, ..., h SemiBold, i Thin, j-r W100-W900),
// as for the Alignment adapters in g0; only the ones called are kept.
package R0

import androidx.compose.ui.text.font.FontWeight

fun FontWeight.Companion.g(): FontWeight = Normal
fun FontWeight.Companion.l(): FontWeight = W300

/** The FontWeight Companion as the decompiled code reaches it (`FontWeight.b`), with the getters of the same order. */
val FontWeight.Companion.b: FontWeights get() = FontWeights

object FontWeights {
    fun a(): FontWeight = FontWeight.Black
    fun b(): FontWeight = FontWeight.Bold
    fun c(): FontWeight = FontWeight.ExtraBold
    fun d(): FontWeight = FontWeight.ExtraLight
    fun e(): FontWeight = FontWeight.Light
    fun f(): FontWeight = FontWeight.Medium
    fun g(): FontWeight = FontWeight.Normal
    fun h(): FontWeight = FontWeight.SemiBold
    fun i(): FontWeight = FontWeight.Thin
    fun j(): FontWeight = FontWeight.W100
}

fun FontWeight.Companion.i(): FontWeight = Thin
