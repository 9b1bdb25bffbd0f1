/*
 * Narrows an Int flow to its 1s: each collect wraps the caller's collector in a OneCountCollector
 * and collects upstream through it.
 */
package com.app.nobrokerhood.features.visit_pass.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OneCountFlow(private val upstream: Flow<Int>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(OneCountCollector(collector))
    }
}

/** Forwards only values equal to 1. */
class OneCountCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // toInt truncates, so 1.5 would also pass; a non-Number value throws.
        if ((value as Number).toInt() == 1) {
            downstream.emit(value)
        }
    }
}
