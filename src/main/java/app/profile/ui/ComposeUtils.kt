package app.profile.ui

import android.content.Context
import androidx.compose.ui.graphics.Color

/** Helpers for the profile's Compose views: drawables named by the server, and colours given as hex strings. */
object ComposeUtils {
    /** The id of the app drawable called [name], 0 when there is none. */
    fun getDrawableId(name: String, context: Context): Int =
        context.resources.getIdentifier(name, "drawable", context.packageName)

    /** "#RRGGBB" or "#AARRGGBB" as a Color. */
    fun parseColor(hex: String): Color = Color(android.graphics.Color.parseColor(hex))
}
