/*
 * Builds the close action for the full-screen QR code: invoking it sends one state update that
 * hides both the dialog and its full-screen mode.
 */
package app.draneren.compose

import com.app.nobrokerhood.features.visit_pass.presentation.DraneRenAction
import com.app.nobrokerhood.features.visit_pass.presentation.QRCodeState

/**
 * Closes the full-screen QR code by dispatching a [DraneRenAction.QRCodeDialogState]
 * that keeps [expectedOutTime].
 */
internal class FullScreenCloseAction(
    private val onAction: Function1<DraneRenAction, Unit>,
    private val expectedOutTime: Long?
) : Function0<Unit> {

    override fun invoke() {
        invokeCloseFullScreen()
    }

    fun invokeCloseFullScreen() {
        // expectedOutTime is passed through unchanged, so closing does not clear it; null stays
        // null.
        onAction(
            DraneRenAction.QRCodeDialogState(
                QRCodeState(
                    show = false,
                    expectedOutTime = expectedOutTime,
                    showFullScreen = false
                )
            )
        )
    }
}
