/*
 * Reacts to each Boolean from a flow by asking the view model for the next page, but only on true
 * and only while no load is running and the last page has not been reached.
 */
package com.app.nobrokerhood.features.mysociety

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

internal class ActivityMySocietySocietyDashboardClosure1x2(
    private val viewModel: MySocietyViewModel,
    private val isLoadingState: State<Boolean>,
    private val isLastPageState: State<Boolean>
): FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value && !isLoadingState.value && !isLastPageState.value) {
            viewModel.loadNextPageWithApi()
        }
    }

}
