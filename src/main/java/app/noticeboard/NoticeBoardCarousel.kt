/*
 * Lays out the home notice carousel in Compose and reports which notices are seen. A
 * LaunchedEffect reads the row's scroll state through snapshotFlow and IndicesFlow, skips
 * consecutive equal values, and collects them with an IndexSelectionCollector given the notices
 * and onNoticeView. The header's unread count comes in from the caller, not from the notices list.
 * Row items are built by NoticeRowBuilder with a width derived from the screen.
 */
package app.noticeboard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.noticeboard.ui.IndexSelectionCollector
import app.noticeboard.ui.IndicesFlow
import app.noticeboard.ui.ListContentGetter
import app.noticeboard.ui.NoticeRowBuilder
import com.app.nobrokerhood.newnobrokerhood.noticeboard.data.model.Notice
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * The home screen's notice carousel: a header with the unread count and a "See all" link, then a
 * row of notices. Each notice that comes into view is handed to onNoticeView (with its position),
 * a tapped one to onNoticeClick.
 */
@Composable
fun NoticeBoardCarousel(
    notices: List<Notice>,
    unreadCount: Int,
    onSeeAll: () -> Unit,
    onNoticeClick: (Notice, Int) -> Unit,
    onNoticeView: (Notice, Int) -> Unit
) {
    val listState = rememberLazyListState()
    // Keyed on listState and notices. A new notices list therefore cancels the running collection
    // and starts one bound to the new list; without that key, the collector would keep reporting
    // against the old list.
    LaunchedEffect(listState, notices) {
        IndicesFlow(snapshotFlow(ListContentGetter(listState)))
            .distinctUntilChanged()
            .collect(IndexSelectionCollector<Any>(notices, onNoticeView))
    }
    // Screen width in dp minus 32, the 16 dp horizontal padding on each side of the Column. For
    // example, a 360 dp screen gives 328.
    val width = LocalConfiguration.current.screenWidthDp.toFloat() - 32f
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // unreadCount 3 reads "Notices (3 unread)"; zero or a negative count shows only
            // "Notices".
            Text(
                text = if (unreadCount > 0) "Notices ($unreadCount unread)" else "Notices",
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            Text(text = "See all", fontSize = 14.sp, modifier = Modifier.clickable(onClick = onSeeAll))
        }
        // The LazyRow uses the same listState that the effect above observes, so the view reports
        // follow this row's scrolling.
        LazyRow(state = listState, content = NoticeRowBuilder(notices, width, onNoticeClick))
    }
}
