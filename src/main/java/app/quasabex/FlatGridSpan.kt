package app.quasabex

import androidx.compose.foundation.lazy.grid.GridItemSpan as c_2
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope as q_2

class FlatGridSpan : kotlin.jvm.functions.Function2<q_2, Int, c_2> {
    /**
     * Index 0 spans two cells and every other index spans one, so flats sit two per row below the
     * header.
     */
    override fun invoke(gridItemSpan: q_2, li: Int): c_2 {
        // the header row takes both columns
        val span = if (li == 0) 2 else 1
        return c_2(span)
    }
}
