/*
 * Requests one permission: it first dismisses the view model's dialog, then launches the
 * multi-permission launcher with a one-element array.
 */
package com.app.nobrokerhood.features.visit_pass.presentation

import androidx.activity.result.ActivityResultLauncher

internal class PermissionRequester(
    private val activity: DraneRenActivity,
    private val launcher: ActivityResultLauncher<Array<String>>
) : (String) -> Unit {
    override fun invoke(permission: String) {
        activity.viewModel.dismissDialog()
        launcher.launch(arrayOf(permission))
    }
}
