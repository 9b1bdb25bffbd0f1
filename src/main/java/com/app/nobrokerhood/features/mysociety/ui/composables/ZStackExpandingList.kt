/*
 * Renders a card of to-do entries taken from a section, drawn as a stack of cards that expands
 * into a full list. The section's nested items are flattened into one list. A local expanded flag
 * animates the container height and each card's vertical offset, both over 400 ms. While collapsed
 * only the first two cards are drawn, overlapping and inset so the second one peeks out below the
 * first. The count badge, a tap on the front card and the collapse icon change the flag. Other
 * card taps and the first appearance of a non-empty list are reported through the two callbacks.
 */
package com.app.nobrokerhood.features.mysociety.ui.composables

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import androidx.compose.ui.zIndex
import com.app.nobrokerhood.R
import com.app.nobrokerhood.features.mysociety.data.remote.model.Item
import com.app.nobrokerhood.features.mysociety.data.remote.model.Section
import com.app.nobrokerhood.features.mysociety.ui.theme.robotoFontFamily
import com.app.nobrokerhood.features.mysociety.ui.theme.robotoFontFamilyW700
import app.profile.ui.hoodComposeImage
import app.profile.ui.hoodComposeText
import com.app.nobrokerhood.features.mysociety.ui.theme.BadgeBackgroundColor
import com.app.nobrokerhood.features.mysociety.ui.theme.BadgeContentColor
import com.app.nobrokerhood.features.mysociety.ui.theme.CardBorderColor
import theme.TitleTextColor

/**
 * onItemClick gets four strings and onView gets two. Both are called only from the code paths
 * below, and only while the flattened list is non-empty.
 */
