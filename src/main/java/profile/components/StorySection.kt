/*
 * Draws a titled profile section. It places a 20dp gap, then a header from the title, then a white
 * rounded card that lists the given card details and reports taps on them through onItemClicked.
 */
package profile.components

import app.profile.ui.CommonProfileItemsComposeView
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
import com.app.nobrokerhood.features.profile.data.remote.model.CardBasicDetail
import com.app.nobrokerhood.features.profile.data.remote.model.ProfileClickedItem
import app.ui.theme.ColorPalette

/**
 * Story section with store content
 */
@Composable
fun StorySection(
    title: String?,
    cardBasicDetails: List<CardBasicDetail>,
    onItemClicked: (ProfileClickedItem) -> Unit
) {
    // This fixed gap separates the section from whatever the list drew above it.
    Spacer(modifier = Modifier.height(20.dp))
    // The header gets only the title from this section. Its other inputs are null, an empty string
    // and a lambda that does nothing.
    LeftRightHeaderComposeView(title, null, "", {})
    // Modifier order matters: padding comes first, so the shadow and white fill sit inside the
    // 20dp horizontal and 16dp vertical inset. Shadow comes before background, so it renders
    // behind the fill. Both use the same 16dp corner shape, so the edges line up.
    CommonProfileItemsComposeView(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 16.dp)
                .wrapContentHeight()
                .shadow(
                    elevation = 6.dp,
                    shape = RoundedCornerShape(16.dp),
                    spotColor = ColorPalette.shadowColor()
                )
                .background(Color.White, RoundedCornerShape(16.dp)),
        cardBasicDetails = cardBasicDetails,
        onItemClicked = onItemClicked
    )
}
