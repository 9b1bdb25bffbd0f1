package app.draneren.compose

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.IntSize

// Reads and writes of the pass screens' remembered states, as the lambda classes of this package call them.

/** The selected tab index. */
internal fun readTabIndex(state: MutableIntState): Int = state.intValue

internal fun writeTabIndex(state: MutableIntState, index: Int) {
    state.intValue = index
}

/** The "capturing" flag and the captured pass image while a pass is shared. */
internal fun setFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun setPassValue(state: MutableState<ImageBitmap?>, value: ImageBitmap?) {
    state.value = value
}

internal fun getPass(state: MutableState<ImageBitmap?>): ImageBitmap? = state.value

/** The same two states while the pass location opens in Maps. */
internal fun setOpenMapsFlag(state: MutableState<Boolean>, value: Boolean) = setFlag(state, value)

internal fun setOpenMapsPassValue(state: MutableState<ImageBitmap?>, value: ImageBitmap?) = setPassValue(state, value)

/** Where the QR code sits on screen and how large it is (small and full-screen card). */
internal fun setColor(state: MutableState<Offset>, value: Offset) {
    state.value = value
}

internal fun setTextUnit(state: MutableState<IntSize>, value: IntSize) {
    state.value = value
}

internal fun setColorSlot(state: MutableState<Offset>, value: Offset) = setColor(state, value)

internal fun setSizeValue(state: MutableState<IntSize>, value: IntSize) = setTextUnit(state, value)
