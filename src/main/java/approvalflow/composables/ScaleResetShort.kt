/*
 * Suspending action that animates the given Float Animatable to 0 over 430 ms; its function type
 * lets an instance be handed directly to launch.
 */
package approvalflow.composables

import kotlinx.coroutines.CoroutineScope
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

internal class ScaleResetShort(
    private val state: Animatable<Float, AnimationVector1D>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // 430 ms is longer than the 330 ms of the Medium variants; the call suspends until 0 is
        // reached or it is cancelled.
        state.animateTo(
            targetValue = 0f,
            animationSpec = tween(430, easing = FastOutSlowInEasing)
        )
    }
}
