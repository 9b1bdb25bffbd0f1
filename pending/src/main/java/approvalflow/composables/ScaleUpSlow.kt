package approvalflow.composables

import gj.CoroutineScope
import s.Animatable
import s.AnimationVector1D
import s.StandardEasing
import s.tween

internal class ScaleUpSlow(
    private val state: Animatable<Float, AnimationVector1D>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the value reaches 2.1, taking 1050 ms; starting another animation cancels
        // this one.
        state.animateTo(
            targetValue = 2.1f,
            animationSpec = tween(1050, easing = StandardEasing)
        )
    }
}
