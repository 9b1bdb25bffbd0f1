/*
 * Builds a fixed-height row of up to four quick-action cards from one section's item list, where
 * each list position stands for one card kind. Items 0 and 1 stack in a left column, item 2 drives
 * a profile card with a progress ring, and item 3 drives an emergency card that holds up to two
 * nested entries. A card is drawn only when the list is long enough to reach its index, so a null
 * section or an empty list leaves an empty 110 dp row. Each click sends an analytics event through
 * the view model and then passes the item's action type and target to onActionButtonClicked.
 */
package com.app.nobrokerhood.features.mysociety.ui.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.app.nobrokerhood.R
import com.app.nobrokerhood.features.mysociety.DashboardCard
import com.app.nobrokerhood.features.mysociety.EmergencyContactCard
import com.app.nobrokerhood.features.mysociety.MySocietyViewModel
import com.app.nobrokerhood.features.mysociety.ProfileCard
import com.app.nobrokerhood.features.mysociety.data.remote.model.Section
import images.GifImage
import com.app.nobrokerhood.features.mysociety.ui.theme.progressRingColor

/**
 * The given modifier is applied to the outer row, and all click handling is routed to viewModel.
 * Missing text and action fields fall back to empty strings rather than skipping the card.
 */
@Composable
fun QuickActions(
    modifier: Modifier,
    section: Section?,
    viewModel: MySocietyViewModel
) {

    // The fixed 110 dp height is shared by the stacked left cards and filled by the right cards
    // through fillMaxHeight.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp)
            .height(110.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Row divides width in proportion to the weights of the children present. With all four
        // items the weights are 0.407 + 0.29 + 0.29 = 0.987, so the column gets about 41%. With
        // only items 0 and 1, the column is the sole weighted child and takes the full width.
        val itemWidth = 0.407f

        // The first two items are stacked in one column
        Column(
            modifier = Modifier
                .weight(itemWidth)
        )
        {

            // Forum
            if (section?.items != null && section.items.isNotEmpty()) {
                // weight(1F) splits the column height evenly between the two stacked cards, and a
                // lone item 0 fills the whole column. Padding comes before the shadow, so the
                // shadow is drawn inside a 3 dp inset, which leaves a 6 dp gap between the stacked
                // cards.
                val bg = Modifier
                    .fillMaxWidth()
                    .weight(1F)
                    .padding(vertical = 3.dp)
                    .shadow(
                        elevation = 4.dp,
                        shape = RoundedCornerShape(16.dp),
                        spotColor = Color(0x33000000)
                    )
                // If the icon fails to load, the calendar drawable is shown. Unlike item 1, the
                // click passes no tab to onActionButtonClicked.
                DashboardCard(
                    modifier = bg,
                    title = section.items[0].entityDetails?.title ?: "",
                    subtitle = section.items[0].entityDetails?.subTitle ?: "",
                    icon = {
                        GifImage(
                            url = section.items[0].entityDetails?.iconSvg,
                            errorImage = painterResource(id = R.drawable.calendar_sunday),
                            contentDescription = "Forum",
                            isSvg = true
                        )
                    },
                    onItemClick = {

                        viewModel.sendEventToFirebase(
                            ec = section.items[0].action?.event?.eventCategory ?: "" ,
                            ea = section.items[0].action?.event?.eventName ?: "" ,
                            entityId = "", action = "CLICK"
                        )
                        viewModel.onActionButtonClicked(type = section.items[0].action?.type ?: "", deepLink = section.items[0].action?.target ?: "")
                    }
                )
            }

            // This check is separate from the one for item 0. Because size > 1 implies a non-empty
            // list, item 1 never appears without item 0.
            if (section?.items != null && section.items.size > 1) {
                val bg = Modifier
                    .fillMaxWidth()
                    .weight(1F)
                    .padding(vertical = 3.dp)
                    .shadow(
                        elevation = 4.dp,
                        shape = RoundedCornerShape(16.dp),
                        spotColor = Color(0x33000000)
                    )
                // This card's click also forwards the action's tab, which is empty when absent.
                DashboardCard(
                        modifier = bg,
                        title = section.items[1].entityDetails?.title ?: "",
                        subtitle = section.items[1].entityDetails?.subTitle ?: "",
                        icon = {
                            Box(
                                modifier = Modifier
                                    .align(Alignment.CenterHorizontally)
                                    .padding(end = 2.dp)
                            )
                            {
                                // Unlike the item 0 icon, this one has no error image and an empty
                                // content description.
                                GifImage(
                                    url = section.items[1].entityDetails?.iconSvg,
                                    contentDescription = "",
                                    isSvg = true
                                )
                            }
                        },
                        onItemClick = {
                            viewModel.sendEventToFirebase(
                                ec = section.items[1].action?.event?.eventCategory ?: "" ,
                                ea = section.items[1].action?.event?.eventName ?: "" ,
                                entityId = "", action = "CLICK"
                            )
                            viewModel.onActionButtonClicked(
                                type = section.items[1].action?.type ?: "",
                                deepLink = section.items[1].action?.target ?: "",
                                tab = section.items[1].action?.tab ?: ""
                            )
                        }
                    )
            }
        }

        // This start padding sits inside each right card's weighted share, so the gap reduces the
        // card's own width rather than adding to it.
        val horizontalPadding = 6.dp

        // Profile
        if (section?.items != null && section.items.size > 2) {
            val modifiers = Modifier
                .weight(.29F)
                .fillMaxHeight()

            // Click handling lives on the modifier here instead of a callback parameter. Because
            // clickable is chained after the padding, touches in the 6 dp start gap do not trigger
            // it.
            val bg = modifiers
                .padding(start = horizontalPadding, top = 3.dp, bottom = 3.dp)
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(20.dp),
                    spotColor = Color(0x33000000)
                )
                .clickable {
                    viewModel.sendEventToFirebase(
                        ec = section.items[2].action?.event?.eventCategory ?: "" ,
                        ea = section.items[2].action?.event?.eventName ?: "" ,
                        entityId = "", action = "CLICK"
                    )
                    // As with item 0, no tab is passed for the profile action.
                    viewModel.onActionButtonClicked(type = section.items[2].action?.type ?: "", deepLink = section.items[2].action?.target ?: "")
                }
            // Profile completion comes from the item's badge value and becomes 0 when either the
            // badge or its value is missing.
            ProfileCard(
                modifier = bg,
                title = section.items[2].entityDetails?.title ?: "",
                subtitle = section.items[2].entityDetails?.subTitle ?: "",
                profileIcon = {
                    val profileCompletion =
                        section.items[2].badge?.value ?: 0
                    ProfileImageWithProgressRing(
                        mediaUrl = section.items[2].entityDetails?.profilePic,
                        progress = profileCompletion,
                        progressColor = progressRingColor
                    )
                }
            )
        }

        // Emergency
        if (section?.items != null && section.items.size > 3) {
            // This modifier chain matches the profile card's, so the two right cards get equal
            // width.
            val modifiers = Modifier
                .weight(.29F)
                .fillMaxHeight()

            // The emergency card has no modifier-level click. Each nested entry gets its own
            // callback instead.
            val bg = modifiers
                .padding(
                    start = horizontalPadding,
                    top = 3.dp,
                    bottom = 3.dp
                )
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(20.dp),
                    spotColor = Color(0x33000000)
                )
            // Entries are read from item 3's nested list. The first is used only when the list is
            // non-empty, and the second only when size > 1. Elvis binds tighter than >, so a null
            // list gives 0 > 1, which is false. For example, a nested list with one entry yields
            // icon1 = "" and title1 = "".
            EmergencyContactCard(
                modifier = bg,
                icon = if (section.items[3].items?.isNotEmpty() == true) section.items[3].items?.get(0)?.entityDetails?.iconSvg else "",
                title = if (section.items[3].items?.isNotEmpty() == true) section.items[3].items?.get(0)?.entityDetails?.title ?: "" else "",
                icon1 = if (section.items[3].items?.size ?: 0 > 1) section.items[3].items?.get(1)?.entityDetails?.iconSvg else "",
                title1 = if (section.items[3].items?.size ?: 0 > 1) section.items[3].items?.get(1)?.entityDetails?.title ?: "" else "",

                onItemClick1 = {
                    if (section.items[3].items?.isNotEmpty() == true) {
                        // The analytics event is guarded by the entry's presence, but
                        // onActionButtonClicked below still runs when the list is empty, with both
                        // type and deepLink set to "".
                        viewModel.sendEventToFirebase(
                            ec = section.items[3].items?.get(0)?.action?.event?.eventCategory ?: "",
                            ea = section.items[3].items?.get(0)?.action?.event?.eventName ?: "",
                            entityId = "",
                            action = "CLICK"
                        )
                    }
                    viewModel.onActionButtonClicked(type = if (section.items[3].items?.isNotEmpty() == true) section.items[3].items?.get(0)?.action?.type ?: "" else "", deepLink = if (section.items[3].items?.isNotEmpty() == true) section.items[3].items?.get(0)?.action?.target ?: "" else "")

                },
                onItemClick2 = {
                    if (section.items[3].items?.size ?: 0 > 1) {
                        // Same pattern for the second entry: the event is sent only when size > 1,
                        // while the action call always runs, with empty strings when there is no
                        // second entry.
                        viewModel.sendEventToFirebase(
                            ec = section.items[3].items?.get(1)?.action?.event?.eventCategory ?: "",
                            ea = section.items[3].items?.get(1)?.action?.event?.eventName ?: "",
                            entityId = "",
                            action = "CLICK"
                        )
                    }
                    viewModel.onActionButtonClicked(type = if (section.items[3].items?.size ?: 0 > 1) section.items[3].items?.get(1)?.action?.type ?: "" else "", deepLink = if (section.items[3].items?.size ?: 0 > 1) section.items[3].items?.get(1)?.action?.target ?: "" else "")
                }
            )
        }
    }
}
