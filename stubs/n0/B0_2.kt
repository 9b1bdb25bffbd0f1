// Stands in for the minified androidx.compose.ui.graphics.Color (n0.B0_2) as recovered source files reach its Companion
// getters (B0_2.b.e()), giving Colors; same sorted names as the packed getters in ColorMembers.kt.
package n0

import androidx.compose.ui.graphics.Color

object B0_2 {
    val b: ColorGetters = ColorGetters
}

object ColorGetters {
    fun a(): Color = Color.Black
    fun b(): Color = Color.DarkGray
    fun c(): Color = Color.Gray
    fun d(): Color = Color.Green
    fun e(): Color = Color.LightGray
    fun f(): Color = Color.Magenta
    fun g(): Color = Color.Red
    fun h(): Color = Color.Transparent
    fun i(): Color = Color.Unspecified
    fun j(): Color = Color.White
    fun k(): Color = Color.Yellow
}
