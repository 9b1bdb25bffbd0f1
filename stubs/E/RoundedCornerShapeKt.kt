// Stands in for androidx.compose.foundation.shape RoundedCornerShapeKt and CornerSizeKt as the decompiled files name
// them (E.RoundedCornerShapeKt: b = RoundedCornerShape(CornerSize), d = RoundedCornerShape(topStart, topEnd, bottomEnd,
// bottomStart); E.CornerSizeKt: b = CornerSize(Dp)); Dp as its float. Hands on to the real shapes.
package E

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp

object RoundedCornerShapeKt {
    fun b(corner: CornerSize): RoundedCornerShape = RoundedCornerShape(corner)
    fun d(topStart: Float, topEnd: Float, bottomEnd: Float, bottomStart: Float): RoundedCornerShape =
        RoundedCornerShape(Dp(topStart), Dp(topEnd), Dp(bottomEnd), Dp(bottomStart))
}

object CornerSizeKt {
    fun b(size: Float): CornerSize = CornerSize(Dp(size))
}
