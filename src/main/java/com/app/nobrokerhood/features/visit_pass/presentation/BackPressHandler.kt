/*
 * Function object that sends a back press through the activity's back-pressed dispatcher, so any
 * registered back callbacks run.
 */
package com.app.nobrokerhood.features.visit_pass.presentation

internal class BackPressHandler(private val activity: DraneRenActivity) : () -> Unit {
    override fun invoke() {
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
