package app.draneren.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/**
 * The visit-pass screens' filled button: [text] in [textStyle] on [backgroundColor], inset by [padding].
 * While [showLoading] a spinner in the text colour takes the text's place; a disabled or loading button
 * does not react to taps. Also named NeoButton.
 */
@Composable
fun CustomButton(
    modifier: Modifier = Modifier,
    padding: Modifier = Modifier,
    backgroundColor: Color,
    shape: Shape,
    text: String,
    textStyle: TextStyle,
    enabled: Boolean = true,
    showLoading: Boolean = false,
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled && !showLoading,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = backgroundColor,
            disabledContainerColor = backgroundColor.copy(alpha = 0.5f)
        ),
        contentPadding = PaddingValues(0.dp)
    ) {
        if (showLoading) {
            CircularProgressIndicator(padding.size(24.dp), color = textStyle.color, strokeWidth = 2.dp)
        } else {
            Text(text = text, modifier = padding, style = textStyle)
        }
    }
}
