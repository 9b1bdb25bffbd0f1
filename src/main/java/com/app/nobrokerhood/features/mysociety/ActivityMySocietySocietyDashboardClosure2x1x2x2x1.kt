/*
 * Handles a click: logs ec and ea as a CLICK event through sendEventToFirebase, then calls the
 * two-argument onActionButtonClicked with type and target.
 */
package com.app.nobrokerhood.features.mysociety

internal class ActivityMySocietySocietyDashboardClosure2x1x2x2x1(
    private val viewModel: MySocietyViewModel
) : (String, String, String, String) -> Unit {

    override fun invoke(type: String, target: String, ec: String, ea: String) {
        viewModel.sendEventToFirebase(ec, ea, "", "CLICK")
        viewModel.onActionButtonClicked(type, target)
    }
}
