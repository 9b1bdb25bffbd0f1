/*
 * Lays out a section made of a top spacer, a header whose action opens the add/manage flat page,
 * and a horizontally scrolling row with one MyFlatsView card per ProfileCardDetail. Each card
 * receives its index, the total count, onItemClicked and a callback that writes a reported width
 * into cardWidth.
 */
package profile.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.profile.ui.MyFlatsView
import com.app.nobrokerhood.features.profile.data.remote.model.ProfileCardDetail
import com.app.nobrokerhood.features.profile.data.remote.model.ProfileClickedItem

@Composable
fun MyFlatSection(
    title: String?,
    profileCardDetails: List<ProfileCardDetail>,
    onItemClicked: (ProfileClickedItem) -> Unit,
) {
    // Starts at 300.dp and is overwritten by the last width any card reports through its callback.
    val cardWidth = remember { mutableStateOf(300.dp) }
    Spacer(modifier = Modifier.height(10.dp))
    // The second and third arguments are positional (actionText, then eventName), so this header
    // always shows its action button.
    LeftRightHeaderComposeView(
        title = title,
        "Add/Manage Flat",
        "new_profile_open_add_flat_hybrid_page",
        onItemClicked = onItemClicked
    )

    LazyRow(
        modifier = Modifier.wrapContentWidth(),
        contentPadding = PaddingValues(start = 20.dp, end = 20.dp, bottom = 16.dp),
    ) {
        // An empty list composes no cards, but the spacer and header still appear.
        itemsIndexed(
            profileCardDetails
        ) { index, item ->
            val widthChange = remember { { width: Dp ->
                cardWidth.value = width.value.dp
            } }
            // Each item slot remembers its own width callback, so a card gets the same instance
            // across recompositions.
            MyFlatsView(index, item, profileCardDetails.size, widthChange, onItemClicked)
        }
    }
}
