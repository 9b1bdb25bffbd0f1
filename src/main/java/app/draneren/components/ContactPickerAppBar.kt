/*
 * Builds the top bar of a contact picker, with a centred bold title and one cancel button at the
 * trailing side. The bar holds no state. Its only output is
 * DraneRenAction.ToggleBottomSheetState(false, null, null), sent through onUIAction when cancel is
 * tapped, so any closing happens in whatever handles that action.
 */
package app.draneren.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.ColorPalette
import com.app.nobrokerhood.features.visit_pass.presentation.DraneRenAction

/**
 * The opt-in is required because CenterAlignedTopAppBar and TopAppBarDefaults are experimental
 * Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ContactPickerAppBar(onUIAction: (DraneRenAction) -> Unit) {
    // Because the title is centred, its 16dp start padding widens the title box and moves the
    // visible text about 8dp toward the end.
    val titleLambda: @Composable () -> Unit = {
        Text(text = "Choose Contacts", style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold), modifier = Modifier.padding(start = 16.dp))
    }
    // Clipping to topStart and topEnd of 16dp rounds only the upper corners and cuts the container
    // colour to them. The cancel button gets 10dp of padding on each side, and its 30dp icon is
    // tinted black whatever the theme.
    CenterAlignedTopAppBar(
        title = titleLambda,
            colors = TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = ColorPalette.appBarBackground()),
        modifier = Modifier
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)),
        actions = {
            val cancelAction = {
                onUIAction.invoke(DraneRenAction.ToggleBottomSheetState(false, null, null))
            }
            val cancelLambda : @Composable () -> Unit = {
                Icon(
                    modifier = Modifier.size(30.dp),
                    imageVector = Icons.Default.Cancel,
                    contentDescription = null,
                    tint = Color.Black
                )
            }
            IconButton(
                modifier = Modifier.padding(horizontal = 10.dp),
                onClick = cancelAction,
                content = cancelLambda
            )
        }
    )
}
