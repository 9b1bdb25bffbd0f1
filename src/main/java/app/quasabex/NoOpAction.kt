/*
 * A zero-argument function whose invoke does nothing and returns Unit.
 */
package app.quasabex

class NoOpAction : () -> Unit {
    override fun invoke() {}
}
