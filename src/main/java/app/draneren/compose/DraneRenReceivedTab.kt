/*
 * Renders the received tab by forwarding its named arguments to DraneRenBodyView.
 */
package app.draneren.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import com.app.nobrokerhood.features.visit_pass.data.remote.models.DraneRenItem
import com.app.nobrokerhood.features.visit_pass.presentation.DraneRenAction
import kotlin.Pair
import app.draneren.components.DraneRenBodyView
import app.draneren.model.DraneRenStatus

/**
 * Wrapper that gives DraneRenBodyView named arguments. DraneRenBodyView takes them positionally in a
 * different order, so any change here must follow its signature.
 */
@Composable
fun DraneRenReceivedTab(
    modifier: Modifier,
    selectedTab: DraneRenStatus,
    draneRenPending: LazyPagingItems<DraneRenItem>,
    draneRenActed: LazyPagingItems<DraneRenItem>,
    isLoading: Boolean,
    isEmptyVisible: Boolean,
    integerA: Int?,
    integerB: Int?,
    onUIAction: (DraneRenAction) -> Unit,
    pendingActionBtnLoadingState: Pair<Boolean, Boolean>
) {
    // pendingActionBtnLoadingState goes fourth, right after the two paging lists, and selectedTab
    // sits between isLoading and isEmptyVisible; swapping two arguments of the same type, such as
    // integerA and integerB or isLoading and isEmptyVisible, would still compile, so check each
    // position against the body view's signature.
    DraneRenBodyView(
        modifier,
        draneRenPending,
        draneRenActed,
        pendingActionBtnLoadingState,
        isLoading,
        selectedTab,
        isEmptyVisible,
        integerA,
        integerB,
        onUIAction
    )
}
