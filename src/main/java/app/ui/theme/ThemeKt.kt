package app.ui.theme

import Q.u_2
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import n0.h

/**
 * Built once at file load, so every AppTheme call shares this one scheme instance.
 */
private val colorScheme = u_2.h(
    primary = Color.h(),
    secondary = Color.h(),
    tertiary = Color.h()
)

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    // The typography value comes from elsewhere in this package.
    MaterialTheme(
        colorScheme = colorScheme,
        typography = typography,
        content = content
    )
}
