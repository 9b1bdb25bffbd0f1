/*
 * Renders the banner from ParentViewModel.dialogBannerStateFlow and changes it by writing a copied
 * state back to that flow. That write is what switches between the collapsed and expanded views.
 * Nothing is drawn when the flow holds null or an empty card list.
 */
package banner

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.banner.BannerClickHandler
import com.app.nobrokerhood.newnobrokerhood.parent.ParentViewModel
import util.AppHelper

/**
 * The app bar banner of the home screen: collapsed it shows the first card's title, expanded every
 * card's; tapping the collapsed banner expands it, tapping a card follows its link and collapses.
 */
@Composable
fun BannerSection(parentViewModel: ParentViewModel) {
    val state = parentViewModel.dialogBannerStateFlow.value ?: return
    val cards = state.list.orEmpty()
    if (cards.isEmpty()) return
    val context = LocalContext.current
    // Collapsing also sets shouldAutoClose to false, whereas the expanding tap below copies only
    // isExpanded.
    val collapse = {
        parentViewModel.dialogBannerStateFlow.value = state.copy(isExpanded = false, shouldAutoClose = false)
    }
    Column(Modifier.fillMaxWidth().background(Color(0xFFF3F6FF)).padding(8.dp)) {
        if (!state.isExpanded) {
            Text(
                cards[0].btnTitle ?: "",
                Modifier.fillMaxWidth().clickable {
                    parentViewModel.dialogBannerStateFlow.value = state.copy(isExpanded = true)
                }
            )
        } else {
            // Each card's click goes through BannerClickHandler, given its index, a deeplink
            // opener that skips a null or empty url, and the collapse lambda.
            cards.forEachIndexed { index, card ->
                Text(
                    card.btnTitle ?: "",
                    Modifier.fillMaxWidth().padding(vertical = 4.dp).clickable(
                        onClick = BannerClickHandler(card, index, { url ->
                            if (!url.isNullOrEmpty()) AppHelper.getInstance2().openDeeplink(context, url)
                        }, card, collapse)
                    )
                )
            }
        }
    }
}
