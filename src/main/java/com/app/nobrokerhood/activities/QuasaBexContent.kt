/*
 * Stateless Compose content that renders the flats it is given and reports every tap through the
 * callbacks. It holds no selection of its own. The radio mark follows selectedApartmentId, so the
 * caller must recompose with the new id after onFlatSelected for the mark to move.
 */
package com.app.nobrokerhood.activities

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.app.nobrokerhood.models.MyFlatModel

/**
 * The flat switcher: the resident's flats with the selected one marked; tapping a flat selects it,
 * "Add flat" and the close mark call back to the screen.
 */
@Composable
fun QuasaBexContent(
    flatList: ArrayList<MyFlatModel>,
    selectedApartmentId: String,
    crossClick: () -> Unit,
    onFlatSelected: (String) -> Unit,
    onAddFlatClicked: () -> Unit
) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        // Weight 1f lets the title take all free width, which pushes the close mark to the row's
        // end.
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text("Select flat", Modifier.weight(1f))
            TextButton(onClick = crossClick) { Text("✕") }
        }
        LazyColumn {
            // Rows come from flatList in order. An empty list shows only the header and the Add
            // flat button.
            items(flatList) { flat ->
                Row(
                    Modifier.fillMaxWidth().clickable { onFlatSelected(flat.id) }.padding(vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The row click and the radio button report the same flat id, so a tap
                    // anywhere on the row selects that flat.
                    RadioButton(selected = flat.id == selectedApartmentId, onClick = { onFlatSelected(flat.id) })
                    Column {
                        Text(flat.flatName)
                        // The area line appears only when areaName is non-empty; the elvis only
                        // satisfies the nullable type.
                        if (!flat.areaName.isNullOrEmpty()) Text(flat.areaName ?: "")
                    }
                }
            }
        }
        TextButton(onClick = onAddFlatClicked) { Text("Add flat") }
    }
}
