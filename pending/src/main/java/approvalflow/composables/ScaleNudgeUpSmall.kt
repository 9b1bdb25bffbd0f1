package approvalflow.composables

import gj.CoroutineScope
import s.Animatable
import s.AnimationVector1D
import s.StandardEasing
import s.tween

internal class ScaleNudgeUpSmall(
    private val state: Animatable<Float, AnimationVector1D>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Like ScaleNudgeUp but to 1.05, a bump slightly larger than 1.04, also 110 ms.
        state.animateTo(
            targetValue = 1.05f,
            animationSpec = tween(110, easing = StandardEasing)
        )
    }
}
