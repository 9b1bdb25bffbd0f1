package app.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp

/** Card shapes of the app's Compose screens. */
object CustomCardShape {
    /** A card rounded by its own radius at each corner: top-left [tl], top-right [tr], bottom-right [br], bottom-left [bl]. */
    fun custom(tl: Dp, tr: Dp, br: Dp, bl: Dp): RoundedCornerShape =
        RoundedCornerShape(topStart = tl, topEnd = tr, bottomEnd = br, bottomStart = bl)
}
