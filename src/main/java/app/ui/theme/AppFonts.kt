package app.ui.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.app.nobrokerhood.R

/** The app's one text face (Manrope) in the four weights it ships; other weights are synthesised from these. */
val AppFontFamily = FontFamily(
    Font(R.font.manrope_light, FontWeight.Light),
    Font(R.font.manrope_regular, FontWeight.Normal),
    Font(R.font.manrope_semi_bold, FontWeight.SemiBold),
    Font(R.font.manrope_bold, FontWeight.Bold)
)

fun appFontFamily(): FontFamily = AppFontFamily

/** Some screens read the family as a value rather than a call. */
@get:JvmName("appFontFamilyValue")
val appFontFamily: FontFamily get() = AppFontFamily

object AppFonts {
    fun fontFamily(): FontFamily = AppFontFamily
}
