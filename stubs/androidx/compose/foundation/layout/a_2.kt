// Stands in for the minified androidx.compose.foundation.layout AspectRatioKt (reached as layout.a_2: b = aspectRatio
// with its default mask, bit 2: matchHeightConstraintsFirst defaults to false). Hands on to the real aspectRatio.
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier

object a_2 {
    fun b(modifier: Modifier, ratio: Float, matchHeightConstraintsFirst: Boolean, mask: Int, marker: Any?): Modifier =
        modifier.aspectRatio(ratio, if (mask and 2 != 0) false else matchHeightConstraintsFirst)
}
