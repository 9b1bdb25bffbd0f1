/*
 * Wraps composable content in MaterialTheme using this module's color scheme and typography.
 */
package app.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Overrides only primary, secondary and tertiary; other roles keep lightColorScheme defaults.
 */
private val colorScheme = lightColorScheme(
    primary = Color.Transparent,
    secondary = Color.Transparent,
    tertiary = Color.Transparent
)

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = colorScheme,
        typography = typography,
        content = content
    )
}
