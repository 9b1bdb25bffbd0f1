package app.draneren.compose

import android.content.Context
import androidx.compose.runtime.MutableState
import gj.c0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import n0.J1_2
import q0.c_2

/**
 * Holds everything the map-opening coroutine needs, so a plain click handler can start it without
 * reading composition state itself.
 */
internal class SubmitDraneRenLambda(
    private val scope: CoroutineScope,
    private val action: c_2,
    private val latitude: Double?,
    private val longitude: Double?,
    private val context: Context,
    private val visibleState: MutableState<Boolean>,
    private val passState: MutableState<J1_2?>
) : Function0<Unit> {
    override fun invoke() {
        // Each call launches a fresh coroutine, so repeated clicks are not merged.
        scope.launch(
            c0_2.b(),
            block = OpenMapsCoroutine(action, latitude, longitude, context, visibleState, passState)
        )
    }
}
