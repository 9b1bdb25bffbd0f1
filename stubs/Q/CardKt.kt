// Stands in for the minified androidx.compose.material3 SurfaceKt as the decompiled pass cards name it (Q.CardKt: c =
// the clickable Surface: onClick, modifier, enabled, shape, color, contentColor, tonalElevation, shadowElevation,
// border, interactionSource, content), called with an explicit composer and a default mask (a set bit leaves that
// argument at its default); colours as packed Longs, elevations as Dp floats, the content as the compiled
// (Composer, Int) lambda. Hands on to the real Surface.
package Q

import M0.colorOf
import U.callComposable
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

object CardKt {
    @Suppress("UNCHECKED_CAST")
    fun c(
        onClick: Function0<Unit>, modifier: Modifier?, enabled: Boolean, shape: Shape?, color: Long, contentColor: Long,
        tonalElevation: Float, shadowElevation: Float, border: BorderStroke?, interactionSource: MutableInteractionSource?,
        content: Any, composer: Composer, changed: Int, changed1: Int, mask: Int
    ) {
        fun given(bit: Int) = mask and (1 shl bit) == 0
        val body = content as @Composable () -> Unit
        callComposable(composer) {
            val surfaceColor = if (given(4)) colorOf(color) else MaterialTheme.colorScheme.surface
            Surface(
                onClick = onClick,
                modifier = if (given(1) && modifier != null) modifier else Modifier,
                enabled = if (given(2)) enabled else true,
                shape = if (given(3) && shape != null) shape else RectangleShape,
                color = surfaceColor,
                contentColor = if (given(5)) colorOf(contentColor) else contentColorFor(surfaceColor),
                tonalElevation = if (given(6)) Dp(tonalElevation) else Dp(0f),
                shadowElevation = if (given(7)) Dp(shadowElevation) else Dp(0f),
                border = if (given(8)) border else null,
                interactionSource = if (given(9)) interactionSource else null,
                content = body
            )
        }
    }
}
