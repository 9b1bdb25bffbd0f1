/*
 * Takes the result map from a multiple-permission request and tells the view model, for each
 * permission this listener was built with, whether it was refused.
 */
package com.app.nobrokerhood.features.profile

class ProfilePermissionResultListener(
    private val permissions: Array<String>,
    private val activity: ProfileComposeActivity,
) : (Map<String, @JvmSuppressWildcards Boolean>) -> Unit {

    override fun invoke(perms: Map<String, @JvmSuppressWildcards Boolean>) {
        handlePermissionResults(perms)
    }

    private fun handlePermissionResults(perms: Map<String, @JvmSuppressWildcards Boolean>) {
        permissions.forEach { permission ->
            activity.checkSelfPermission(permission)
            activity.viewModel.addPermission(
                permission = permission,
                isNotGranted = perms[permission] == false,
            )
        }
    }
}
