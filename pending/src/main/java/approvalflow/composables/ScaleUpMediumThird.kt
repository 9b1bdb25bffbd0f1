package approvalflow.composables

import gj.CoroutineScope
import s.Animatable
import s.AnimationVector1D
import s.StandardEasing
import s.tween

internal class ScaleUpMediumThird(
    private val state: Animatable<Float, AnimationVector1D>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Third identical medium grow: 2.1 over 900 ms, with the same easing as the rest.
        state.animateTo(
            targetValue = 2.1f,
            animationSpec = tween(900, easing = StandardEasing)
        )
    }
}
