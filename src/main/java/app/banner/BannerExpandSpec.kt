/*
 * Gives a banner-state transition segment a fixed 400 ms Dp tween, with invoke simply forwarding
 * to dpTween.
 */
package app.banner

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import com.app.nobrokerhood.features.app_bar_banner.data.models.BannerState

/** 400 ms tween for an animated Dp value of the banner transition. */
internal object BannerExpandSpec :
    @Composable (Transition.Segment<MutableState<BannerState>>) -> FiniteAnimationSpec<Dp> {
    @Composable
    fun dpTween(
        animateDp: Transition.Segment<MutableState<BannerState>>,
    ): FiniteAnimationSpec<Dp> {
        // The segment argument is never read, so the duration and easing are the same for every
        // change, and each call builds a new tween.
        val spec = tween<Dp>(durationMillis = 400)
        return spec
    }

    @Composable
    override fun invoke(p1: Transition.Segment<MutableState<BannerState>>): FiniteAnimationSpec<Dp> =
        dpTween(p1)
}
