package approvalflow.composables

import gj.CoroutineScope
import s.Animatable
import s.AnimationVector1D
import s.StandardEasing
import s.tween

internal class ScaleResetMediumAgain(
    private val state: Animatable<Float, AnimationVector1D>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Repeats ScaleResetMedium exactly: back to zero over 330 ms after a medium grow.
        state.animateTo(
            targetValue = 0f,
            animationSpec = tween(330, easing = StandardEasing)
        )
    }
}
