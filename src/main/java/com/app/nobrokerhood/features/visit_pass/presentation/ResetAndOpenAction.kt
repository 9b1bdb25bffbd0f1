/*
 * Dismisses the view model's dialog first, then passes the activity and its permission launcher to
 * ApiConfig.openScreen.
 */
package com.app.nobrokerhood.features.visit_pass.presentation

internal class ResetAndOpenAction(private val activity: DraneRenActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.dismissDialog()
        ApiConfig.openScreen(activity, activity.permissionLauncher)
    }
}
