/*
 * Draws a circular avatar inside a progress ring. A Canvas fills the box and paints a faint full
 * circle, then an arc that starts at the top, and the image is drawn over it. The image is shrunk
 * so the stroke stays visible around it.
 */
package com.app.nobrokerhood.features.mysociety.ui.composables

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.app.nobrokerhood.R
import app.profile.ui.hoodComposeImage

/**
 * The user's picture ([mediaUrl], the default avatar while it is missing) in a circle, ringed by an arc that covers
 * [progress] percent (0..100) of the circle in [progressColor] over a faint full track.
 */
@Composable
fun ProfileImageWithProgressRing(
    mediaUrl: String?,
    progress: Int,
    progressColor: Color,
    modifier: Modifier = Modifier,
    size: Dp = 48.dp,
    ringWidth: Dp = 3.dp
) {
    // Clamps progress, so values out of range give an empty or full ring: 25 gives 90 degrees, 150
    // gives 360, and -5 gives 0.
    val sweep = 360f * progress.coerceIn(0, 100) / 100f
    // Padding comes before size, so the 12dp start and top offset is added outside the ring's size
    // instead of shrinking it.
    Box(modifier = modifier.padding(start = 12.dp, top = 12.dp).size(size), contentAlignment = Alignment.Center) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            val stroke = Stroke(width = ringWidth.toPx(), cap = StrokeCap.Round)
            drawArc(progressColor.copy(alpha = 0.2f), 0f, 360f, false, style = stroke)
            // Starting at -90 puts the arc's start at twelve o'clock, and a positive sweep runs
            // clockwise from there.
            drawArc(progressColor, -90f, sweep, false, style = stroke)
        }
        // The image is drawn after the Canvas, so it sits above the ring. With the defaults its
        // size is 48 - 3×3 = 39dp, which leaves 4.5dp on each side for the 3dp stroke.
        hoodComposeImage(
            modifier = Modifier.size(size - ringWidth * 3).clip(CircleShape),
            url = mediaUrl ?: "",
            placeholder = R.drawable.profile_pic,
            contentDescription = "",
            contentScale = ContentScale.Crop
        )
    }
}
