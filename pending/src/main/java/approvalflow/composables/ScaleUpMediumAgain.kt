package approvalflow.composables

import gj.CoroutineScope
import s.Animatable
import s.AnimationVector1D
import s.StandardEasing
import s.tween

internal class ScaleUpMediumAgain(
    private val state: Animatable<Float, AnimationVector1D>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Repeats ScaleUpMedium exactly: target 2.1 over 900 ms, meant to follow a reset.
        state.animateTo(
            targetValue = 2.1f,
            animationSpec = tween(900, easing = StandardEasing)
        )
    }
}
