// Stands in for the minified androidx.compose.ui.draw ClipKt (k0.g_2: a = clip(shape)); hands on to the real one.
package k0

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape

object g_2 {
    fun a(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)
}
