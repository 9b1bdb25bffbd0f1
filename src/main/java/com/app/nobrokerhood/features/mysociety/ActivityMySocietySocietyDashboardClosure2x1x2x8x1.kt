/*
 * Reports the click through sendEventToServer instead of Firebase, then passes the type and
 * deeplink to the action handler.
 */
package com.app.nobrokerhood.features.mysociety

class ActivityMySocietySocietyDashboardClosure2x1x2x8x1(private val viewModel: MySocietyViewModel) :
    (String, String, String, String) -> Unit {
    override fun invoke(type: String, deeplink: String, ec: String, ea: String) {
        viewModel.sendEventToServer(
            ec,
            ea,
            "",
            "CLICK"
        )
        viewModel.onActionButtonClicked(type, deeplink)
    }
}
