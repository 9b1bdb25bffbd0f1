/*
 * Reports ec and ea to the server as a VIEW event, with the third argument empty.
 */
package com.app.nobrokerhood.features.mysociety

internal class ActivityMySocietySocietyDashboardClosure2x1x2x1x2(
    private val viewModel: MySocietyViewModel
) : (String, String) -> Unit {

    override fun invoke(ec: String, ea: String) {
        viewModel.sendEventToServer(ec, ea, "", "VIEW")
    }
}
