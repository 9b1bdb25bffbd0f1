package app.draneren.components

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

/**
 * A pass card's ticket outline: a rounded rectangle with a half-round notch cut into each side at [notchFraction] of
 * its height; [notchWidth] is the notch's diameter, [notchInsetPercent] moves both notches inwards by that share of
 * the width.
 */
class TicketShape(
    private val notchFraction: Float,
    private val notchWidth: Dp,
    private val cornerRadius: Dp,
    private val notchInsetPercent: Int = 0
) : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val radius = with(density) { cornerRadius.toPx() }
        val notch = with(density) { notchWidth.toPx() } / 2f
        val inset = size.width * notchInsetPercent / 100f
        val y = size.height * notchFraction
        val card = Path().apply { addRoundRect(RoundRect(0f, 0f, size.width, size.height, CornerRadius(radius))) }
        val notches = Path().apply {
            addOval(Rect(center = Offset(inset, y), radius = notch))
            addOval(Rect(center = Offset(size.width - inset, y), radius = notch))
        }
        return Outline.Generic(Path.combine(PathOperation.Difference, card, notches))
    }
}
