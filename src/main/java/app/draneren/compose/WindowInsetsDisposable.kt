package app.draneren.compose

import android.view.Window
import androidx.compose.runtime.DisposableEffectResult
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * On dispose, lets the window fit system windows again and updates its system insets.
 */
class WindowInsetsDisposable(private val window: Window?) : DisposableEffectResult {
    /**
     * Fires when the effect leaves composition, so edge-to-edge mode does not stay on the window;
     * a null window makes this a no-op.
     */
    override fun dispose() {
        val win = window
        if (win != null) {
            WindowCompat.setDecorFitsSystemWindows(win, true)
            // f is applied to the inset types from h() on a controller for the decor view.
            WindowInsetsControllerCompat(win, win.decorView)
                .show(WindowInsetsCompat.Type.systemBars())
        }
    }
}
