/*
 * Renders a "Society Actions" card holding a five-column grid of a section's items, which expands
 * and collapses with an animated height. AnimatedGridItems works out how many rows to show from
 * the item count and an expanded flag. It then builds the tile list, appending a synthetic "More"
 * or "Less" tile, and hands both state holders to ItemsGridContent. The grid writes back the pixel
 * height of its first laid-out item and flips the expanded flag when a "More" or "Less" tile is
 * clicked. Either write recomposes the parent, which retargets the height animation.
 */
package com.app.nobrokerhood.features.mysociety.ui.composables

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import theme.TitleTextColor
import com.app.nobrokerhood.features.mysociety.data.remote.model.EntityDetail
import com.app.nobrokerhood.features.mysociety.data.remote.model.Item
import com.app.nobrokerhood.features.mysociety.data.remote.model.Section
import com.app.nobrokerhood.features.mysociety.ui.theme.robotoFontFamilyW700
import app.profile.ui.hoodComposeText
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * Owns the expanded flag and the measured row height, and animates the grid box toward rows shown
 * times row height. For example, 12 items collapsed gives min(max(1, 3), 2) = 2 rows.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AnimatedGridItems(
    modifier: Modifier,
    section: Section?,
    onItemClick: (type: String, target: String, eventCategory: String, eventName: String) -> Unit
) {
    // Keyed on the section, so a new section object rebuilds the list; a null section or null
    // items gives an empty list.
    val itemsList by remember(section) { derivedStateOf { section?.items ?: emptyList() } }

    // The collapsed grid shows at most two rows
    val baseAnimatedRows = min(max(1, ceil(itemsList.size / 5.0).toInt()), 2)

    // Stays 0 until ItemsGridContent measures an item, so the animated minimum height is 0 dp on
    // the first frames.
    val rowHeightPx = remember { mutableStateOf(0) }
    val density = LocalDensity.current
    val rowHeightDp = with(density) { rowHeightPx.value.toDp() }
    val isExpanded = remember { mutableStateOf(false) }

    // Rounds up to whole rows of five: 12 items gives 3 rows and 0 items gives 0.
    val totalRows = remember(itemsList.size) { ceil(itemsList.size / 5f).toInt() }

    // When expanded and the count is an exact multiple of five, the appended "Less" tile wraps
    // onto a row of its own, so one row is added. For example, 10 items gives 2 total rows but 3
    // shown.
    val finalRowsToShow = if (isExpanded.value) {
        if (itemsList.size % 5 == 0) totalRows + 1 else totalRows
    } else {
        baseAnimatedRows
    }

    // Retargets whenever the row count or the measured row height changes, easing over 400 ms.
    val animatedHeight by animateDpAsState(
        targetValue = finalRowsToShow * rowHeightDp,
        animationSpec = tween(durationMillis = 400),
        label = "GridHeightAnimation"
    )

    // Recomputed only when the expanded flag, the item count or the row count changes.
    val itemsToDisplay = remember(isExpanded.value, itemsList.size, finalRowsToShow) {
        buildList {
            // Keep the last slot free when the items overflow the visible rows
            if (itemsList.size > finalRowsToShow * 5) {
                // With 12 items collapsed, 12 > 10, so 9 items are taken and "More" fills the
                // tenth slot. Expanded, the row count is 3 and 12 ≤ 15, so all 12 are taken
                // followed by "Less".
                addAll(itemsList.take(finalRowsToShow * 5 - 1))
            } else {
                addAll(itemsList.take(finalRowsToShow * 5))
            }

            // The "More" tile only appears while collapsed and only when the items exceed the two
            // collapsed rows, and a "Less" tile follows the items while expanded; their titles are
            // what the click handler matches to toggle expansion.
            if (itemsList.size > baseAnimatedRows * 5 && !isExpanded.value) {
                add(
                    Item(
                        entityDetails = EntityDetail(title = "More")
                    )
                )
            } else if (isExpanded.value) {
                add(
                    Item(
                        entityDetails = EntityDetail(title = "Less")
                    )
                )
            }
        }
    }

    Card(
        modifier = modifier
            .padding(bottom = 16.dp),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.Unspecified,
        ),
    ) {
        Column(
            verticalArrangement = Arrangement.Top
        ) {
            hoodComposeText(
                Modifier.padding(start = 16.dp, top = 20.dp),
                "Society Actions",
                TextStyle(
                    color = TitleTextColor,
                    fontSize = 14.sp,
                    fontFamily = robotoFontFamilyW700
                )
            )

            // The box is at least the animated height and at most 500 dp, and clipping hides tiles
            // that fall outside it while the height animates.
            Box(
                modifier = Modifier
                    .heightIn(min = animatedHeight, max = 500.dp)
                    .clipToBounds()
            ) {
                // No overscroll effect inside the animated grid
                CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                    ItemsGridContent(
                        itemsPerRow = 5,
                        itemsToDisplay = itemsToDisplay,
                        totalItems = itemsList.size,
                        rowHeightPx = rowHeightPx,
                        isExpanded = isExpanded,
                        onItemClick = onItemClick
                    )
                }
            }
        }
    }
}

/**
 * Lays out the tiles lazily in fixed columns and writes directly into the parent's expanded flag
 * and row-height state.
 */
@Composable
private fun ItemsGridContent(
    itemsPerRow: Int,
    itemsToDisplay: List<Item>,
    totalItems: Int,
    rowHeightPx: MutableState<Int>,
    isExpanded: MutableState<Boolean>,
    onItemClick: (type: String, target: String, eventCategory: String, eventName: String) -> Unit
) {
    LazyVerticalGrid(
        modifier = Modifier.fillMaxWidth(),
        columns = GridCells.Fixed(itemsPerRow),
        contentPadding = PaddingValues(top = 0.dp, start = 14.dp, end = 14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {
        // Each tile's key comes from the hashCode of its item.
        itemsIndexed(
            itemsToDisplay,
            key = { _, item -> item.hashCode() }
        ) { index, item ->
            ItemGrid(
                item = item,
                onClick = {
                    if (item.entityDetails?.title == "More" || item.entityDetails?.title == "Less") {
                        // Flipping the shared flag recomposes AnimatedGridItems, which changes the
                        // rows shown, the tile list and the animation target.
                        isExpanded.value = !isExpanded.value
                    } else {
                        // Missing action or event fields are passed on as empty strings rather
                        // than null.
                        onItemClick(
                            item.action?.type ?: "",
                            item.action?.target ?: "",
                            item.action?.event?.eventCategory ?: "",
                            item.action?.event?.eventName ?: ""
                        )
                    }
                },
                index = index,
                totalItems = totalItems,
                isGridItem = true,
                modifier = Modifier.onGloballyPositioned { coordinates ->
                    // The row height is taken once, from the first measured item
                    if (rowHeightPx.value == 0) {
                        // The height is in pixels; the parent converts it to dp with the current
                        // density, and this first write is what starts the box growing from zero.
                        rowHeightPx.value = coordinates.size.height
                    }
                }
            )
        }
    }
}
