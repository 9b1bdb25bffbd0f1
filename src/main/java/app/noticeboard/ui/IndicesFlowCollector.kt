/*
 * Maps each layout snapshot to its visible items' indices, in visibleItemsInfo order, and forwards
 * that list.
 */
package app.noticeboard.ui

import androidx.compose.foundation.lazy.LazyListLayoutInfo
import kotlinx.coroutines.flow.FlowCollector

class IndicesFlowCollector(private val collector: FlowCollector<List<Int>>) :
    FlowCollector<LazyListLayoutInfo> {

    override suspend fun emit(value: LazyListLayoutInfo) =
        collector.emit(value.visibleItemsInfo.map { it.index })
}
