/*
 * Adapts a flow of lazy-list layout snapshots into a flow of visible item index lists on each
 * collect.
 */
package app.noticeboard.ui

import androidx.compose.foundation.lazy.LazyListLayoutInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IndicesFlow(private val source: Flow<LazyListLayoutInfo>) : Flow<List<Int>> {
    override suspend fun collect(collector: FlowCollector<List<Int>>) {
        source.collect(IndicesFlowCollector(collector))
    }
}
