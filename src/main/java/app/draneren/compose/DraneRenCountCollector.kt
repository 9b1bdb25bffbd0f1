/*
 * Collects Int values from a flow, storing each one as the tab index.
 */
package app.draneren.compose

import androidx.compose.runtime.MutableIntState
import com.app.nobrokerhood.features.visit_pass.presentation.DraneRenAction
import kotlinx.coroutines.flow.FlowCollector

internal class DraneRenCountCollector(
    private val onAction: (DraneRenAction) -> Unit,
    private val state: MutableIntState
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        emitCount(value)
    }

    suspend fun emitCount(i: Int) {
        writeTabIndex(state, i)
        // The index is read back after the write, so TabSelected reports the stored value rather
        // than the raw emission.
        onAction(DraneRenAction.TabSelected(readTabIndex(state)))
    }
}
