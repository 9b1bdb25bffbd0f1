/*
 * Shows the empty state for a visit-pass tab as a centred column of image, title, subtitle and
 * button. The resources for each part are chosen by whether the selected tab is GIVEN. The column
 * fills its space and scrolls with the caller's ScrollState, so the button stays reachable when
 * the content is taller than the screen. The button's click is turned into a DraneRenAction that
 * depends on the same tab.
 */
package app.draneren.components

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.app.nobrokerhood.features.visit_pass.presentation.DraneRenAction
import app.draneren.model.DraneRenStatus
import app.ui.theme.AppFontFamily
import theme.BodyTextColor
import theme.ButtonColor
import theme.ButtonTextColor
import theme.TitleTextColor
import app.profile.ui.hoodComposeImage
import app.profile.ui.hoodComposeText
import com.app.nobrokerhood.R

@Composable
public fun EmptyVisitView(
    selectedTab: DraneRenStatus,
    onUIAction: (DraneRenAction) -> Unit,
    scrollState: ScrollState,
) {
    // Resources are picked again whenever the selected tab changes
    val titleRes = remember(selectedTab) {
        // Every status other than GIVEN, not only RECEIVED, gets the received-pass text.
        when (selectedTab) {
            DraneRenStatus.GIVEN -> R.string.empty_given_passes_title
            else -> R.string.empty_received_passes_title
        }
    }
    val subtitleRes = remember(selectedTab) {
        when (selectedTab) {
            DraneRenStatus.GIVEN -> R.string.empty_given_passes_subtitle
            else -> R.string.empty_received_passes_subtitle
        }
    }
    val buttonTextRes = remember(selectedTab) {
        when (selectedTab) {
            DraneRenStatus.GIVEN -> R.string.give_visit_pass
            else -> R.string.empty_received_passes_button
        }
    }
    val imageRes = remember(selectedTab) {
        if (selectedTab == DraneRenStatus.GIVEN) R.drawable.empty_given_passes_image else R.drawable.empty_received_passes_image
    }

    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(scrollState),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With matchHeightConstraintsFirst the 16:9 box is sized from the height constraint before
        // the width, and the 32dp side padding keeps it off the edges.
        hoodComposeImage(
            modifier = Modifier
                .wrapContentWidth()
                .padding(horizontal = 32.dp)
                .aspectRatio(16f / 9f, matchHeightConstraintsFirst = true),
            drawable = imageRes,
            contentDescription = "",
        )
        Spacer(Modifier.height(16.dp))
        hoodComposeText(
            Modifier,
            stringResource(titleRes),
            TextStyle(
                color = TitleTextColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFontFamily,
            ),
        )
        Spacer(Modifier.height(8.dp))
        // The 24dp side padding and maxLines = 3 keep a long subtitle narrower than the screen and
        // within three lines.
        hoodComposeText(
            Modifier.padding(horizontal = 24.dp),
            stringResource(subtitleRes),
            TextStyle(
                color = BodyTextColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFontFamily,
            ),
            maxLines = 3,
        )
        Spacer(Modifier.height(24.dp))
        CustomButton(
            Modifier.wrapContentWidth(),
            Modifier.padding(horizontal = 36.dp, vertical = 10.dp),
            ButtonColor,
            RoundedCornerShape(8.dp),
            stringResource(buttonTextRes),
            TextStyle(
                color = ButtonTextColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            ),
        ) {
            // This test is on RECEIVED, while the resources above test GIVEN. A status that is
            // neither shows the received-pass text, but its button sends OnFabClicked(1).
            if (selectedTab == DraneRenStatus.RECEIVED) {
                onUIAction(DraneRenAction.AskPermission)
            } else {
                onUIAction(DraneRenAction.OnFabClicked(1))
            }
        }
    }
}
