/*
 * Handles a click: reports ec and ea to the server as a CLICK event, then passes type and target,
 * plus an empty string, to onActionButtonClicked.
 */
package com.app.nobrokerhood.features.mysociety

internal class ActivityMySocietySocietyDashboardClosure2x1x2x1x1(
    private val viewModel: MySocietyViewModel
) : (String, String, String, String) -> Unit {

    override fun invoke(type: String, target: String, ec: String, ea: String) {
        viewModel.sendEventToServer(ec, ea, "", "CLICK")
        viewModel.onActionButtonClicked(type, target, "")
    }
}
