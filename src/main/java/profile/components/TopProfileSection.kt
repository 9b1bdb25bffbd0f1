/*
 * Builds the top profile card from one CardBasicDetail plus the right-side item list and hands
 * them to TopProfileView. A null detail is allowed: title, image and subtitle become empty
 * strings, and the click payload's fields become null, with refreshPage false.
 */
package profile.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import com.app.nobrokerhood.features.profile.data.remote.model.CardBasicDetail
import com.app.nobrokerhood.features.profile.data.remote.model.ProfileClickedItem
import com.app.nobrokerhood.features.profile.data.remote.model.RightSideItemDetail
import app.ui.theme.ColorPalette
import androidx.navigation.NavHostController

/**
 * Profile header section with user info and VIP badge
 */
@Composable
fun TopProfileSection(
    navController: NavHostController,
    cardBasicDetail: CardBasicDetail?,
    rightSideItemDetails: List<RightSideItemDetail>?,
    onItemClicked: (ProfileClickedItem) -> Unit
) {

    // Only horizontal padding is applied, so vertical spacing is left to the surrounding layout.
    // Shadow, background and border share one 16dp rounded shape, so the outline follows the
    // filled card. Because the border comes after the background, it draws on top of the fill.
    val modifier =
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .wrapContentHeight()
            .shadow(
                elevation = 6.dp,
                shape = RoundedCornerShape(16.dp),
                spotColor = ColorPalette.shadowColor()
            )
            .background(ColorPalette.cardBackgroundColor(), RoundedCornerShape(16.dp))
            .border(1.dp, ColorPalette.cardBorderColor(), RoundedCornerShape(16.dp))
    // The click payload is built here from the detail's navigation fields each time this composes.
    // refreshPage defaults to false when missing, while vipDetails and rightSideItemDetails pass
    // through as possibly null.
    TopProfileView(
        navController,
        modifier,
        cardBasicDetail?.title ?: "",
        cardBasicDetail?.titleImage ?: "",
        cardBasicDetail?.subTitle ?: "",
        ProfileClickedItem(
            activityToLaunch = cardBasicDetail?.activityToLaunch,
            eventName = cardBasicDetail?.eventName,
            webUrl = cardBasicDetail?.webUrl,
            redirectType = cardBasicDetail?.redirectType,
            cardSubType = cardBasicDetail?.cardSubType,
            refreshPage = cardBasicDetail?.refreshPage ?: false
        ),
        cardBasicDetail?.vipDetails,
        rightSideItemDetails,
        onItemClicked
    )
}
