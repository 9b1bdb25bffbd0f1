/*
 * Suspending action that animates the given Float Animatable to 1.05 over 110 ms, starting from
 * wherever the value and its velocity currently are.
 */
package approvalflow.composables

import kotlinx.coroutines.CoroutineScope
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

internal class ScaleNudgeUpSmall(
    private val state: Animatable<Float, AnimationVector1D>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // From 1.0 this is a 5% rise, front-loaded by FastOutSlowInEasing; a newer animateTo on
        // the same Animatable interrupts it.
        state.animateTo(
            targetValue = 1.05f,
            animationSpec = tween(110, easing = FastOutSlowInEasing)
        )
    }
}
