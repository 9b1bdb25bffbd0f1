/*
 * Suspending action that animates the given Float Animatable to 0 over 330 ms with
 * FastOutSlowInEasing, with the same target and timing as ScaleResetMedium.
 */
package approvalflow.composables

import kotlinx.coroutines.CoroutineScope
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

internal class ScaleResetMediumAgain(
    private val state: Animatable<Float, AnimationVector1D>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any animateTo already running on this Animatable is cancelled when this starts, so only
        // the latest target takes effect.
        state.animateTo(
            targetValue = 0f,
            animationSpec = tween(330, easing = FastOutSlowInEasing)
        )
    }
}
