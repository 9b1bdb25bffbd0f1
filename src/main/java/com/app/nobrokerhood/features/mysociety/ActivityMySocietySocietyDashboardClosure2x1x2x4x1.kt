/*
 * Logs a click with the given event category and name, then sends the type and target on only for
 * known action types.
 */
package com.app.nobrokerhood.features.mysociety

class ActivityMySocietySocietyDashboardClosure2x1x2x4x1(private val viewModel: MySocietyViewModel) :
    (String, String, String, String) -> Unit {
    override fun invoke(type: String, target: String, ec: String, ea: String) {
        viewModel.sendEventToFirebase(
            ec,
            ea,
            "",
            "CLICK"
        )
        // Types match regardless of case, so "contact" works. Any other type is logged but does
        // nothing.
        when {
            type.equals("CONTACT", true) -> {
                viewModel.onActionButtonClicked(type, target)
            }

            type.equals("NATIVE", true) -> {
                viewModel.onActionButtonClicked(type, target)
            }

            type.equals("HYBRID", true) -> {
                viewModel.onActionButtonClicked(type, target)
            }

            type.equals("DIALER", true) -> {
                // A dialer action always passes the fixed uppercase "DIALER", so "dialer" arrives
                // upper-cased; the other branches pass the type as received.
                viewModel.onActionButtonClicked("DIALER", target)
            }
        }
    }
}
