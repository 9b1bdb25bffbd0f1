/*
 * Suspending action that animates the given Float Animatable down to 0 over 330 ms; being a
 * suspend (CoroutineScope) -> Unit, an instance can be passed to launch.
 */
package approvalflow.composables

import kotlinx.coroutines.CoroutineScope
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

internal class ScaleResetMedium(
    private val state: Animatable<Float, AnimationVector1D>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // From 2.1, the value drops quickly at first and then eases into 0; it resumes the caller
        // only after finishing or being cancelled.
        state.animateTo(
            targetValue = 0f,
            animationSpec = tween(330, easing = FastOutSlowInEasing)
        )
    }
}
