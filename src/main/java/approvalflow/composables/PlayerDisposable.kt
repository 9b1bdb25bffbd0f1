/*
 * Releases the held ExoPlayer when the DisposableEffect that returned this is disposed, so the
 * player cannot be reused afterwards.
 */
package approvalflow.composables

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class PlayerDisposable(
    private val player: ExoPlayer
) : DisposableEffectResult {

    override fun dispose() {
        player.release()
    }
}
