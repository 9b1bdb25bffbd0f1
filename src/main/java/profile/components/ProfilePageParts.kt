/*
 * Draws the profile screen in Compose: a lazy list of the sections the server sends, and a header
 * card with an optional VIP strip and a row of shortcut tiles. Every tap is turned into a
 * ProfileClickedItem and handed to the caller's onItemClicked, so what a tap does is decided
 * outside these composables. While the first load runs and nothing has arrived yet, a centred
 * spinner replaces the list.
 */
package profile.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import app.profile.ui.hoodComposeImage
import app.profile.ui.hoodComposeText
import app.ui.theme.AppFontFamily
import app.ui.theme.ColorPalette
import com.app.nobrokerhood.R
import com.app.nobrokerhood.features.profile.ProfileScreenMainState
import com.app.nobrokerhood.features.profile.data.remote.model.ProfileClickedItem
import com.app.nobrokerhood.features.profile.data.remote.model.RightSideItemDetail
import com.app.nobrokerhood.features.profile.data.remote.model.VipDetail
import composeui.Loading
import result.ApiResult

/** The profile page: its sections in the order the server sends them; a spinner while the first load runs. */
@Composable
fun ProfilePageLazyColumn(
    navController: NavHostController,
    lazyListState: LazyListState,
    isLoading: Boolean,
    apiResult: ApiResult<ProfileScreenMainState>,
    onItemClicked: (ProfileClickedItem) -> Unit
) {
    // A missing result and missing data both read as an empty list.
    val items = apiResult.data?.items.orEmpty()
    // The spinner shows only while loading with nothing to show, so a reload over existing items
    // keeps the list on screen; isLoading true with five items still draws the list.
    if (isLoading && items.isEmpty()) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Loading(Modifier.size(40.dp))
        }
        // Returning early means no list is emitted during the first load.
        return
    }
    // The 16dp top and 40dp bottom padding sit inside the scrolling area, so the first and last
    // sections can scroll clear of the edges.
    LazyColumn(
        state = lazyListState,
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(top = 16.dp, bottom = 40.dp)
    ) {
        // Called from a lambda: the class's composable invoke has no bridge for the generic function type.
        items(count = items.size) { index -> ProfileItemRenderer(items, navController, onItemClicked).invoke(this, index) }
    }
}

/**
 * The profile header card: photo, name and subtitle, the VIP strip when [vipDetails] is given, and the right-side
 * shortcuts. Each tap hands the tapped entry's redirection to [onItemClicked]; a tap on the card itself, the card's own
 * ([cardClickedItem]).
 */
@Composable
fun TopProfileView(
    navController: NavHostController,
    modifier: Modifier,
    title: String,
    titleImage: String,
    subTitle: String,
    cardClickedItem: ProfileClickedItem,
    vipDetails: VipDetail?,
    rightSideItemDetails: List<RightSideItemDetail>?,
    onItemClicked: (ProfileClickedItem) -> Unit
) {
    // clickable comes before padding, so the whole card, its 16dp margin included, reacts to taps.
    // The VIP strip and the tiles have their own clickable, and a tap on them goes to them, not to
    // the card.
    Column(modifier = modifier.clickable { onItemClicked(cardClickedItem) }.padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Clipped to a 56dp circle, with the title passed as the image's content description.
            hoodComposeImage(
                modifier = Modifier.size(56.dp).clip(CircleShape),
                url = titleImage,
                placeholder = R.drawable.ic_person,
                isRoundedPlaceholderEnabled = true,
                contentDescription = title
            )
            Spacer(modifier = Modifier.width(12.dp))
            // weight(1f) gives the text column the width the photo and spacer leave over.
            Column(modifier = Modifier.weight(1f)) {
                hoodComposeText(
                    text = title,
                    style = TextStyle(color = ColorPalette.titleText(), fontSize = 18.sp, fontWeight = FontWeight.Bold, fontFamily = AppFontFamily),
                    textAlign = TextAlign.Start
                )
                hoodComposeText(
                    text = subTitle,
                    style = TextStyle(color = ColorPalette.subtitleText(), fontSize = 12.sp, fontFamily = AppFontFamily),
                    textAlign = TextAlign.Start,
                    maxLines = 2
                )
            }
        }
        // The VIP strip and its spacer appear only when vipDetails is non-null.
        if (vipDetails != null) {
            Spacer(modifier = Modifier.height(12.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(ColorPalette.selectedBackground())
                    .clickable {
                        // Builds the click item from the VIP details alone; refreshPage becomes
                        // false when the server sends null, and the item's other fields keep their
                        // defaults.
                        onItemClicked(
                            ProfileClickedItem(
                                redirectType = vipDetails.redirectType,
                                webUrl = vipDetails.webUrl,
                                activityToLaunch = vipDetails.activityToLaunch,
                                refreshPage = vipDetails.refreshPage ?: false
                            )
                        )
                    }
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Falls back from leftText to the VIP title, then to empty: leftText null with
                // title "Gold" shows "Gold".
                hoodComposeText(
                    text = vipDetails.leftText ?: vipDetails.title ?: "",
                    style = TextStyle(color = ColorPalette.titleText(), fontSize = 12.sp, fontWeight = FontWeight.SemiBold, fontFamily = AppFontFamily)
                )
                // Shown in the accent colour; a null rightText leaves an empty label, and
                // SpaceBetween still pins the left text to the start.
                hoodComposeText(
                    text = vipDetails.rightText ?: "",
                    style = TextStyle(color = ColorPalette.accent(), fontSize = 12.sp, fontWeight = FontWeight.SemiBold, fontFamily = AppFontFamily)
                )
            }
        }
        // A null or empty list skips both the shortcut row and its spacer.
        if (!rightSideItemDetails.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(12.dp))
            // Each tile takes weight 1f, so the tiles share the width left after the 8dp gaps
            // equally: three tiles in a 328dp row each get (328 − 16) / 3 = 104dp.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                rightSideItemDetails.forEach { item ->
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .wrapContentHeight()
                            .clip(RoundedCornerShape(8.dp))
                            .clickable {
                                // Unlike the VIP strip, a tile also passes its eventName and
                                // cardSubType.
                                onItemClicked(
                                    ProfileClickedItem(
                                        activityToLaunch = item.activityToLaunch,
                                        eventName = item.eventName,
                                        webUrl = item.webUrl,
                                        redirectType = item.redirectType,
                                        cardSubType = item.cardSubType,
                                        refreshPage = item.refreshPage ?: false
                                    )
                                )
                            }
                            .padding(8.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The image gets the raw title, possibly null, as its description, while
                        // the text below shows a null title as empty.
                        hoodComposeImage(modifier = Modifier.size(24.dp), url = item.titleImage, contentDescription = item.title)
                        hoodComposeText(
                            text = item.title ?: "",
                            style = TextStyle(color = ColorPalette.textPrimary(), fontSize = 12.sp, fontFamily = AppFontFamily)
                        )
                    }
                }
            }
        }
    }
}
