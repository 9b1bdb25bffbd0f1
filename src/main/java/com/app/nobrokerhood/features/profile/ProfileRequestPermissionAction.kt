/*
 * Clears any stored permission in the view model, then launches the permission request for this
 * action's one permission; the outcome arrives through the launcher's registered callback.
 */
package com.app.nobrokerhood.features.profile

import androidx.activity.compose.ManagedActivityResultLauncher

class ProfileRequestPermissionAction(
    private val activity: ProfileComposeActivity,
    private val launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val permission: String
) : () -> Unit {

    override fun invoke() {
        activity.viewModel.removePermission()
        launcher.launch(arrayOf(permission))
    }
}
