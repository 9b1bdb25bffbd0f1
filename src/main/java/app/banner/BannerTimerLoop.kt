package app.banner

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

/** Detects taps on the banner; the first tap runs [onTimeout]. */
internal class BannerTimerLoop(
    private val onTimeout: () -> Unit,
    private val flag: MutableState<Boolean>,
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(p1: PointerInputScope) {
        // Suspends until the pointer input scope is cancelled, so it handles every tap, not just
        // one.
        p1.detectTapGestures(onTap = FrameTimeCallback(onTimeout, flag))
    }
}
