/*
 * Draws one answer button: a Material3 Button inside a Box that carries the outer modifier,
 * showing either a spinner or an icon-and-text row depending on isLoading. The click is gated
 * inside the lambda rather than by disabling the button. As a result, the button keeps its enabled
 * colours while it loads.
 */
package approvalflow.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * An answer button of the approval nudge: icon [iconRes] (tinted [iconTint], [iconSize]) and the text [textRes] on a
 * [containerColor] button of [shape] and [border], sized by [buttonModifier] inside [modifier]. While [isLoading] a
 * spinner takes the content's place and the button does not react.
 */
@Composable
fun composeIconButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    shape: Shape,
    containerColor: Color,
    border: BorderStroke?,
    iconRes: Int,
    iconTint: Color,
    iconSize: Dp,
    textRes: Int,
    textStyle: TextStyle,
    buttonModifier: Modifier = Modifier,
    isLoading: Boolean = false
) {
    Box(modifier = modifier) {
        // The guard drops taps while isLoading, so a second tap during a pending answer does not
        // run onClick again. The button stays enabled, which keeps containerColor unchanged.
        Button(
            onClick = { if (!isLoading) onClick() },
            modifier = buttonModifier,
            shape = shape,
            colors = ButtonDefaults.buttonColors(containerColor = containerColor, contentColor = iconTint),
            border = border
        ) {
            if (isLoading) {
                // A fixed 20 dp spinner in iconTint, so it shows on the same container colour as
                // the icon it replaces.
                CircularProgressIndicator(modifier = Modifier.size(20.dp), color = iconTint, strokeWidth = 2.dp)
            } else {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // contentDescription is null, so screen readers announce only the text beside
                    // the icon.
                    Icon(painter = painterResource(iconRes), contentDescription = null, tint = iconTint, modifier = Modifier.size(iconSize))
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(text = stringResource(textRes), style = textStyle)
                }
            }
        }
    }
}
