/*
 * Draws a full-width "request now" button that sends RequestNowClicked when tapped. Its state
 * comes from the second flag of the progress triple.
 */
package app.draneren.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.app.nobrokerhood.features.visit_pass.presentation.DraneRenAction
import theme.ButtonColor
import theme.ButtonTextColor
import com.app.nobrokerhood.R

@Composable
public fun InfoBox(showProgress: Triple<Boolean, Boolean, String>, onUIAction: (DraneRenAction) -> Unit) {
    // The second Boolean of showProgress is passed first negated and then as is, so that one flag
    // moves the button between its two states. The triple's first Boolean and its String are not
    // read here.
    CustomButton(
        Modifier.fillMaxWidth().wrapContentHeight(),
        Modifier.padding(horizontal = 36.dp, vertical = 14.dp),
        ButtonColor,
        RoundedCornerShape(8.dp),
        stringResource(R.string.request_now),
        TextStyle(
            color = ButtonTextColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        ),
        !showProgress.second,
        showProgress.second,
    ) {
        onUIAction(DraneRenAction.RequestNowClicked)
    }
}
