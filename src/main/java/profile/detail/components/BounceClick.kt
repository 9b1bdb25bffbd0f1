/*
 * Adds a press-shrink effect to any modifier. A pointer handler flips a remembered press state,
 * and an animated scale read by a graphics layer follows it. Because pointerInput is keyed on that
 * state, each change restarts the handler, which then waits only for the next phase, a down or an
 * up.
 */
package profile.detail.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput

/** Shrinks the element slightly while it is pressed. */
fun Modifier.bounceClick() = composed {
    var pressState by remember { mutableStateOf(PressState.Idle) }

    // Animates toward 0.95 while pressed and back to 1 otherwise, so a press shrinks the element
    // by five percent.
    val scale by animateFloatAsState(
        targetValue = if (pressState == PressState.Pressed) 0.95f else 1f
    )

    this
        .graphicsLayer {
            scaleX = scale
            scaleY = scale
        }
        .pointerInput(pressState) {
            awaitPointerEventScope {
                if (pressState != PressState.Pressed) {
                    // Reacts to downs even when another handler has already consumed them.
                    awaitFirstDown(requireUnconsumed = false)
                    pressState = PressState.Pressed
                } else {
                    waitForUpOrCancellation()
                    pressState = PressState.Idle
                }
            }
        }
}
