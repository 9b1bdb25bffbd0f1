package app.noticeboard.ui

import com.app.nobrokerhood.newnobrokerhood.noticeboard.data.model.Notice
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes every received index that lies within the notice list to the callback.
 */
internal class IndexSelectionCollector<T>(
    private val notices: List<Notice>,
    private val onClick: (Notice, Int) -> Unit
) : FlowCollector<List<Int>> {

    override suspend fun emit(value: List<Int>) {
        if (value.isNotEmpty()) {
            // Negative indices are not filtered; only indices at or past the list size are
            // dropped.
            value.forEach { index ->
                if (index < notices.size)
                    onClick(notices[index], index)
            }
        }
    }
}
