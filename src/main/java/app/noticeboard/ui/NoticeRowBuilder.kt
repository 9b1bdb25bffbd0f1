/*
 * Fills a lazy row with one NoticeItem per notice, sizing each item from the given width and
 * routing clicks to onClick with the notice and its position.
 */
package app.noticeboard.ui

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.app.nobrokerhood.newnobrokerhood.noticeboard.data.model.Notice

/**
 * Builds the notice items of a LazyRow.
 */
internal class NoticeRowBuilder(
    private val notices: List<Notice>,
    private val width: Float,
    private val onClick: (Notice, Int) -> Unit
) : Function1<LazyListScope, Unit> {

    override fun invoke(lazyRow: LazyListScope) {
        // With several notices each item is 90% of width, e.g. 400 gives 360dp; a single notice
        // gets width minus 8, 392dp.
        lazyRow.items(notices.size) { index ->
            val modifier = Modifier
                .width(if (notices.size > 1) (width * 0.90f).dp else width.minus(8).dp)
                .height(85.dp)
            // remember keyed on onClick keeps the same wrapper lambda across recompositions until
            // onClick changes.
            NoticeItem(
                modifier = modifier,
                notice = notices[index],
                index = index,
                onClick = remember(onClick) { { clicked: Notice, position: Int -> onClick(clicked, position) } }
            )
        }
    }
}
