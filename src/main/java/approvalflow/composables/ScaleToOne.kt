/*
 * Suspending action that animates the given Float Animatable back to exactly 1.0 over 110 ms; an
 * instance can be passed straight to launch.
 */
package approvalflow.composables

import kotlinx.coroutines.CoroutineScope
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

internal class ScaleToOne(
    private val state: Animatable<Float, AnimationVector1D>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // From 1.04 or 1.05 this undoes the small rise in 110 ms; the caller resumes only when the
        // value settles or the animation is cancelled.
        state.animateTo(
            targetValue = 1.0f,
            animationSpec = tween(110, easing = FastOutSlowInEasing)
        )
    }
}
