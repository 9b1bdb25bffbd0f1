/*
 * Shrinks a graphics layer in proportion to fraction.
 */
package profile.components

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.util.lerp

internal class ScaleLayerBlock(
    private val fraction: Float
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        // A fraction of 0 gives 1, 0.5 gives 0.8, and 1 gives 0.6. The result multiplies any
        // existing scale instead of replacing it.
        val scale = lerp(1f, 0.6f, fraction)
        with(graphicsLayer) {
            scaleX *= scale
            scaleY *= scale
        }
    }
}
