/*
 * Function object that hands each UI action straight to the activity view model's dispatch method.
 */
package com.app.nobrokerhood.features.visit_pass.presentation

internal class ActionDispatcher(private val activity: DraneRenActivity) :
    (DraneRenAction) -> Unit {
    override fun invoke(action: DraneRenAction) {
        activity.viewModel.dispatch(action)
    }
}
