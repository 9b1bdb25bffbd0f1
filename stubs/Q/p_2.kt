// Stands in for the minified androidx.compose.material3.CardDefaults (Q.p_2: a = the object, b = its stability
// flags) with the two @Composable factories the decompiled files call with an explicit composer and default mask:
// b = cardColors, c = cardElevation (colours as packed Longs, elevations as Dp floats). Hands on to material3.
package Q

import M0.colorOf
import U.callComposable
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CardElevation
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.Dp

object p_2 {
    val a: Factories = Factories
    const val b: Int = 0

    object Factories {
        /** cardColors(containerColor, contentColor, disabledContainerColor, disabledContentColor) with its mask. */
        fun b(container: Long, content: Long, disabledContainer: Long, disabledContent: Long, composer: Composer, changed: Int, mask: Int): CardColors {
            val defaults = callComposable(composer) {
                if (mask and 1 == 0) CardDefaults.cardColors(containerColor = colorOf(container)) else CardDefaults.cardColors()
            }
            return defaults.copy(
                contentColor = if (mask and 2 == 0) colorOf(content) else defaults.contentColor,
                disabledContainerColor = if (mask and 4 == 0) colorOf(disabledContainer) else defaults.disabledContainerColor,
                disabledContentColor = if (mask and 8 == 0) colorOf(disabledContent) else defaults.disabledContentColor
            )
        }

        /** cardElevation(defaultElevation, pressed, focused, hovered, dragged, disabled) with its mask. */
        fun c(default: Float, pressed: Float, focused: Float, hovered: Float, dragged: Float, disabled: Float, composer: Composer, changed: Int, mask: Int): CardElevation {
            val base = if (mask and 1 == 0) default else 0f
            fun pick(bit: Int, value: Float, fallback: Float) = Dp(if (mask and (1 shl bit) == 0) value else fallback)
            return callComposable(composer) {
                CardDefaults.cardElevation(
                    defaultElevation = Dp(base),
                    pressedElevation = pick(1, pressed, base),
                    focusedElevation = pick(2, focused, base),
                    hoveredElevation = pick(3, hovered, base + 1f),
                    draggedElevation = pick(4, dragged, base + 5f),
                    disabledElevation = pick(5, disabled, base)
                )
            }
        }
    }
}
