/*
 * Builds an invite card for a contact. The card has a gradient background and rounded top corners,
 * and shows a title naming the contact, a fixed subtitle, a centred 180 dp illustration, a spacer
 * and a share button. Taps on the share button go out through onUIAction.
 */
package app.draneren.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import com.app.nobrokerhood.R
import com.app.nobrokerhood.features.visit_pass.presentation.DraneRenAction
import com.app.nobrokerhood.models.Contact
import app.profile.ui.hoodComposeImage
import theme.cardGradientColors

/**
 * Only contact.name is read from the contact, and only the title uses it.
 */
@Composable
fun AppNotAvailableComposableView(
    contact: Contact,
    onUIAction: (DraneRenAction) -> Unit
) {
    // spacedBy puts 8 dp between every pair of children, so the 20 dp Spacer makes the gap between
    // the image and the share button 8 + 20 + 8 = 36 dp. The 24 dp padding is applied after the
    // background, so it sits inside the gradient.
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .background(
                brush = Brush.linearGradient(cardGradientColors),
                shape = RoundedCornerShape(
                    topStart = 20.dp,
                    topEnd = 20.dp
                )
            )
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.Start
    ) {

        // Title
        AppNotAvailableTitle(contact.name)

        // Subtitle
        AppNotAvailableSubtitle()

        // Aligning this child to the centre overrides the column's Start alignment for the image
        // only, while the title, subtitle and button stay left-aligned.
        hoodComposeImage(
            modifier = Modifier
                .size(180.dp)
                .align(Alignment.CenterHorizontally),
            imageInt = R.drawable.bg_offer,
            contentDescription = ""
        )

        // Spacing
        Spacer(
            modifier = Modifier.height(20.dp)
        )

        // Share button
        MyShareButton(onUIAction)
    }
}
