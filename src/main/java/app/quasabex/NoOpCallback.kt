/*
 * A () -> Unit implementation with an empty body, returning Unit.
 */
package app.quasabex

class NoOpCallback : () -> Unit {
    override fun invoke() {}
}
