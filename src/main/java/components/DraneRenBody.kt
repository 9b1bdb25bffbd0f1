/*
 * Lets a caller that holds a Composer draw the pass list: DraneRenBodyView runs inside
 * callComposable, using the composer the caller passes. The two paging lists, the button loading
 * pair, the shimmer flag, the selected tab, the acting flag, both counts and the action callback
 * are passed on unchanged.
 */
package components

import U.callComposable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import app.draneren.components.DraneRenBodyView
import app.draneren.model.DraneRenStatus
import com.app.nobrokerhood.features.visit_pass.data.remote.models.DraneRenItem
import com.app.nobrokerhood.features.visit_pass.presentation.DraneRenAction

/** The pass list body (DraneRenBodyView) in the compiled form that the decompiled tabs call, with an explicit composer. */
fun DraneRenBody(
    modifier: Modifier,
    visitPassesPending: LazyPagingItems<DraneRenItem>,
    visitPassesActed: LazyPagingItems<DraneRenItem>,
    pendingActionBtnLoadingState: Pair<Boolean, Boolean>,
    showShimmer: Boolean,
    selectedTab: DraneRenStatus,
    isActing: Boolean,
    actedCount: Int?,
    pendingCount: Int?,
    onUIAction: (DraneRenAction) -> Unit,
    composer: Composer,
    changed: Int,
    mask: Int
) {
    // The composer goes to callComposable, not to DraneRenBodyView, which takes no composer
    // parameter.
    callComposable(composer) {
        // The arguments keep DraneRenBodyView's parameter order, so adding or reordering a
        // parameter there means changing this call too.
        DraneRenBodyView(
            modifier, visitPassesPending, visitPassesActed, pendingActionBtnLoadingState, showShimmer, selectedTab,
            isActing, actedCount, pendingCount, onUIAction
        )
    }
}
