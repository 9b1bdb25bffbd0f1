/*
 * Wraps the whole pending-passes block as a single lazy-list item. It passes the paged pending
 * list, selected tab, progress flag, clicked pending index, loading state and scroll state to
 * PendingPasses, at full width and content height.
 */
package app.draneren.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.app.nobrokerhood.features.visit_pass.presentation.DraneRenAction
import com.app.nobrokerhood.features.visit_pass.presentation.components.DraneRenContentParams

internal class ContentPendingSection(
    private val params: DraneRenContentParams,
    private val onUIAction: (DraneRenAction) -> Unit,
    private val listState: LazyListState
) {
    @Composable
    fun invoke(
        scope: LazyItemScope
    ) {
        PendingPasses(
            Modifier.fillMaxWidth().wrapContentHeight(),
            params.visitPassesPending,
            params.selectedTab,
            onUIAction,
            params.showProgress,
            params.clickedPendingCardIndex,
            listState,
            params.pendingActionBtnLoadingState
        )
    }
}
