/*
 * Picks one of two QR-code pass layouts from the state's showFullScreen flag, and replaces each
 * nullable text field with an empty string before passing it on. The full-screen branch takes the
 * name parameter and also passes latitude and longitude. The expanded branch reads the name from
 * the state and passes the share-invite flag instead. Both branches pass the expected in and out
 * times and forward the same onUIAction callback.
 */
package app.draneren.components

import androidx.compose.runtime.Composable
import app.draneren.compose.PassQRCodeExpanded
import app.draneren.compose.PassQRCodeFullScreen
import com.app.nobrokerhood.features.visit_pass.presentation.QRCodeState
import com.app.nobrokerhood.features.visit_pass.presentation.DraneRenAction

@Composable
fun QRCodeDetailView(
    showQrCodeDialogState: QRCodeState,
    name: String,
    onUIAction: (DraneRenAction) -> Unit
) {
    if (showQrCodeDialogState.showFullScreen) {
        val apartmentName = showQrCodeDialogState.apartmentAndSocietyName ?: ""
        val passCode = showQrCodeDialogState.passCode ?: ""
        val address = showQrCodeDialogState.address ?: ""
        // Latitude, longitude and the expected times are passed unchanged, with no empty-string
        // fallback.
        PassQRCodeFullScreen(
            name,
            apartmentName,
            passCode,
            showQrCodeDialogState.latitude,
            showQrCodeDialogState.longitude,
            showQrCodeDialogState.expectedInTime,
            showQrCodeDialogState.expectedOutTime,
            onUIAction,
            address
        )
    } else {
        // This local shadows the name parameter, so the expanded layout shows the state's name, or
        // empty text when that is null.
        val name = showQrCodeDialogState.name ?: ""
        val apartmentName = showQrCodeDialogState.apartmentAndSocietyName ?: ""
        val passCode = showQrCodeDialogState.passCode ?: ""
        val address = showQrCodeDialogState.address ?: ""
        PassQRCodeExpanded(
            name,
            apartmentName,
            passCode,
            onUIAction,
            showQrCodeDialogState.expectedInTime,
            showQrCodeDialogState.expectedOutTime,
            showQrCodeDialogState.showShareInviteButton,
            address
        )
    }
}
