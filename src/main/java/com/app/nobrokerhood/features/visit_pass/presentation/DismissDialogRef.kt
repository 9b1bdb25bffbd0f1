/*
 * Function object that closes the current dialog through the view model.
 */
package com.app.nobrokerhood.features.visit_pass.presentation

internal class DismissDialogRef(private val viewModel: DraneRenViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.dismissDialog()
    }
}
