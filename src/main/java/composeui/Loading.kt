package composeui

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.theme.ColorPalette

/** The app's loading spinner, in its loader colour; the caller's modifier sizes it. */
@Composable
fun Loading(modifier: Modifier = Modifier) {
    CircularProgressIndicator(modifier = modifier, color = ColorPalette.loaderColor())
}
