/*
 * Draws one selectable date chip as a SelectableTextBox. The text style, border and background all
 * switch together on isHighlighted: primary colour and selected background when true, neutral
 * colours otherwise. isEnabled and the click callback are passed through unchanged.
 */
package app.draneren.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.ColorPalette
import androidx.compose.ui.text.font.FontWeight

@Composable
fun VisitDateItemView(
    modifier: Modifier = Modifier,
    text: String = "",
    isHighlighted: Boolean = false,
    onUIAction: () -> Unit,
    isEnabled: Boolean
) {
    // Only colour and weight differ between the two branches. Font size stays 14.sp, so toggling
    // the highlight does not change the text size.
    val textStyle = if (isHighlighted) {
        TextStyle(
            color = ColorPalette.primary(),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold
        )
    } else {
        TextStyle(
            color = ColorPalette.secondaryText(),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal
        )
    }

    // Despite its name, this holds a whole BorderStroke. The width is always 1.dp and only the
    // colour follows isHighlighted.
    val borderColor = if (isHighlighted) {
        BorderStroke(1.dp, ColorPalette.primary())
    } else {
        BorderStroke(1.dp, ColorPalette.border())
    }

    val bck = if (isHighlighted) {
        ColorPalette.selectedBackground()
    } else {
        ColorPalette.surface()
    }

    // The caller's modifier sizes the box, while the 12.dp vertical padding goes only on the text.
    SelectableTextBox(
        modifier = modifier,
        textModifier = Modifier.padding(vertical = 12.dp),
        backgroundColor = bck,
        shape = RoundedCornerShape(8.dp),
        text = text,
        textStyle = textStyle,
        enabled = isEnabled,
        border = borderColor,
        onClick = { onUIAction() }
    )
}
