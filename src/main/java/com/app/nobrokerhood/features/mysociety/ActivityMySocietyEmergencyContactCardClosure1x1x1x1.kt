/*
 * Adapts a click lambda to Function0, running it once on each invoke.
 */
package com.app.nobrokerhood.features.mysociety

internal class ActivityMySocietyEmergencyContactCardClosure1x1x1x1(
    private val onItemClick: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onItemClick.invoke()
    }
}
