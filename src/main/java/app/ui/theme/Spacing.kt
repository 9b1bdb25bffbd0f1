package app.ui.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The app's spacing steps for Compose screens: [base] is the usual gap and corner of cards. */
object Spacing {
    val base: Dp = 16.dp
}
