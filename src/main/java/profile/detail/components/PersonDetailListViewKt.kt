/*
 * Stacks one SingleItem per entry, each preceded by a 14dp gap, so an empty list draws nothing.
 */
package profile.detail.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.app.nobrokerhood.features.profile.data.ui_model.DetailUIItemData

@Composable
internal fun PersonDetailListView(
    list: List<DetailUIItemData> = listOf()
) {
    // Items are drawn in list order, with no gap after the last one.
    list.forEach { model ->
        Spacer(modifier = Modifier.height(14.dp))
        SingleItem(
            title = model.text,
            isItalic = model.isItalic,
            drawable = model.drawable
        )
    }
}
