/*
 * Records where a layout is placed and how big it is into two Compose states, so other code can
 * read the layout's position and size.
 */
package app.draneren.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.P
import androidx.compose.ui.unit.IntSize

/**
 * Stores the position and size of the placed layout in [positionState] and [sizeState].
 */
internal class LayoutCoordinatesLambda(
    private val positionState: MutableState<Offset>,
    private val sizeState: MutableState<IntSize>
) : Function1<LayoutCoordinates, Unit> {

    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        val position = layoutCoordinates.P(Offset.Zero)
        setColor(positionState, position)
        // layoutCoordinates.size is the measured size in pixels.
        setTextUnit(sizeState, layoutCoordinates.size)
    }
}
