// Stands in for the minified androidx.compose.foundation.shape RoundedCornerShapeKt (E.g_2: c = RoundedCornerShape(Dp),
// f = CircleShape); hands on to the real shapes.
package E

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.RoundedCornerShape as Rounded
import androidx.compose.ui.unit.Dp

object g_2 {
    fun c(size: Float): RoundedCornerShape = Rounded(Dp(size))
    fun f(): RoundedCornerShape = CircleShape
}
