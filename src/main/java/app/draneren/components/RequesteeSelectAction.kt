/*
 * Holds the click handler for one dropdown row as a Function0 object. When invoked, it stores its
 * row index in the shared int state, closes the dropdown and reports the flat at that index.
 */
package app.draneren.components

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.app.nobrokerhood.features.visit_pass.data.remote.models.RequesteeDetail
import com.app.nobrokerhood.features.visit_pass.presentation.DraneRenAction

internal class RequesteeSelectAction(
    private val shortcutBuilder: MutableIntState,
    private val index: Int,
    private val onUIAction: (DraneRenAction) -> Unit,
    private val flatDetails: Pair<Int, List<RequesteeDetail>>,
    private val expanded: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        shortcutBuilder.intValue = index
        expanded.value = false
        // The index is read from the list in the pair's second slot, so it must fall within that
        // list. It is stored before the action is sent, so the shared state already holds the new
        // choice when onUIAction runs.
        onUIAction(DraneRenAction.FlatSelected(flatDetails.second[index]))
    }
}
