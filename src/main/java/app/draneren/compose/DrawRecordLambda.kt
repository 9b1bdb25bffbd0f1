package app.draneren.compose

import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Record block for the graphics layer: draws the content of [drawScope] into the layer.
 */
internal class DrawRecordLambda(
    private val drawScope: ContentDrawScope
) : Function1<DrawScope, Unit> {

    /**
     * The record parameter goes unused; drawing goes through the captured ContentDrawScope, so the
     * layer holds exactly what this node would have drawn.
     */
    override fun invoke(record: DrawScope) {
        drawScope.drawContent()
    }
}
