/*
 * Builds a pull-to-refresh screen body that shows one of three states for two paged lists: a
 * shimmer placeholder, an empty view, or the list content. DraneRenBodyView owns the remembered
 * scroll, lazy-list and pull-to-refresh states. It bundles them with the paging items and flags
 * into DraneRenContentParams and hands that to PullToRefreshBasic, which picks the state to
 * render. A remembered boolean state serves as the refreshing flag, and pulling launches
 * ShowProgressForDelay with that state and both lists. Scroll changes are reported upward as
 * DraneRenScrolled actions.
 */
package app.draneren.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import app.draneren.model.DraneRenStatus
import app.draneren.components.DraneRenContent
import app.draneren.components.PassCardShimmer
import androidx.paging.compose.LazyPagingItems
import app.ui.theme.ColorPalette
import com.app.nobrokerhood.features.visit_pass.data.remote.models.DraneRenItem
import com.app.nobrokerhood.features.visit_pass.presentation.DraneRenAction
import com.app.nobrokerhood.features.visit_pass.presentation.components.DraneRenContentParams
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

/**
 * The indicator and the box share draneRenParams.refreshState, so the pull gesture and the drawn
 * indicator track the same progress.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PullToRefreshBasic(
    refreshing: Boolean,
    onRefresh: () -> Unit,
    draneRenParams: DraneRenContentParams,
    onUIAction: (DraneRenAction) -> Unit
) {
    // True when either list's refresh load is in progress, even if the other list has already
    // finished.
    val isLoading =
        (draneRenParams.visitPassesActed.loadState.refresh == LoadState.Loading) || (draneRenParams.visitPassesPending.loadState.refresh == LoadState.Loading)

    PullToRefreshBox(
        isRefreshing = refreshing,
        onRefresh = onRefresh,
        modifier = Modifier.fillMaxSize(),
        state = draneRenParams.refreshState,
        indicator = {
            PullToRefreshDefaults.Indicator(
                state = draneRenParams.refreshState,
                isRefreshing = refreshing,
                modifier = Modifier.align(alignment = Alignment.TopCenter),
                containerColor = ColorPalette.surface,
                color = ColorPalette.primary
            )
        },
        content = {


            if (refreshing || (isLoading && draneRenParams.showShimmer)) {
                // The shimmer wins whenever a pull refresh is running, while a paging load shows
                // it only if showShimmer is set.
                DraneRenItemsShimmer(modifier = Modifier.fillMaxSize())
            } else if (!isLoading && draneRenParams.visitPassesActed.itemCount < 1 && draneRenParams.visitPassesPending.itemCount < 1) {
                // Reached only when no refresh is loading and both lists are empty. For example, 0
                // acted and 3 pending items falls through to the content branch instead.
                EmptyVisitView(
                    selectedTab = draneRenParams.selectedTab,
                    onUIAction = onUIAction,
                    scrollState = draneRenParams.scrollState
                )

            } else {
                DraneRenContent(
                    Modifier.fillMaxSize(),
                    draneRenParams,
                    draneRenParams.lazyListState,
                    onUIAction
                )
            }
        }
    )

}


@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun DraneRenBodyView(
    modifier: Modifier = Modifier,
    visitPassesPending: LazyPagingItems<DraneRenItem>,
    visitPassesActed: LazyPagingItems<DraneRenItem>,
    pendingActionBtnLoadingState: Pair<Boolean, Boolean>,
    showShimmer: Boolean,
    selectedTab: DraneRenStatus,
    isActing: Boolean,
    actedCount: Int?,
    pendingCount: Int?,
    onUIAction: (DraneRenAction) -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()


    // The holder is rebuilt on each recomposition but always set to the same remembered state, so
    // the flag passed to ShowProgressForDelay and the one read below are one object.
    val pendingAction = AtomicReference<MutableState<Boolean>?>()
    pendingAction.set(remember { mutableStateOf(false) })

    val refreshState = rememberPullToRefreshState()

    val scrollState = rememberScrollState()

    val lazyListState = rememberLazyListState()


    // Reports whether the visible content is scrolled to the top whenever either scroll position changes
    LaunchedEffect(scrollState, lazyListState) {
        merge(
            snapshotFlow { scrollState.value }.distinctUntilChanged(),
            snapshotFlow { lazyListState.firstVisibleItemIndex }.distinctUntilChanged()
        ).collect {
            // While the plain scroll state is moving, its pixel offset decides. Otherwise the lazy
            // list decides, and index 0 counts as the top even when item 0 is partly scrolled
            // past.
            val isAtTop = if (scrollState.isScrollInProgress) {
                scrollState.value <= 0
            } else {
                lazyListState.firstVisibleItemIndex <= 0
            }
            onUIAction(DraneRenAction.DraneRenScrolled(isAtTop))
        }
    }


    // Keyed on both paging instances, so the refresh lambda, and the lists it passes on, are
    // replaced only when either list object changes.
    val onRefresh = remember(visitPassesActed, visitPassesPending) {
        {
            coroutineScope.launch(
                block = ShowProgressForDelay(pendingAction, visitPassesActed, visitPassesPending)
            )
        }
    }



    Surface(
        modifier = modifier, color = ColorPalette.background
    ) {

        // showShimmer is a key here, so a change in it alone rebuilds the params with the current
        // value.
        val pass = remember(
            visitPassesActed,
            visitPassesPending,
            pendingActionBtnLoadingState,
            showShimmer,
            selectedTab,
            isActing,
            actedCount,
            pendingCount
        ) {
            DraneRenContentParams(
                visitPassesPending = visitPassesPending,
                visitPassesActed = visitPassesActed,
                pendingActionBtnLoadingState = pendingActionBtnLoadingState,
                selectedTab = selectedTab,
                showProgress = isActing,
                clickedActedCardIndex = actedCount,
                showShimmer = showShimmer,
                clickedPendingCardIndex = pendingCount,
                lazyListState = lazyListState,
                refreshState = refreshState,
                scrollState = scrollState,
            )
        }


        // Reading value here subscribes this composable to the flag, so a change made by the
        // refresh coroutine recomposes the indicator and shimmer. The non-null assertion holds
        // because the reference was set a few lines above.
        PullToRefreshBasic(pendingAction.get()!!.value, { onRefresh() }, pass, onUIAction)


    }

}

@Composable
fun DraneRenItemsShimmer(
    modifier: Modifier = Modifier
) {

    Column(
        modifier = modifier.padding(start = 20.dp, top = 14.dp, end = 20.dp, bottom = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Four placeholder cards, each followed by a 16dp gap, including one after the last card.
        repeat(4) {
            PassCardShimmer()

            Spacer(modifier = Modifier.height(16.dp))

        }


    }
}
