/*
 * Narrows an Int flow to its 0s: each collect wraps the caller's collector in a ZeroCountCollector
 * and collects upstream through it.
 */
package com.app.nobrokerhood.features.visit_pass.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ZeroCountFlow(private val upstream: Flow<Int>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(ZeroCountCollector(collector))
    }
}

/** Forwards only values equal to 0. */
class ZeroCountCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // toInt truncates toward zero, so 0.5 or -0.5 would also pass; a non-Number value throws.
        if ((value as Number).toInt() == 0) {
            downstream.emit(value)
        }
    }
}
