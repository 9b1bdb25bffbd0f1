/*
 * Clears the view model's stored permission, then sends the user to the app settings screen.
 */
package com.app.nobrokerhood.features.profile

class ProfileOpenSettingsAction(
    private val activity: ProfileComposeActivity
) : () -> Unit {

    override fun invoke() {
        activity.viewModel.removePermission()
        activity.openAppSettings()
    }
}
