package com.app.nobrokerhood.features.mysociety

import androidx.compose.foundation.lazy.LazyListState

// True once the last item of the list has become visible
internal class ActivityMySocietySocietyDashboardClosure1x1(
    private val listState: LazyListState
) : Function0<Boolean> {

    /**
     * An empty list has no visible items and yields false; otherwise, for example, 20 items are at
     * the end once index 19 is visible.
     */
    override fun invoke(): Boolean {
        listState.layoutInfo.visibleItemsInfo.lastOrNull().let {
            return it != null && it.index >= listState.layoutInfo.totalItemsCount - 1
        }
    }
}
