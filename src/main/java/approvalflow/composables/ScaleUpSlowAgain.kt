/*
 * Suspending action that animates the given Float Animatable to 2.1 over 1050 ms with
 * FastOutSlowInEasing, matching ScaleUpSlow in target and timing.
 */
package approvalflow.composables

import kotlinx.coroutines.CoroutineScope
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

internal class ScaleUpSlowAgain(
    private val state: Animatable<Float, AnimationVector1D>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends the calling coroutine for up to 1050 ms; it resumes earlier only if the
        // animation is cancelled by another on this Animatable.
        state.animateTo(
            targetValue = 2.1f,
            animationSpec = tween(1050, easing = FastOutSlowInEasing)
        )
    }
}
