/*
 * Draws a full-width header row with a title on the left and an optional action button on the
 * right. The title always keeps its slot in the row. The button is composed only when actionText
 * is non-null. Tapping the button sends onItemClicked a ProfileClickedItem that carries the
 * caller's eventName plus a fixed hybrid web target, so every caller opens the same page and only
 * the reported event differs.
 */
package profile.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.profile.ui.hoodComposeText
import app.ui.components.IconTextAction
import app.ui.theme.ColorPalette
import app.ui.theme.appFontFamily
import com.app.nobrokerhood.R
import com.app.nobrokerhood.features.profile.data.remote.model.ProfileClickedItem

/**
 * A null title renders as invisible empty text so the row's height and alignment do not change. A
 * null actionText drops the button and its click handler entirely.
 */
@Composable
fun LeftRightHeaderComposeView(
    title: String? = null,
    actionText: String? = null,
    eventName: String,
    onItemClicked: (ProfileClickedItem) -> Unit
) {

    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The title keeps its place in the layout and is only hidden when absent
        hoodComposeText(
            text = title ?: "",
            modifier = Modifier.alpha(if (title == null) 0f else 1f),
            style = TextStyle(
                fontSize = 14.sp,
                color = ColorPalette.textPrimary(),
                fontWeight = FontWeight.SemiBold,
                fontFamily = appFontFamily(),
            )
        )

        // The weighted spacer takes all the width the title and button leave free, which pins the
        // button to the right edge even when the title is hidden.
        Spacer(modifier = Modifier.weight(1f))
        actionText?.let {
            // Keyed on eventName and onItemClicked, so the same click lambda is reused across
            // recompositions and is rebuilt only when one of those inputs changes. The URL,
            // redirect type and hybrid flag inside it are constants.
            val onClick = remember(eventName, onItemClicked) {
                {
                    onItemClicked(
                        ProfileClickedItem(
                            eventName = eventName,
                            webUrl = "https://www.residentapp.example/app-webview/move-out?openInHybrid=true",
                            redirectType = "HYBRID",
                            openInHybrid = true,
                        )
                    )
                }
            }
            // Inside let, `it` is the non-null actionText, used as the button label next to the
            // add icon.
            IconTextAction(
                modifier = Modifier,
                iconModifier = Modifier.size(18.dp),
                text = it,
                iconRes = R.drawable.ic_add_circle,
                contentPadding = PaddingValues(horizontal = 12.dp, vertical = 0.dp),
                textStyle = TextStyle(
                    color = ColorPalette.accent(),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = appFontFamily(),
                ),
                backgroundColor = ColorPalette.background(),
                borderColor = ColorPalette.border(),
                onClick = onClick
            )
        }
    }
}
