/*
 * Two stateless composables for the sheet shown when a contact lacks the app: a title naming the
 * contact and a full-width outlined share button. Neither keeps state. The button's only effect is
 * sending DraneRenAction.ShareApp through onUIAction, so the sharing itself happens wherever that
 * action is handled.
 */
package app.draneren.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.profile.ui.hoodComposeText
import app.ui.theme.AppFontFamily
import com.app.nobrokerhood.features.visit_pass.presentation.DraneRenAction
import theme.PrimaryText
import theme.ShareButtonBackground
import theme.ShareButtonBorder
import theme.GreenButtonText

/** Title of the sheet shown when the picked contact does not use the app yet. */
@Composable
fun AppNotAvailableTitle(name: String?) {
    // A null, empty or whitespace-only name falls back to "Your contact". For example, "  " gives
    // "Your contact is not on the app yet". maxLines 2 keeps a long name from wrapping further.
    hoodComposeText(
        modifier = Modifier.fillMaxWidth(),
        text = "${name?.takeIf { it.isNotBlank() } ?: "Your contact"} is not on the app yet",
        style = TextStyle(color = PrimaryText, fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = AppFontFamily),
        textAlign = TextAlign.Start,
        maxLines = 2
    )
}

/** Invites the contact: sends [DraneRenAction.ShareApp]. */
@Composable
fun MyShareButton(onUIAction: (DraneRenAction) -> Unit) {
    // Each tap sends the same ShareApp action, since the button holds no contact data. The
    // caller's state decides whom to invite.
    OutlinedButton(
        onClick = { onUIAction(DraneRenAction.ShareApp) },
        modifier = Modifier.fillMaxWidth().height(48.dp),
        shape = RoundedCornerShape(12.dp),
        border = BorderStroke(1.dp, ShareButtonBorder),
        colors = ButtonDefaults.outlinedButtonColors(containerColor = ShareButtonBackground)
    ) {
        // The label is fixed English text rather than a string resource.
        hoodComposeText(
            text = "Share app",
            style = TextStyle(color = GreenButtonText, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = AppFontFamily)
        )
    }
}
