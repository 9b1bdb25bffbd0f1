/*
 * Writes a selected tab index into the shared MutableIntState through writeTabIndex.
 */
package app.draneren.compose

import androidx.compose.runtime.MutableIntState

internal class TabSelectLambda(private val state: MutableIntState) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        writeTabIndex(state, index)
    }
}
