/*
 * Dismiss callback whose only effect is telling the view model to remove its stored permission.
 */
package com.app.nobrokerhood.features.profile

class ProfileDismissDialogAction(
    private val viewModel: ProfileScreenViewModel
) : () -> Unit {

    override fun invoke() {
        dismissDialog()
    }

    private fun dismissDialog() {
        viewModel.removePermission()
    }
}
