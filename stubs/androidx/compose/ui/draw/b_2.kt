// Stands in for the minified androidx.compose.ui.draw DrawModifierKt (reached as draw.b_2: b = drawBehind). Hands on
// to the real drawBehind.
package androidx.compose.ui.draw

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.DrawScope

object b_2 {
    fun b(modifier: Modifier, onDraw: (DrawScope) -> Unit): Modifier = modifier.drawBehind { onDraw(this) }
}
