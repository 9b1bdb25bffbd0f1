package app.draneren.compose

import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Record block for the full-screen graphics layer: draws the content of [drawScope] into the layer.
 */
internal class RecordFullScreenLambda(
    private val drawScope: ContentDrawScope
) : Function1<DrawScope, Unit> {

    /**
     * The record scope is ignored; the content is drawn through the captured outer scope, which
     * writes into the layer.
     */
    override fun invoke(record: DrawScope) {
        drawScope.drawContent()
    }
}
