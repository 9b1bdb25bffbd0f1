package app.draneren.compose

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.layer.GraphicsLayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Launches [sharePasscode] in [scope].
 */
internal class SharePasscodeAction(
    private val scope: CoroutineScope,
    private val source: GraphicsLayer,
    private val context: Context,
    private val loadingState: MutableState<Boolean>,
    private val passState: MutableState<ImageBitmap?>,
    private val name: String,
    private val apartment: String,
    private val passCode: String
) : Function0<Unit> {

    /**
     * The dispatcher from Dispatchers.IO runs the capture, file write and chooser launch off the
     * calling frame; errors inside are caught by sharePasscode.
     */
    override fun invoke() {
        scope.launch(Dispatchers.IO) {
            sharePasscode(source, context, loadingState, passState, name, apartment, passCode)
        }
    }
}
