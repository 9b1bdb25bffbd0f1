/*
 * Draws one outlined, fully rounded row with an icon followed by text, and the whole row, padding
 * included, responds to taps. The caller supplies the text, the icon resource and the click
 * action, and may override the spacing, the type and the colours.
 */
package app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/** A pill-shaped action: an icon and a text on [backgroundColor] inside a [borderColor] outline; a tap runs [onClick]. */
@Composable
fun IconTextAction(
    modifier: Modifier = Modifier,
    iconModifier: Modifier = Modifier,
    text: String,
    iconRes: Int,
    contentPadding: PaddingValues = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
    textStyle: TextStyle = TextStyle(),
    backgroundColor: Color = Color.White,
    borderColor: Color = Color.LightGray,
    onClick: () -> Unit
) {
    // A percentage of 50 rounds each end by half the row's smaller side, so the row stays a pill
    // at any size.
    val shape = RoundedCornerShape(50)
    // Modifier order matters here. clip comes before clickable, so the press ripple stays inside
    // the pill, and padding comes after clickable, so the padded margin also takes taps.
    Row(
        modifier = modifier
            .clip(shape)
            .background(backgroundColor, shape)
            .border(1.dp, borderColor, shape)
            .clickable(onClick = onClick)
            .padding(contentPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no description, so screen readers announce only the text.
        Image(painter = painterResource(iconRes), contentDescription = null, modifier = iconModifier)
        Spacer(modifier = Modifier.width(4.dp))
        Text(text = text, style = textStyle)
    }
}
