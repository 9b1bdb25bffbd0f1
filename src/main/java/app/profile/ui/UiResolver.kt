package app.profile.ui

import androidx.compose.ui.graphics.Color

/** Resolves server-given style values for Compose views. */
object UiResolver {
    /** "#RRGGBB" or "#AARRGGBB" as a Color; a missing or malformed value gives Color.Unspecified (the style's own colour). */
    fun parseColorSafe(hex: String?): Color =
        runCatching { Color(android.graphics.Color.parseColor(hex)) }.getOrDefault(Color.Unspecified)
}
