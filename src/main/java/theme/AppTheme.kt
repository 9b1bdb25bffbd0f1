package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import app.ui.theme.AppFontFamily

/**
 * The visit-pass screens' theme: AppTheme { ... } draws its content in the app's Material theme
 * (app.ui.theme.AppTheme); AppTheme.typography holds the text styles those screens read.
 */
object AppTheme {
    val typography: Typography = Typography

    @Composable
    operator fun invoke(content: @Composable () -> Unit) = app.ui.theme.AppTheme(content)

    object Typography {
        /** Body text: 14 sp in the app's face, in its primary text colour. */
        val body = TextStyle(color = PrimaryText, fontSize = 14.sp, fontFamily = AppFontFamily)
    }
}
