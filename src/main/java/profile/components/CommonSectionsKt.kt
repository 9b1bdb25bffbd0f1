/*
 * Draws a profile section as an optional header followed by a white rounded card of profile items,
 * with clicks from both the header and the items going to onItemClicked. Header spacing and
 * visibility depend on whether the title is empty, while the card's vertical padding depends only
 * on whether the title is null.
 */
package profile.components

import profile.components.LeftRightHeaderComposeView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.profile.ui.CommonProfileItemsComposeView
import app.ui.theme.ColorPalette
import com.app.nobrokerhood.features.profile.data.remote.model.CardBasicDetail
import com.app.nobrokerhood.features.profile.data.remote.model.ProfileClickedItem

@Composable
fun CommonSections(
    title: String? = null,
    cardBasicDetails : List<CardBasicDetail>,
    onItemClicked: (ProfileClickedItem) -> Unit
) {
    // The spacer is 20dp tall for a non-empty title and 0dp for a null or empty one.
    Spacer(
        modifier = Modifier.height(
            if (title.isNullOrEmpty()) 0.dp else 20.dp
        )
    )
    // Only a non-empty title shows the header, with null and an empty string passed for its other
    // text arguments.
    title?.takeIf { it.isNotEmpty() }?.let {
        LeftRightHeaderComposeView(it, null, "", onItemClicked)
    }

    // The vertical padding checks title == null. So title = "" shows no header and no spacer but
    // still gets 16dp of vertical padding. Shadow comes before background so that the shadow sits
    // under the white card, and both use the same 16dp shape.
    CommonProfileItemsComposeView(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 20.dp,
                vertical = if (title == null) 0.dp else 16.dp,
            )
            .wrapContentHeight()
            .shadow(
                elevation = 6.dp,
                shape = RoundedCornerShape(16.dp),
                spotColor = ColorPalette.S1
            )
            .background(
                Color.White,
                shape = RoundedCornerShape(16.dp)
            ),
        cardBasicDetails = cardBasicDetails,
        onItemClicked = onItemClicked
    )

}
