package approvalflow.composables

import gj.CoroutineScope
import s.Animatable
import s.AnimationVector1D
import s.StandardEasing
import s.tween

internal class ScaleResetSlow(
    private val state: Animatable<Float, AnimationVector1D>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Shrinks the value back to zero over 630 ms, so the element is drawn at no size.
        state.animateTo(
            targetValue = 0f,
            animationSpec = tween(630, easing = StandardEasing)
        )
    }
}
