package approvalflow.composables

import gj.CoroutineScope
import s.Animatable
import s.AnimationVector1D
import s.StandardEasing
import s.tween

internal class ScaleResetMedium(
    private val state: Animatable<Float, AnimationVector1D>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Drops the value to zero in 330 ms, about half the 630 ms slow reset.
        state.animateTo(
            targetValue = 0f,
            animationSpec = tween(330, easing = StandardEasing)
        )
    }
}
