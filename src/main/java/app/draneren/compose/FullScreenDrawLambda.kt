/*
 * Records content into a graphics layer through RecordFullScreenLambda, then draws that layer, the
 * same flow DrawWithContentLambda follows.
 */
package app.draneren.compose

import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer

/**
 * Records the content into [layer] through [RecordFullScreenLambda], then draws [layer].
 */
internal class FullScreenDrawLambda(
    private val layer: GraphicsLayer
) : Function1<ContentDrawScope, Unit> {

    override fun invoke(drawWithContent: ContentDrawScope) {
        // The with block supplies the draw scope that record runs in, so the layer takes this
        // scope's size.
        with(drawWithContent) {
            layer.record(block = RecordFullScreenLambda(drawWithContent))
        }
        drawWithContent.drawLayer(layer)
    }
}
