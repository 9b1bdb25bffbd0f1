/*
 * Renders the pending-pass card at one index inside a sized, shadowed Box. The card width is a
 * share of maxWidth that depends on how many items there are. On the RECEIVED tab the card is
 * PassCardReceivedActed, with its clicked flag worked out per index. On any other tab
 * renderPendingCard is used with the isClickedCard flag given at construction.
 */
package app.draneren.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.app.nobrokerhood.features.visit_pass.data.remote.models.DraneRenItem
import com.app.nobrokerhood.features.visit_pass.presentation.DraneRenAction
import app.draneren.model.DraneRenStatus

internal class PendingItemContent(
    private val items: LazyPagingItems<DraneRenItem>,
    private val maxWidth: Float,
    private val tab: DraneRenStatus,
    private val modifier: Modifier,
    private val clickedIndex: Int?,
    private val showProgress: Boolean,
    private val onUIAction: (DraneRenAction) -> Unit,
    private val pendingActionLoadingState: Pair<Boolean, Boolean>,
    private val isClickedCard: Boolean
) {
    @Composable
    fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // A single card takes a wider share of the row
        val widthPercent = if (items.itemCount == 1) 0.9f else 0.85f
        // maxWidth is taken as a dp count. With maxWidth 400, three items give 400 × 0.85 = 340
        // dp, while a single item gives 360 dp.
        val cardWidth = (maxWidth * widthPercent).dp

        // Every card gets 14 dp at its start, but only the card at itemCount - 1 gets 16 dp at its
        // end. With three items, that is index 2.
        Box(
            modifier = Modifier
                .padding(
                    start = 14.dp,
                    end = if (index == items.itemCount - 1) 16.dp else 0.dp
                )
                .width(cardWidth)
                .shadow(
                    elevation = 40.dp,
                    clip = false,
                    spotColor = Color(0x209CA0B2)
                )
        ) {
            // The constructor's modifier is applied to the card inside the Box rather than to the
            // Box, so it works within the fixed card width.
            if (tab == DraneRenStatus.RECEIVED) {
                // The clicked flag needs clickedIndex to be non-null and equal to index, so at
                // most one card is flagged. items[index] may be null until its page loads.
                PassCardReceivedActed(
                    modifier.fillMaxWidth().wrapContentHeight(),
                    items[index],
                    0.dp,
                    index,
                    true,
                    tab,
                    showProgress,
                    clickedIndex != null && clickedIndex == index,
                    onUIAction,
                    pendingActionLoadingState
                )
            } else {
                // This branch passes the constructor's isClickedCard, which is the same for every
                // index this instance renders, and hands clickedIndex on unchanged.
                renderPendingCard(
                    modifier.fillMaxWidth().wrapContentHeight(),
                    items[index],
                    index,
                    isClickedCard,
                    showProgress,
                    clickedIndex,
                    tab,
                    onUIAction
                )
            }
        }
    }
}
