/*
 * Draws the fixed invite line that sits under the title of the app-not-available card. It spans
 * the full width in 13 sp medium-weight AppFontFamily text, coloured headlineColor2.
 */
package app.draneren.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.profile.ui.hoodComposeText
import app.ui.theme.AppFontFamily
import theme.headlineColor2

@Composable
fun AppNotAvailableSubtitle() {

    hoodComposeText(
        modifier = Modifier.fillMaxWidth(),
        text = "Spread the word & invite your friends to join!",
        style = TextStyle(
            color = headlineColor2,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFontFamily
        )
    )
}
