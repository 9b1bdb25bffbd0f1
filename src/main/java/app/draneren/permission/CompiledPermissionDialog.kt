package app.draneren.permission

import U.callComposable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// PermissionDialog in the compiled form that decompiled screens call it in: an explicit composer and the default mask
// (bit 5 leaves the modifier at its default).
fun PermissionDialog(
    permissionTextProvider: PermissionTextProvider, isPermanentlyDeclined: Boolean, onDismiss: () -> Unit,
    onOkClick: () -> Unit, onGoToAppSettingsClick: () -> Unit, modifier: Modifier?, composer: Composer, changed: Int,
    mask: Int
) {
    callComposable(composer) {
        PermissionDialog(
            permissionTextProvider = permissionTextProvider,
            isPermanentlyDeclined = isPermanentlyDeclined,
            onDismiss = onDismiss,
            onOkClick = onOkClick,
            onGoToAppSettingsClick = onGoToAppSettingsClick,
            modifier = if (mask and 32 == 0 && modifier != null) modifier else Modifier
        )
    }
}
