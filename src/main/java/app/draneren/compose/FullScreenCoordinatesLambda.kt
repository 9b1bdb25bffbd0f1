package app.draneren.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.P
import androidx.compose.ui.unit.IntSize

/**
 * Stores the position and size of the placed full-screen layout in [positionState] and [sizeState].
 */
internal class FullScreenCoordinatesLambda(
    private val positionState: MutableState<Offset>,
    private val sizeState: MutableState<IntSize>
) : Function1<LayoutCoordinates, Unit> {

    /**
     * Called on each placement; P converts the local origin, and the states are replaced with the
     * new offset and size each time.
     */
    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        val position = layoutCoordinates.P(Offset.Zero)
        setColorSlot(positionState, position)
        setSizeValue(sizeState, layoutCoordinates.size)
    }
}