@Composable
fun ZStackExpandingList(
    modifier: Modifier,
    section: Section?,
    onItemClick: (String, String, String, String) -> Unit,
    onView: (String, String) -> Unit
) {
    // Flattens the nested items of the section; empty when the section or its items are null.
    val billsData: List<Item> by remember(section) {
        derivedStateOf {
            // Sub-sections holding 2 and 3 items give a five-entry list. The remember key
            // recomputes the list when a different section object is passed in.
            section?.items?.flatMap { it.items ?: emptyList() } ?: emptyList()
        }
    }

    // Not keyed to section, so the expanded state survives a change of section. It can only become
    // true through the badge or the front card, and both require more than one item.
    var isExpanded by remember { mutableStateOf(false) }

    // 10.dp is the vertical step between stacked cards while collapsed. 60.dp is the step per card
    // when expanded and also the assumed card height.
    val collapsedSpacing = 10.dp
    val expandedSpacing = 60.dp
    // Expanded height is n × 60.dp, so 4 items give 3 × 60 + 60 = 240.dp. Collapsed it stays at
    // 60.dp, whatever the count, while the second card is offset 10.dp inside it.
    val contentHeight by animateDpAsState(
        targetValue = when {
            !isExpanded -> 60.dp // Collapsed state: Just one card
            else -> ((billsData.size - 1) * expandedSpacing) + 60.dp // Expanded state: Full height of all items
        },
        animationSpec = tween(durationMillis = 400),
        label = "height"
    )
    // With no items, nothing is emitted, not even the header.
    if (billsData.isNotEmpty()) {
        // The impression callback runs once each time the non-empty list enters the composition.
        LaunchedEffect(Unit) {
            // The event name and type are fixed strings that do not depend on the items.
            onView("SOC_PAGE_TODOS", "section_impression")
        }
        // The bottom padding is applied before the clip, so the 16.dp gap lies outside the rounded
        // corners.
        Card(
            modifier = modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp) // Apply padding to the container
                .clip(RoundedCornerShape(20.dp)),
            shape = RoundedCornerShape(20.dp),
        ) {
            // The background comes before the inner padding, so the white fill covers the whole
            // card, padding included.
            Column(
                modifier = Modifier
                    .background(Color.White)
                    .padding(
                        start = 16.dp,
                        top = 20.dp,
                        bottom = 16.dp,
                        end = 16.dp
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = {
                    // Header: title plus a count badge that toggles the expanded state
                    Row(
                        content = {
                            hoodComposeText(
                                modifier = Modifier.align(Alignment.CenterVertically),
                                text = "Your To-do's",
                                style = TextStyle(
                                    color = TitleTextColor,
                                    fontSize = 14.sp,
                                    fontFamily = robotoFontFamilyW700
                                )
                            )
                            if (billsData.size > 1) {
                                // The badge appears only for two or more items, since a single
                                // card has nothing to expand.
                                Row(
                                    modifier = Modifier
                                        .padding(start = 8.dp)
                                        .background(BadgeBackgroundColor, RoundedCornerShape(12.dp))
                                        .padding(horizontal = 7.dp, vertical = 2.dp)
                                        .align(Alignment.CenterVertically)
                                        .clickable {
                                            // This flips the same flag that the height and offset
                                            // animations read, so both animations retarget
                                            // together.
                                            isExpanded = !isExpanded
                                        }
                                ) {

                                    // The number shown is the full flattened count, not the number
                                    // of cards currently visible.
                                    hoodComposeText(
                                        modifier = Modifier.align(Alignment.CenterVertically),
                                        text = billsData.size.toString(),
                                        style = TextStyle(
                                            color = BadgeContentColor,
                                            fontSize = 12.sp,
                                            fontFamily = robotoFontFamily
                                        ),
                                        textAlign = TextAlign.Center
                                    )
                                    // The arrow follows the expanded flag: up when expanded, down
                                    // when collapsed.
                                    hoodComposeImage(
                                        modifier = Modifier
                                            .padding(start = 4.dp)
                                            .align(Alignment.CenterVertically),
                                        drawableInt = if (isExpanded) R.drawable.ic_up else R.drawable.ic_down,
                                        colorFilter = ColorFilter.tint(BadgeContentColor),
                                        contentDescription = ""
                                    )
                                }
                            }
                        }
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    // Container for the animating list of cards
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(contentHeight) // Height animates between collapsed and expanded
                    ) {
                        // The animation state is held per position in the list, because there is
                        // no key per item. The offset animation runs for every index, even when
                        // that card is hidden. For example, index 2 is hidden while collapsed, so
                        // on expanding it appears at 20.dp and slides to 120.dp. On collapsing it
                        // disappears at once instead of sliding back.
                        billsData.forEachIndexed { index, item ->
                            // ✨ Animate each card's offset individually
                            val itemOffset by animateDpAsState(
                                targetValue = if (isExpanded) expandedSpacing * index else index * collapsedSpacing,
                                animationSpec = tween(400),
                                label = "itemOffset"
                            )


                            // Earlier cards are drawn on top of later ones
                            val cardZIndex = (billsData.size - index).toFloat()
                            // Collapsed view shows only the first two cards
                            if (isExpanded || (!isExpanded && index < 2)) {
                                // This is remembered per position inside the visibility check, so
                                // a card that leaves and re-enters gets a new source. Together
                                // with the null indication, taps on the card show no ripple.
                                val interactionSource = remember { MutableInteractionSource() }
                                // The click handler comes before the horizontal padding, so the
                                // inset margin is still tappable. Border and shadow come after it,
                                // so they follow the narrowed shape. While collapsed, index 1 is
                                // inset 10.dp on each side and index 0 is not.
                                Card(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .offset(y = itemOffset)
                                        .zIndex(cardZIndex)
                                        .clickable(
                                            interactionSource = interactionSource,
                                            indication = null
                                        ) {
                                            // The only tap that expands is on the front card,
                                            // while collapsed, with more than one item. A tap on
                                            // the strip of the second card that shows below the
                                            // front card opens that item directly. When expanded,
                                            // every card opens its item.
                                            if (!isExpanded && index == 0 && billsData.size > 1) {
                                                isExpanded = true
                                            } else {
                                                // The first argument is the item's string form. The
                                                // other three arguments are always empty.
                                                onItemClick(item.toString(), "", "", "")
                                            }
                                        }
                                        .padding(horizontal = if (!isExpanded) (index * 10).dp else 0.dp)
                                        .border(1.dp, CardBorderColor, RoundedCornerShape(16.dp))
                                        // Only the front card casts a visible shadow while collapsed
                                        .shadow(
                                            elevation = 8.dp,
                                            shape = RoundedCornerShape(16.dp),
                                            clip = false,
                                            spotColor = if (isExpanded || index == 0) Color(0x1F060606) else Color.Transparent
                                        ),
                                    shape = RoundedCornerShape(16.dp),
                                    elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
                                ) {
                                    // The card shows the same string that is passed to
                                    // onItemClick.
                                    Row(
                                        content = {
                                            hoodComposeText(text = item.toString())

                                        }
                                    )

                                }
                            }
                        }
                    }
                    if (isExpanded) {
                        // The icon appears only while expanded and sits below the animated box.
                        // Tapping it collapses the stack, which shrinks the box back to 60.dp and
                        // hides every card past index 1 at once.
                        hoodComposeImage(
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .clickable { isExpanded = false },
                            drawableInt = R.drawable.ic_collapse,
                            contentDescription = "collapse",
                        )
                    }
                }
            )
        }
    }
}
