/*
 * Every x coordinate is a fraction of the width passed through a step function that pulls it 5% of
 * the width toward 47.36% of the width, while y coordinates are plain fractions of the height. The
 * fill and both strokes use the same fractions, so the strokes lie on the fill's outline except at
 * the base line's ends. All paths are rebuilt on each call, and nothing is kept between draws.
 */
package app.banner

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke

/**
 * Draws the filled wave shape behind the banner content, then two gradient strokes: one along
 * the base of the wave and one along its curved edge.
 */
internal object WaveBackgroundDrawer : (DrawScope) -> Unit {

    /** Shifts [value] by [step] towards [limit]. */
    private fun wrapStep(limit: Float, step: Float, value: Float): Float = when {
        // Below limit moves up, above moves down, and at limit it stays, though the move can cross
        // limit: with limit 47.36 and step 5, 45 becomes 50, 0 becomes 5 and 100 becomes 95.
        value < limit -> value + step
        value > limit -> value - step
        else -> value
    }

    /** Shifts [value] by [step] towards [limit]. */
    private fun wrapStep2(limit: Float, step: Float, value: Float): Float = when {
        // Same arithmetic as wrapStep, but used only for the curved-edge stroke.
        value < limit -> value + step
        value > limit -> value - step
        else -> value
    }

    /** Shifts [value] by [step] towards [limit]. */
    private fun wrapStep3(limit: Float, step: Float, value: Float): Float = when {
        // Same arithmetic again, but used only for the base-line stroke.
        value < limit -> value + step
        value > limit -> value - step
        else -> value
    }

    override fun invoke(drawScope: DrawScope) {
        val path = Path()
        val width = drawScope.size.width
        val height = drawScope.size.height
        // For width 100, limit is 47.36 and step is 5, so the top edge runs from 95 to 5 instead
        // of from 100 to 0.
        val limit = width * 0.4736f
        val step = width * 0.05f
        path.moveTo(wrapStep(limit, step, width), 0f)
        path.lineTo(wrapStep(limit, step, 0f), 0f)
        val x0 = wrapStep(limit, step, 0f)
        val x1 = wrapStep(limit, step, width * 0.2164f)
        val x2 = wrapStep(limit, step, width * 0.2494f)
        // Reused as the y of both the left and the right shoulder points, so the wave is level
        // there.
        val f2 = height * 0.3587f
        path.cubicTo(x0, 0f, x1, height * 0.2464f, x2, f2)
        path.cubicTo(
            wrapStep(limit, step, width * 0.2682f),
            height * 0.4236f,
            wrapStep(limit, step, width * 0.2874f),
            height * 0.6225f,
            wrapStep(limit, step, width * 0.3003f),
            height * 0.7813f,
        )
        path.cubicTo(
            wrapStep(limit, step, width * 0.3111f),
            height * 0.9116f,
            wrapStep(limit, step, width * 0.3312f),
            height,
            wrapStep(limit, step, width * 0.3537f),
            height,
        )
        // The limit maps to itself, so this vertex sits exactly at 47.36% of the width.
        path.lineTo(wrapStep(limit, step, limit), height)
        path.lineTo(wrapStep(limit, step, width * 0.6393f), height)
        path.cubicTo(
            wrapStep(limit, step, width * 0.6669f),
            height,
            wrapStep(limit, step, width * 0.6901f),
            height * 0.8662f,
            wrapStep(limit, step, width * 0.7012f),
            height * 0.7016f,
        )
        path.cubicTo(
            wrapStep(limit, step, width * 0.7101f),
            height * 0.5689f,
            wrapStep(limit, step, width * 0.7245f),
            height * 0.4271f,
            wrapStep(limit, step, width * 0.7465f),
            f2,
        )
        path.cubicTo(
            wrapStep(limit, step, 0.7859f * width),
            height * 0.2365f,
            wrapStep(limit, step, width),
            0f,
            wrapStep(limit, step, width),
            0f,
        )
        // Closing adds no visible edge, since the last curve already ends at the starting point.
        path.close()
        // startY is the bottom and endY is the top, so the first colour lies along the base and
        // blends into the second at the top edge.
        drawScope.drawPath(
            path = path,
            brush = Brush.verticalGradient(
                listOf(
                    Color(582002841),
                    Color(11577497),
                ),
                startY = height,
                endY = 0f,
            ),
            style = Fill,
        )

        // Retraces the fill's curved outline from the left shoulder to the right one, without the
        // top edge, and stays open because it is stroked, not filled.
        val path2 = Path()
        val limit2 = width * 0.4736f
        val step2 = width * 0.05f
        val y0 = wrapStep2(limit2, step2, width * 0.2494f)
        val f5 = height * 0.3587f
        path2.moveTo(y0, f5)
        path2.cubicTo(
            wrapStep2(limit2, step2, width * 0.2682f),
            height * 0.4236f,
            wrapStep2(limit2, step2, width * 0.2874f),
            height * 0.6225f,
            wrapStep2(limit2, step2, width * 0.3003f),
            height * 0.7813f,
        )
        path2.cubicTo(
            wrapStep2(limit2, step2, width * 0.3111f),
            height * 0.9116f,
            wrapStep2(limit2, step2, width * 0.3312f),
            height,
            wrapStep2(limit2, step2, width * 0.3537f),
            height,
        )
        path2.lineTo(wrapStep2(limit2, step2, width * 0.6393f), height)
        path2.cubicTo(
            wrapStep2(limit2, step2, width * 0.6669f),
            height,
            wrapStep2(limit2, step2, width * 0.6901f),
            height * 0.8662f,
            wrapStep2(limit2, step2, width * 0.7012f),
            height * 0.7016f,
        )
        path2.cubicTo(
            wrapStep2(limit2, step2, width * 0.7101f),
            height * 0.5689f,
            wrapStep2(limit2, step2, width * 0.7245f),
            height * 0.4271f,
            wrapStep2(limit2, step2, width * 0.7465f),
            f5,
        )
        // Straight line along the base of the wave.
        val path3 = Path()
        val limit4 = width * 0.4736f
        val step4 = width * 0.05f
        // For width 100, this runs from 39.37 to 59.93, about 1 unit past each end of the fill's
        // base at 40.37 and 58.93.
        path3.moveTo(wrapStep3(limit4, step4, width * 0.3437f), height)
        path3.lineTo(wrapStep3(limit4, step4, width * 0.6493f), height)
        // The gradient covers only the lower half of the height, and the base line lies at height,
        // so the line takes the end colour along its whole length.
        drawScope.drawPath(
            path = path3,
            brush = Brush.verticalGradient(
                listOf(
                    Color(11577497),
                    Color(4289767577L).copy(alpha = 0.4f),
                ),
                startY = height / 2f,
                endY = height,
            ),
            style = Stroke(
                width = 3.4f,
                cap = StrokeCap.Round,
                join = StrokeJoin.Round,
            ),
        )
        // Drawn last, so the 2-pixel curve lies over the fill and meets the 3.4-pixel base line.
        drawScope.drawPath(
            path = path2,
            brush = Brush.verticalGradient(
                listOf(
                    Color(11577497),
                    Color(4289767577L).copy(alpha = 0.4f),
                ),
                startY = height / 2f,
                endY = height,
            ),
            style = Stroke(
                width = 2f,
                cap = StrokeCap.Round,
                join = StrokeJoin.Round,
            ),
        )
    }
}
