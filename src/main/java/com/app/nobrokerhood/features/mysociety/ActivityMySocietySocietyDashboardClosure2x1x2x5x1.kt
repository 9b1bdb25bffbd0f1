/*
 * Logs a click with the given event category and name, then passes type, target and tab on so the
 * action can open a particular tab.
 */
package com.app.nobrokerhood.features.mysociety

class ActivityMySocietySocietyDashboardClosure2x1x2x5x1(private val viewModel: MySocietyViewModel) :
    (String, String, String, String, String) -> Unit {
    override fun invoke(
        type: String,
        target: String,
        tab: String,
        ec: String,
        ea: String
    ) {
        viewModel.sendEventToFirebase(
            ec,
            ea,
            "",
            "CLICK"
        )
        viewModel.onActionButtonClicked(type, target, tab)
    }
}
