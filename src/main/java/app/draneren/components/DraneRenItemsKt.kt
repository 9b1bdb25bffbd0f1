/*
 * Builds the Compose UI for a list of visit passes. PendingPasses shows a header with a count
 * badge above a horizontally snapping row of pending items. DraneRenContent stacks that pending
 * section, an acted-passes header, the acted items and a trailing loading row in one vertically
 * snapping LazyColumn. Data comes from LazyPagingItems. User actions are never handled here: the
 * onUIAction callback is passed down unchanged to the item content, which raises DraneRenAction
 * events. PassCardReceivedContent picks one of two card layouts from the selected tab, and
 * PassCardShimmer stands in for a card while data loads.
 */
package app.draneren.components

import app.profile.ui.hoodComposeText
import com.app.nobrokerhood.features.visit_pass.presentation.components.DraneRenContentParams
import app.ui.theme.AppFonts
import app.ui.theme.ColorPalette
import app.ui.theme.CustomCardShape
import app.ui.theme.Spacing
import com.app.nobrokerhood.features.visit_pass.data.remote.models.DraneRenItem
import app.draneren.model.DraneRenStatus
import com.app.nobrokerhood.features.visit_pass.presentation.DraneRenAction
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import common.PlaceholderBox
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.LazyPagingItems
import kotlin.math.abs

/**
 * Displays a header row containing the section title and, optionally, a circular badge with a count.
 *
 * @param headerText The main header text (e.g., "Passes requested by you").
 * @param count The numeric value to display inside the circular badge.
 */
@Composable
fun HeaderText(
    headerText:String,
    count:Int,
    showCount:Boolean,
    selectedTab: DraneRenStatus,
) {

    // The Spacer and the Row are both emitted into the caller's layout, so they only stack
    // vertically when the caller is a Column, as in PendingPasses; the 20dp is the gap above the
    // title.
    Spacer(Modifier.height(20.dp))

    // --- Title row with an optional count badge ---
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Main Title Text
        hoodComposeText(
            modifier = Modifier.wrapContentWidth(),
            text = headerText,
            style = TextStyle(
                color = ColorPalette.primaryText(),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.fontFamily(),
            ),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis
        )

        // Badge with count inside a circular card
        if (showCount) {
            // Keyed on count, so the string is rebuilt only when the number changes, for example
            // count 5 gives "5"; a larger count such as 120 simply widens the badge because every
            // container uses wrapContentWidth.
            val countText = remember(count) { count.toString() }

            // The badge fill is the tint colour on the RECEIVED tab and a fixed grey on every
            // other tab, while the 1dp border and the number text both use the accent colour.
            Card(
                modifier = Modifier
                    .wrapContentWidth()
                    .shadow(
                        elevation = 2.dp,
                        shape = CircleShape,
                        ambientColor = Color(0x25969696)
                    ),
                shape = CircleShape,
                colors = CardDefaults.cardColors(
                    containerColor = if (selectedTab == DraneRenStatus.RECEIVED) ColorPalette.tint() else Color(0xFF717171)
                ),
                border = BorderStroke(1.dp, ColorPalette.accent()),
            ) {
                // The 7dp horizontal and 2dp vertical padding around the number turn the
                // CircleShape card into a pill that grows with the text.
                Row(
                    modifier = Modifier
                        .wrapContentWidth()
                        .padding(horizontal = 7.dp, vertical = 2.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    hoodComposeText(
                        modifier = Modifier.wrapContentWidth(),
                        text = countText,
                        style = TextStyle(
                            color = ColorPalette.accent(),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = AppFonts.fontFamily(),
                            letterSpacing = 0.5.sp
                        ),
                        textAlign = TextAlign.Start,
                    )
                }
            }

        }
    }
}

/**
 * Renders a single pass card — either Received or Sent layout.
 */
