/*
 * Draws a card-like Box whose shadow and border follow a TicketShape built from the notch, corner
 * and inset parameters, and centers the given content inside it. notchFraction is the only shape
 * parameter without a default, so callers must always supply it.
 */
package app.draneren.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.theme.ColorPalette

@Composable
fun PreviewCustomCardShape(
    modifier: Modifier = Modifier,
    backgroundColor: Color = ColorPalette.cardBackground(),
    notchFraction: Float,
    notchWidth: Dp = 16.dp,
    elevation: Dp = 8.dp,
    borderColor: Color = ColorPalette.cardBorder(),
    cornerRadius: Dp = 16.dp,
    notchInsetPercent: Int = 0,
    content: @Composable () -> Unit,
) {
    // One shape instance feeds both the shadow and the border, so their outlines match exactly.
    val shape = TicketShape(
        notchFraction,
        notchWidth,
        cornerRadius,
        notchInsetPercent,
    )

    // The caller's modifier comes first, then shadow, border and background. When elevation is
    // above zero, shadow also clips the later border and background to the ticket outline.
    Box(
        modifier = modifier
            .shadow(elevation = elevation, shape = shape, spotColor = ColorPalette.cardShadow())
            .border(0.2.dp, borderColor, shape = shape)
            .background(backgroundColor),
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}
