/*
 * Wraps a click callback as a Function0 whose invoke simply runs it once.
 */
package com.app.nobrokerhood.features.mysociety

internal class ActivityMySocietyEmergencyContactCardClosure1x1x3x1(
    private val onItemClick: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        onItemClick.invoke()
    }
}
