/*
 * Takes a nullable String, null included, and ignores it.
 */
package app.banner

internal object NoOpStringHandler : (String?) -> Unit {
    override fun invoke(s: String?) {}
}
