// Stands in for the minified androidx.compose.ui.geometry CornerRadiusKt (m0.b_2: a = CornerRadius(x, y)). Hands on
// to the real CornerRadius.
package m0

import androidx.compose.ui.geometry.CornerRadius

object b_2 {
    fun a(x: Float, y: Float): CornerRadius = CornerRadius(x, y)
}
