/*
 * Handles a click by sending the fixed action type NATIVE with target FINISH to the view model.
 */
package com.app.nobrokerhood.features.mysociety

internal class ActivityMySocietySocietyDashboardClosure2x1x1x1x2x1x1(
    private val viewModel: MySocietyViewModel
): Function0<Unit> {

    override fun invoke() {
        viewModel.onActionButtonClicked("NATIVE", "FINISH")
    }
}