@Composable
fun PassCardReceivedContent(
    item: DraneRenItem?,
    currentPageIndex: Int,
    selectedTab: DraneRenStatus,
    isLoading: Boolean,
    isActed: Boolean,
    onUIAction: (DraneRenAction) -> Unit,
    pendingActionBtnLoadingState: Pair<Boolean,Boolean>,
) {
    // Unified memoized params
    val params = remember(item, isActed, isLoading) {
        // The order inside the Triple matters for the calls below: first is item, second is
        // isActed, third is isLoading. Because all three values are remember keys, a change in any
        // one of them rebuilds the Triple.
        Triple(item, isActed, isLoading)
    }

    // On the RECEIVED tab, PassCardReceivedActed gets isActed as isFirst, isLoading as canShare,
    // and the pending button loading pair. Any other tab uses PassCardReceived, which gets isActed
    // as isEnabled and receives no loading pair.
    if (selectedTab == DraneRenStatus.RECEIVED) {
        PassCardReceivedActed(
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            item = params.first,
            index = currentPageIndex,
            canShare = params.third,
            isFirst = params.second,
            onUIAction = onUIAction,
            selectedTab = selectedTab,
            pendingActionBtnLoadingState = pendingActionBtnLoadingState
        )
    } else {
        PassCardReceived(
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            item = params.first,
            index = currentPageIndex,
            canShare = params.third,
            isEnabled = params.second,
            onUIAction = onUIAction,
            selectedTab = selectedTab
        )
    }
}

/**
 * Shimmer placeholder for a pass card.
 */
@Composable
fun PassCardShimmer(){
    // The outer shape is drawn at half opacity with notchFraction 0.42. Inside it, a 140dp
    // placeholder is clipped with Spacing.base corners at top-left and bottom-right and 85dp
    // corners at top-right and bottom-left.
    PreviewCustomCardShape(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .alpha(0.5f),
        notchFraction = 0.42f,
    ) {
        PlaceholderBox(
            modifier = Modifier.fillMaxWidth().height(140.dp).clip(CustomCardShape.custom(
                tl = Spacing.base, br = Spacing.base, tr = 85.dp, bl = 85.dp
            ))
        )
    }
}

/**
 * Header plus a horizontal list of pending passes.
 * The header text depends on the selected tab.
 */
