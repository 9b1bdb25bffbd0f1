/*
 * Matches the Flow.catch action shape; it logs the error and emits no replacement value.
 */
package com.app.nobrokerhood.viewmodels

import util.AppLogger
import app.model.TicketResult
import kotlinx.coroutines.flow.FlowCollector

internal class ErrorLoggingHandler : suspend (FlowCollector<TicketResult>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<TicketResult>, error: Throwable) {
        AppLogger.logError(error)
    }
}
