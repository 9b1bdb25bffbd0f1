/*
 * Builds the content of one horizontal pager page each time invoke is called, choosing between the
 * received and the given tab. Both tabs get the same modifier: a weight of 1 inside the captured
 * ColumnScope, so the page fills the column's remaining height, chained with the top app bar's
 * nested-scroll connection, so scrolling a list can collapse or expand the bar. Each tab's loading
 * flag is read from the map in tabState during composition, so a change to that map recomposes the
 * page. The opt-in is required because TopAppBarScrollBehavior is an experimental Material 3 API.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.draneren.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.paging.compose.LazyPagingItems
import com.app.nobrokerhood.features.visit_pass.data.remote.models.DraneRenItem
import com.app.nobrokerhood.features.visit_pass.presentation.DraneRenAction
import kotlin.Pair
import kotlin.Triple
import app.draneren.model.DraneRenStatus

/**
 * The four paging lists are split by page: receivedItems and givenItems feed page 0, givenActed
 * and givenPending feed page 1, and flags, integerA, integerB, input and onAction are shared by
 * both.
 */
internal class HorizontalPagerLambda(
    private val scope: ColumnScope,
    private val nestedScroll: TopAppBarScrollBehavior,
    private val tabState: State<Map<Int, Boolean>>,
    private val flags: Triple<Boolean, Boolean, String>,
    private val receivedItems: LazyPagingItems<DraneRenItem>,
    private val givenItems: LazyPagingItems<DraneRenItem>,
    private val integerA: Int?,
    private val integerB: Int?,
    private val onAction: (DraneRenAction) -> Unit,
    private val input: Pair<Boolean, Boolean>,
    private val givenActed: LazyPagingItems<DraneRenItem>,
    private val givenPending: LazyPagingItems<DraneRenItem>
) {
    @Composable
    fun invoke(pagerScope: PagerScope, page: Int) {
        // page is the index the pager supplies, so page 0 is the first tab.
        drawPage(
            pagerScope = pagerScope,
            page = page
        )
    }

    // Page 0 shows the received passes, page 1 the given ones; other pages stay empty
    @Composable
    fun drawPage(pagerScope: PagerScope, page: Int) {
        if (page != 0) {
            if (page == 1) {
                // The loading flag comes from tabState key 1; a missing key counts as not loading.
                // flags.second is passed through as the tab's empty-state flag.
                DraneRenGivenTab(
                    with(scope) { Modifier.weight(1f) }.nestedScroll(nestedScroll.nestedScrollConnection),
                    givenActed,
                    givenPending,
                    tabState.value[1] == true,
                    DraneRenStatus.GIVEN,
                    onAction,
                    flags.second,
                    integerA,
                    integerB,
                    input,
                    currentComposer,
                    0
                )
            }
        } else {
            // Key 0 of tabState drives this tab's loading flag, and a missing key means false. The
            // flags.second is passed as isEmptyVisible.
            DraneRenReceivedTab(
                modifier = with(scope) { Modifier.weight(1f) }.nestedScroll(nestedScroll.nestedScrollConnection),
                selectedTab = DraneRenStatus.RECEIVED,
                draneRenPending = receivedItems,
                draneRenActed = givenItems,
                isLoading = tabState.value[0] == true,
                isEmptyVisible = flags.second,
                integerA = integerA,
                integerB = integerB,
                onUIAction = onAction,
                pendingActionBtnLoadingState = input
            )
        }
    }
}
