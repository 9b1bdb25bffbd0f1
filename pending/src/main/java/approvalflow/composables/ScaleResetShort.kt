package approvalflow.composables

import gj.CoroutineScope
import s.Animatable
import s.AnimationVector1D
import s.StandardEasing
import s.tween

internal class ScaleResetShort(
    private val state: Animatable<Float, AnimationVector1D>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Returns the value to zero in 430 ms, between the 330 ms and 630 ms resets.
        state.animateTo(
            targetValue = 0f,
            animationSpec = tween(430, easing = StandardEasing)
        )
    }
}
