/*
 * Runs the receivedActed callback from the map if present. The Boolean argument is not read.
 */
package com.app.nobrokerhood.features.visit_pass.presentation

internal class ReceivedActedCallback(private val callbacks: Map<String, () -> Unit>) :
    (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        callbacks["receivedActed"]?.invoke()
    }
}
