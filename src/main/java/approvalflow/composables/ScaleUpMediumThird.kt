/*
 * Suspending action that animates the given Float Animatable to 2.1 over 900 ms; being a suspend
 * (CoroutineScope) -> Unit, an instance can be handed to launch.
 */
package approvalflow.composables

import kotlinx.coroutines.CoroutineScope
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

internal class ScaleUpMediumThird(
    private val state: Animatable<Float, AnimationVector1D>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The movement starts from the Animatable's current value and velocity, so a run
        // interrupted halfway continues smoothly toward 2.1.
        state.animateTo(
            targetValue = 2.1f,
            animationSpec = tween(900, easing = FastOutSlowInEasing)
        )
    }
}
