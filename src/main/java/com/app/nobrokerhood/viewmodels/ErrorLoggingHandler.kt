package com.app.nobrokerhood.viewmodels

import util.AppLogger
import app.model.TicketResult as DiscoverResult
import kotlinx.coroutines.flow.FlowCollector

internal class ErrorLoggingHandler : suspend (FlowCollector<DiscoverResult>, Throwable) -> Unit {
    /**
     * Errors are only logged; the collector is not given a replacement value.
     */
    override suspend fun invoke(collector: FlowCollector<DiscoverResult>, error: Throwable) {
        AppLogger.logError(error)
    }
}
