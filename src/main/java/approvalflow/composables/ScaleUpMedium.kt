/*
 * Suspending action that animates the given Float Animatable from its current value up to 2.1 over
 * 900 ms with FastOutSlowInEasing.
 */
package approvalflow.composables

import kotlinx.coroutines.CoroutineScope
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

internal class ScaleUpMedium(
    private val state: Animatable<Float, AnimationVector1D>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // From 0 this covers 2.1 units, most of it early in the 900 ms; another animateTo on this
        // Animatable cancels it partway.
        state.animateTo(
            targetValue = 2.1f,
            animationSpec = tween(900, easing = FastOutSlowInEasing)
        )
    }
}
