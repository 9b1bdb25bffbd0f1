package app.banner

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

/** Tap handler that calls [onTimeout] only once, guarded by [flag]. */
internal class FrameTimeCallback(
    private val onTimeout: () -> Unit,
    private val flag: MutableState<Boolean>,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        // Flag is set before the call, so taps after the first do nothing until something resets
        // the flag.
        if (!flag.value) {
            flag.value = true
            onTimeout()
        }
    }
}
