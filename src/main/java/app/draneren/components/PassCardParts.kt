package app.draneren.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A pass drawn as a ticket: [content] inside a [backgroundColor] card with a notch cut into each side at
 * [notchFraction] of its height ([notchWidth] across), raised by [elevation] and padded by [contentPadding].
 */
@Composable
fun PassCard(
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    notchFraction: Float,
    notchWidth: Dp,
    elevation: Dp,
    cornerRadius: Dp = 16.dp,
    contentPadding: Dp = 0.dp,
    content: @Composable () -> Unit
) {
    val shape = TicketShape(notchFraction, notchWidth, cornerRadius)
    Box(
        modifier = modifier
            .shadow(elevation, shape)
            .clip(shape)
            .background(backgroundColor, shape)
            .padding(contentPadding)
    ) {
        content()
    }
}

/** The pass screens' button with free content: [backgroundColor] on [shape]; a tap runs [onClick]. */
@Composable
fun CustomButton(
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    shape: Shape,
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit,
    onClick: () -> Unit
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = ButtonDefaults.buttonColors(containerColor = backgroundColor),
        content = content
    )
}

/**
 * A themed card: [content] on [color] with rounded [cornerRadius] corners, a hairline border of [borderWidth] and a
 * soft shadow of [elevation] whose darkness is [shadowAlpha]; [shadowSpread] widens the shadow by that many dp.
 */
@Composable
fun ThemeCardView(
    modifier: Modifier = Modifier,
    color: Color,
    shadowAlpha: Float,
    cornerRadius: Dp,
    borderWidth: Dp,
    elevation: Dp,
    shadowSpread: Int,
    content: @Composable () -> Unit
) {
    val shape = androidx.compose.foundation.shape.RoundedCornerShape(cornerRadius)
    val shadowColor = Color.Black.copy(alpha = shadowAlpha)
    Box(
        modifier = modifier
            .shadow(elevation + shadowSpread.dp, shape, ambientColor = shadowColor, spotColor = shadowColor)
            .clip(shape)
            .background(color, shape)
            .then(if (borderWidth > 0.dp) Modifier.border(borderWidth, shadowColor, shape) else Modifier)
    ) {
        content()
    }
}