@Composable
fun PendingPasses(
    modifier: Modifier,
    visitPassesPending: LazyPagingItems<DraneRenItem>,
    selectedTab: DraneRenStatus,
    onUIAction: (DraneRenAction) -> Unit,
    showCount:Boolean,
    pendingItemCount:Int?,
    lazyListState: LazyListState,
    pendingActionBtnLoadingState: Pair<Boolean,Boolean>
) {

    // Screen width, handed to each pending card
    val configuration = LocalConfiguration.current
    // Only the Float value of this width is handed to each pending item, so a 360dp wide screen
    // passes 360f.
    val screenWidth = configuration.screenWidthDp.dp

    // Both values are keyed on selectedTab, so they are recomputed only when the tab switches:
    // RECEIVED gives "Passes requested by you", and every other tab gives "Needs your approval".
    val isReceivedTab = remember(selectedTab) { selectedTab == DraneRenStatus.RECEIVED }
    val headerLabel = remember(selectedTab) {
        if (selectedTab == DraneRenStatus.RECEIVED) "Passes requested by you" else "Needs your approval"
    }
    // This is keyed on itemCount, which can change as paging loads more data. With exactly one
    // item, SpaceAround centres that card with equal space on each side; with zero or two or more
    // items, cards sit with no gap between them.
    val arrangement = remember(visitPassesPending.itemCount) {
        when (visitPassesPending.itemCount) {
            1 -> Arrangement.SpaceAround
            else -> Arrangement.spacedBy(0.dp)
        }
    }

    // Nested scroll connection that consumes leftover scroll when it is mostly horizontal
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            /**
             * This runs after the row and its children have taken their share of a scroll. If the
             * leftover delta is mostly horizontal, it claims all of the horizontal part and none
             * of the vertical part; for example, available (30, 10) returns (30, 0), so no
             * horizontal scroll reaches the parent. Otherwise, for example (5, 20), it returns
             * Zero and the parent gets the whole leftover. Because remember has no keys, the same
             * object is kept across recompositions.
             */
            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
                return if (abs(available.x) > abs(available.y))
                    Offset(x = available.x, 0f)
                else
                    Offset.Zero
            }
        }
    }


    // Both gradient stops are the same surface colour, so the background paints as a solid surface
    // fill behind the header and the row.
    Column(
        modifier = modifier
            .wrapContentWidth()
            .background(
                brush = Brush.verticalGradient(listOf(ColorPalette.surface(), ColorPalette.surface())),
            )
    ) {
        // The badge number is the paged itemCount, so it counts only items loaded so far, not
        // pendingItemCount. showCount is fixed to true here, while the showCount parameter is
        // passed on to each item instead.
        HeaderText(
            headerText = headerLabel,
            count = visitPassesPending.itemCount,
            showCount = true,
            selectedTab = selectedTab
        )
        // -------- Pending Passes List --------
        val pendingRowState = rememberLazyListState()
        // The row keeps its own remembered state, separate from the lazyListState parameter, and
        // snaps so that the start of an item lines up with the start of the row after a fling.
        LazyRow(
            modifier = modifier.nestedScroll(nestedScrollConnection),
            state = pendingRowState,
            contentPadding = PaddingValues(top = 12.dp),
            horizontalArrangement = arrangement,
            flingBehavior = rememberSnapFlingBehavior(lazyListState = pendingRowState,
                snapPosition = SnapPosition.Start)
        ) {
            // Each slot builds a PendingItemContent from the shared arguments and invokes it with
            // this LazyItemScope and the slot index. PendingKeyMapper supplies the item keys from
            // the same paging items.
            items(
                count = visitPassesPending.itemCount,
                key = PendingKeyMapper(visitPassesPending),
                itemContent = { index -> PendingItemContent(
                    visitPassesPending,
                    screenWidth.value,
                    selectedTab,
                    modifier,
                    pendingItemCount,
                    showCount,
                    onUIAction,
                    pendingActionBtnLoadingState,
                    isReceivedTab
                ).invoke(this, index) }
            )
        }
    }

}

/**
 * Composes the visit pass list: the pending section, the acted passes header,
 * the acted passes and a trailing loading indicator.
 */
@Composable
fun DraneRenContent(
    modifier: Modifier,
    params: DraneRenContentParams,
    lazyListState: LazyListState,
    onUIAction: (DraneRenAction) -> Unit
) {
    // The column scrolls with the caller's lazyListState, the same state handed to
    // ContentPendingSection, and snaps item starts to the top after a fling.
    LazyColumn(
        modifier = modifier,
        state = lazyListState,
        flingBehavior = rememberSnapFlingBehavior(lazyListState = lazyListState,
            snapPosition = SnapPosition.Start),
    ) {
        // All pending passes live inside this single item, so the whole horizontal row scrolls
        // vertically as one unit; the fixed string keys keep this item and the header identifiable
        // when the paged counts change.
        if (params.visitPassesPending.itemCount > 0) {
            item(key = "pending_section", content = { ContentPendingSection(params, onUIAction, lazyListState).invoke(this) })
        }

        // Header with count
        if (params.visitPassesActed.itemCount > 0) {
            // The acted header is emitted only when at least one acted pass has loaded, so an
            // empty acted list shows neither a header nor any items.
            item(key = "acted_header", content = { ContentActedHeader(params).invoke(this) })
        }

        // Acted passes list
        items(
            count = params.visitPassesActed.itemCount,
            key = ActedKeyMapper(params),
            itemContent = { index -> ActedItemContent(params, onUIAction).invoke(this, index) }
        )

        // This item is added unconditionally, even when both lists are empty; what it shows is
        // decided by ActedLoadingIndicator from params.
        item(key = "loading_indicator", content = { ActedLoadingIndicator(params).invoke(this) })
    }
}
