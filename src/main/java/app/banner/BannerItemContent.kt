/*
 * Renders one banner card from the list as an object usable wherever a @Composable () -> Unit is
 * expected. It takes the item at index and gives it a 220dp rounded, bordered shape. It adds a
 * pointer-input handler built by BannerTimerLoop from onFinished and the caller's pagerFlag, and a
 * click handler built by BannerClickHandler. It then draws the card through HorizontalListItem.
 */
package app.banner

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import app.ui.theme.ColorPalette
import com.app.nobrokerhood.features.app_bar_banner.data.models.BannerComponentData

internal class BannerItemContent(
    private val items: List<BannerComponentData>,
    private val index: Int,
    private val onFinished: () -> Unit,
    private val onBannerClick: (String?) -> Unit,
    private val bannerData: BannerComponentData,
    val pagerFlag: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // index must lie within items, or the lookup throws.
        val item = items[index]
        item?.let { bannerItem ->
            val itemBaseModifier = Modifier.height(220.dp).clip(RoundedCornerShape(20.dp)).border(1.dp, ColorPalette.borderColor(), RoundedCornerShape(20.dp))

            // The timer loop is keyed on Unit, so it is started once per composition of the item.
            val timerKey = Unit
            // Rebuilt only when onFinished changes; pagerFlag is not a key.
            val timerAction = remember(onFinished) { BannerTimerLoop(onFinished, pagerFlag) }
            val itemWithTimer = itemBaseModifier.pointerInput(timerKey, timerAction)

            val interactionSource = remember { MutableInteractionSource() }

            // Rebuilt when any of the five inputs changes, so clicks see the current item and
            // callbacks.
            val onClickAction: () -> Unit = remember(bannerItem, index, onBannerClick, bannerData, onFinished) {
                BannerClickHandler(bannerItem, index, onBannerClick, bannerData, onFinished)
            }

            // indication = null gives no press ripple or highlight.
            val itemModifier = itemWithTimer.clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClickAction
            )

            HorizontalListItem(item = bannerItem, modifier = itemModifier)
        }
    }
}
