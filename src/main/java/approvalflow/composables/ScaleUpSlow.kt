/*
 * Suspending action that animates the given Float Animatable up to 2.1 over 1050 ms, which is 150
 * ms longer than the Medium variants.
 */
package approvalflow.composables

import kotlinx.coroutines.CoroutineScope
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

internal class ScaleUpSlow(
    private val state: Animatable<Float, AnimationVector1D>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // From 0 the value moves fast at first and then eases into 2.1; a newer animateTo on the
        // same Animatable cancels this one.
        state.animateTo(
            targetValue = 2.1f,
            animationSpec = tween(1050, easing = FastOutSlowInEasing)
        )
    }
}
