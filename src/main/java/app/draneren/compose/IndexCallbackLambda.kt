/*
 * Binds a fixed index to an Int callback so it can be called without arguments.
 */
package app.draneren.compose

internal class IndexCallbackLambda(
    private val onIndex: (Int) -> Unit,
    private val index: Int
) : Function0<Unit> {
    override fun invoke() {
        onIndex(index)
    }
}
