/*
 * Routes drawn content through a graphics layer: the content is recorded into the layer, then the
 * layer is drawn to the screen.
 */
package app.draneren.compose

import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer

/**
 * Records the content into [layer] through [DrawRecordLambda], then draws [layer].
 */
internal class DrawWithContentLambda(
    private val layer: GraphicsLayer
) : Function1<ContentDrawScope, Unit> {

    override fun invoke(drawWithContent: ContentDrawScope) {
        with(drawWithContent) {
            layer.record(block = DrawRecordLambda(drawWithContent))
        }
        // Without this, the content would only be recorded and never shown.
        drawWithContent.drawLayer(layer)
    }
}
