/*
 * Suspending action that animates the given Float Animatable to 0 over 630 ms with
 * FastOutSlowInEasing, starting from its current value and velocity.
 */
package approvalflow.composables

import kotlinx.coroutines.CoroutineScope
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

internal class ScaleResetSlow(
    private val state: Animatable<Float, AnimationVector1D>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // From 2.1, the whole 2.1 drop spans 630 ms, with most of it early; a newer animateTo on
        // the same Animatable cuts it short.
        state.animateTo(
            targetValue = 0f,
            animationSpec = tween(630, easing = FastOutSlowInEasing)
        )
    }
}
