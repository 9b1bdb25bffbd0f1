/*
 * Lays out a titled details section in a full-width column: a header, rows from the list, a 22dp
 * gap and a 1dp divider.
 */
package profile.detail.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.ColorPalette
import com.app.nobrokerhood.features.profile.data.ui_model.DetailUIItemData

@Composable
internal fun PersonalDetailsView(
    title: String = "Personal Details",
    isCollapsed: Boolean = false,
    isEditable: Boolean = false,
    list: List<DetailUIItemData> = listOf(),
    onEditClick: () -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {

        // isCollapsed and isEditable only reach the header; the rows below are drawn whatever
        // isCollapsed holds.
        showHeader(title, isEditable, isCollapsed, onEditClick)
        PersonDetailListView(
            list = list
        )
        Spacer(modifier = Modifier.height(22.dp))
        // The divider closes the section, so stacked sections are visually separated.
        Divider(
            modifier = Modifier.fillMaxWidth(),
            thickness = 1.dp,
            color = ColorPalette.dividerColor()
        )
    }
}
