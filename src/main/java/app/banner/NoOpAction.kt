/*
 * A no-argument callback that does nothing and returns Unit.
 */
package app.banner

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
