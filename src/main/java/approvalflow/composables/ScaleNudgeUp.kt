/*
 * Suspending action that animates the given Float Animatable from its current value to 1.04 over
 * 110 ms; its function type lets an instance go straight to launch.
 */
package approvalflow.composables

import kotlinx.coroutines.CoroutineScope
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

internal class ScaleNudgeUp(
    private val state: Animatable<Float, AnimationVector1D>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until 1.04 is reached; starting another animateTo on this Animatable cancels
        // this one partway through.
        state.animateTo(
            targetValue = 1.04f,
            animationSpec = tween(110, easing = FastOutSlowInEasing)
        )
    }
}
