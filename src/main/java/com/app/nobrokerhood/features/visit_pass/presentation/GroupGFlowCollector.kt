package com.app.nobrokerhood.features.visit_pass.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/** Switches to the repository's group G flow whatever value arrives. */
class GroupGFlowCollector(
    private val viewModel: DraneRenViewModel
) : suspend (FlowCollector<Any?>, Int) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, value: Int) {
        // The value is ignored; the source is fetched anew on every call, and this suspends until
        // it completes.
        collector.emitAll(viewModel.repository.groupGSource().flow)
    }
}
