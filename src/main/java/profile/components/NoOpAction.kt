/*
 * Provides a shared do-nothing () -> Unit for places that require a non-null action.
 */
package profile.components

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
