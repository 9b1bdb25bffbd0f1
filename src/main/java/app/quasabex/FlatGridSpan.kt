/*
 * Gives the lazy grid item at index 0 a span of two cells and every other index a span of one.
 */
package app.quasabex

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class FlatGridSpan : kotlin.jvm.functions.Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    override fun invoke(gridItemSpan: LazyGridItemSpanScope, li: Int): GridItemSpan {
        // the header row takes both columns
        val span = if (li == 0) 2 else 1
        return GridItemSpan(span)
    }
}
