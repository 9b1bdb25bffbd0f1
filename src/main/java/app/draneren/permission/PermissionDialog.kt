/*
 * Shows a Compose alert dialog asking for a permission, with its body text taken from the
 * provider. It has one confirm button, and both its label and its action depend on
 * isPermanentlyDeclined. "Grant permission" calls onGoToAppSettingsClick, while "OK" calls
 * onOkClick. Dismissing from outside the dialog or with back calls onDismiss. Neither button
 * callback closes the dialog, so the caller has to stop showing it.
 */
package app.draneren.permission

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.profile.ui.hoodComposeText
import app.ui.theme.ColorPalette

@Composable
fun PermissionDialog(
    permissionTextProvider: PermissionTextProvider,
    isPermanentlyDeclined: Boolean,
    onDismiss: () -> Unit,
    onOkClick: () -> Unit,
    onGoToAppSettingsClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    AlertDialog(
        modifier = modifier,
        containerColor = ColorPalette.dialogContainer(),
        onDismissRequest = onDismiss,
        confirmButton = {
            Column(modifier =  Modifier.fillMaxWidth()) {
                // The divider separates the button from the body text above it.
                HorizontalDivider()
                hoodComposeText(
                    text = if (isPermanentlyDeclined)"Grant permission" else "OK",
                    style = TextStyle(
                        color = ColorPalette.actionText(),
                        fontWeight = FontWeight.SemiBold
                    ),
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            if (isPermanentlyDeclined) {
                                onGoToAppSettingsClick()
                            } else {
                                onOkClick()
                            }
                        }
                        .padding(16.dp)
                )
            }
        },
        text = {
            Text(
                text = permissionTextProvider.getPermissionText(isPermanentlyDeclined),
            )
        },
        title = {
            Text(
                text = "Permission required",
            )
        }
    )
}
