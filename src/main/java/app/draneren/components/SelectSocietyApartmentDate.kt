/*
 * Builds a card, with only the top corners rounded, for picking a flat and a visit date. From top
 * to bottom it shows a header with the given name, a dashed separator, the flat drop-down and the
 * date-selection section. It keeps no state of its own and passes every parameter down to those
 * children. All user input returns through the single onUIAction callback as a DraneRenAction. On
 * first composition it sends a TODAY date-tab action, so the caller can set its date state before
 * the user taps anything.
 */
package app.draneren.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.profile.ui.DashedDivider
import app.ui.theme.ColorPalette
import app.draneren.model.DateOption
import com.app.nobrokerhood.features.visit_pass.data.remote.models.RequesteeDetail
import com.app.nobrokerhood.features.visit_pass.presentation.DraneRenAction

@Composable
fun SelectSocietyApartmentDate(
    name: String,
    isSelected: Boolean?,
    dateInfo: Pair<String, Long>?,
    flatDetails: Pair<Int, List<RequesteeDetail>>,
    dateOption: DateOption?,
    showProgress: Triple<Boolean, Boolean, String>,
    onUIAction: (DraneRenAction) -> Unit = {}
) {
    // Preselect today's date when first shown
    LaunchedEffect(Unit) {
        // Because the effect is keyed on Unit, it runs once when the card enters composition and
        // not on recompositions. If the card leaves composition and comes back, TODAY is sent
        // again.
        onUIAction(DraneRenAction.DateTabSelected(DateOption.TODAY))
    }
    // RoundedCornerShape(20.dp, 20.dp) sets only topStart and topEnd, so the bottom corners stay
    // square. Background comes before padding, so the 20.dp inset lies inside the coloured area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorPalette.surface(), RoundedCornerShape(20.dp, 20.dp))
            .padding(20.dp),
        verticalArrangement = Arrangement.Center
    ) {
        SelectFlatTopHeader(name = name)
        Spacer(modifier = Modifier.height(14.dp))
        // Equal interval values of 8f give dashes and gaps of the same length.
        DashedDivider(
            modifier = Modifier
                .fillMaxWidth(),
            color = Color.LightGray,
            phase = 0f,
            intervals = floatArrayOf(8f, 8f)
        )
        Spacer(modifier = Modifier.height(30.dp))
        // The same showProgress triple goes to both the flat picker and the date section below.
        DropDownPicker(showProgress, flatDetails, onUIAction)
        Spacer(modifier = Modifier.height(20.dp))
        VisitDateSelectionView(isSelected, dateInfo, dateOption, showProgress, onUIAction)
    }
}
