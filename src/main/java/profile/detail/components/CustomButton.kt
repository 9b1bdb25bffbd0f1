package profile.detail.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A tappable row on a [background] fill: corners of [radius], or [otherShape] percent of the height
 * when given (50 makes a pill); a [strokeWidth] outline in [foreground]; a small shadow when
 * [hasShadow]. [contentPadding] pads the content inside the fill.
 */
@Composable
fun CustomButton(
    modifier: Modifier = Modifier,
    contentPadding: Modifier = Modifier,
    background: Color,
    foreground: Color,
    strokeWidth: Dp = 0.dp,
    radius: Dp = 8.dp,
    otherShape: Int? = null,
    hasShadow: Boolean = false,
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit,
) {
    val shape = if (otherShape != null) RoundedCornerShape(percent = otherShape) else RoundedCornerShape(radius)
    Row(
        modifier = modifier
            .then(if (hasShadow) Modifier.shadow(2.dp, shape) else Modifier)
            .clip(shape)
            .background(background, shape)
            .then(if (strokeWidth > 0.dp) Modifier.border(BorderStroke(strokeWidth, foreground), shape) else Modifier)
            .clickable(onClick = onClick)
            .then(contentPadding),
        verticalAlignment = Alignment.CenterVertically,
        content = content
    )
}
