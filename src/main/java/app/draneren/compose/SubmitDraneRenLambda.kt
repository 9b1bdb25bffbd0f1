/*
 * Starts OpenMapsCoroutine in the given scope on the IO dispatcher, handing it the graphics layer,
 * the optional coordinates, the context and the two mutable states.
 */
package app.draneren.compose

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.layer.GraphicsLayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SubmitDraneRenLambda(
    private val scope: CoroutineScope,
    private val action: GraphicsLayer,
    private val latitude: Double?,
    private val longitude: Double?,
    private val context: Context,
    private val visibleState: MutableState<Boolean>,
    private val passState: MutableState<ImageBitmap?>
) : Function0<Unit> {
    override fun invoke() {
        // Each invoke launches a new coroutine and returns at once; the Job is discarded, so only
        // cancelling scope stops the work.
        scope.launch(
            Dispatchers.IO,
            block = OpenMapsCoroutine(action, latitude, longitude, context, visibleState, passState)
        )
    }
}
