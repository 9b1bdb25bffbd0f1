/*
 * Handles a click by sending the search action from the current society info to the view model.
 * The info is read when the click happens, and a missing type falls back to HYBRID and a missing
 * target to an empty string.
 */
package com.app.nobrokerhood.features.mysociety

import androidx.compose.runtime.State
import com.app.nobrokerhood.features.mysociety.data.remote.model.SocietyInfo

internal class ActivityMySocietySocietyDashboardClosure2x1x1x1x2x1x2(
    private val viewModel: MySocietyViewModel,
    private val societyInfoState: State<SocietyInfo?>
): Function0<Unit> {

    override fun invoke() {
        viewModel.onActionButtonClicked(
            societyInfoState.value?.search?.action?.type ?: "HYBRID",
            societyInfoState.value?.search?.action?.target ?: ""
        )
    }
}
