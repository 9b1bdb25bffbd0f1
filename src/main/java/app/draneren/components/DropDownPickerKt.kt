/*
 * Renders a full-width flat picker: a 12sp medium-weight label from the select_flat string sits
 * above CustomDropDown, which gets the progress triple, the flat list pair and the action callback
 * unchanged.
 */
package app.draneren.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.app.nobrokerhood.features.visit_pass.data.remote.models.RequesteeDetail
import com.app.nobrokerhood.features.visit_pass.presentation.DraneRenAction
import app.ui.theme.AppFontFamily
import theme.LabelTextColor
import app.profile.ui.hoodComposeText
import com.app.nobrokerhood.R

/**
 * onUIAction defaults to an empty lambda, so callers may omit it; any action raised from the
 * dropdown is then dropped.
 */
@Composable
public fun DropDownPicker(
    showProgress: Triple<Boolean, Boolean, String>,
    flatDetails: Pair<Int, List<RequesteeDetail>>,
    onUIAction: (DraneRenAction) -> Unit = {},
) {
    Column(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
        hoodComposeText(
            text = stringResource(R.string.select_flat),
            style = TextStyle(
                color = LabelTextColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFontFamily,
            ),
        )
        CustomDropDown(showProgress, flatDetails, onUIAction)
    }
}
