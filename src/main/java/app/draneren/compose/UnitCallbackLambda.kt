/*
 * Wraps a no-argument callback as a Function0 and runs it on invoke.
 */
package app.draneren.compose

internal class UnitCallbackLambda(private val onClick: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        onClick()
    }
}
