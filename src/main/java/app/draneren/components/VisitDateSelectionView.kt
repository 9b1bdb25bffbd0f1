/*
 * Lays out the visit-date section as a bold 12.sp label, the date picker, a 40.dp gap and then
 * InfoBox. It holds no state. isSelected, dateInfo and dateOption reach only SelectDateView.
 * showProgress and onUIAction go to both SelectDateView and InfoBox.
 */
package app.draneren.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.profile.ui.hoodComposeText
import app.ui.theme.AppFonts
import app.ui.theme.ColorPalette
import app.draneren.model.DateOption
import com.app.nobrokerhood.R
import com.app.nobrokerhood.features.visit_pass.presentation.DraneRenAction
import androidx.compose.ui.text.font.FontWeight

@Composable
fun VisitDateSelectionView(isSelected : Boolean?,
                           dateInfo : Pair<String, Long>?,
                           dateOption: DateOption?,
                           showProgress: Triple<Boolean, Boolean, String>,
                           onUIAction: (DraneRenAction) -> Unit)
{
    // fillMaxWidth fixes the slot to the parent's width. wrapContentSize then lets the Column
    // measure only as wide as its widest child and centres it in that slot.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentSize()
    ){
        // The first two TextStyle arguments are positional, so they bind to color and fontSize
        // (12.sp).
        hoodComposeText(
            text = stringResource(R.string.enter_visit_date),
            style = TextStyle(
                ColorPalette.labelText(),
                12.sp, fontWeight = FontWeight.SemiBold,
                fontFamily = AppFonts.fontFamily()
            )
        )

        // The argument order differs from this function's own parameter list: showProgress comes
        // first here, so check each position when editing.
        SelectDateView(showProgress, isSelected, dateInfo, dateOption, onUIAction)

        Spacer(modifier = Modifier.height(40.dp))

        // InfoBox receives only the progress triple and the callback, not the date values.
        InfoBox(showProgress, onUIAction)
    }
}
