package com.app.nobrokerhood.features.visit_pass.presentation

import androidx.compose.runtime.Composable
import app.draneren.permission.DefaultPermissionTextProvider
import app.draneren.permission.PermissionDialog

/**
 * One dialog for each refused permission in [permissionQueue], the oldest on top (it is dismissed first). Once the
 * system no longer shows its own prompt (no rationale), the dialog leads to the app settings instead of asking again.
 */
@Composable
fun PermissionDialogs(
    permissionQueue: List<String>,
    onDismiss: () -> Unit,
    onRequestPermission: (String) -> Unit,
    onGoToAppSettings: () -> Unit,
    shouldShowRationale: (String) -> Boolean
) {
    permissionQueue.reversed().forEach { permission ->
        PermissionDialog(
            permissionTextProvider = DefaultPermissionTextProvider(),
            isPermanentlyDeclined = !shouldShowRationale(permission),
            onDismiss = onDismiss,
            onOkClick = { onRequestPermission(permission) },
            onGoToAppSettingsClick = onGoToAppSettings
        )
    }
}
