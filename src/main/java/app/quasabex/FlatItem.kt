/*
 * Draws one flat's card in a selection grid and offers a Composer-taking entry point for it.
 * flatItem drops a null model before composing anything and otherwise forwards to FlatItem.
 * FlatItem picks the border, fill and title weight from isSelected, then stacks up to three lines
 * of text inside a rounded card of fixed aspect ratio.
 */
package app.quasabex

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import U.callComposable
import app.ui.theme.ColorPalette
import com.app.nobrokerhood.models.MyFlatModel

/**
 * One flat of the flat selection grid, in the compiled form FlatListItemContent calls it in: the
 * flat's name, the resident and the area; the selected flat has the accent border and fill. A null
 * model shows nothing. A tap hands the flat to onClick.
 */
fun flatItem(
    model: MyFlatModel?, isSelected: Boolean, onClick: (MyFlatModel) -> Unit, composer: Composer, changed: Int, mask: Int
) {
    // Returning before callComposable means a null model composes nothing at all, leaving that
    // cell empty.
    if (model == null) return
    callComposable(composer) { FlatItem(model, isSelected, onClick) }
}

@Composable
fun FlatItem(model: MyFlatModel, isSelected: Boolean, onClick: (MyFlatModel) -> Unit) {
    val shape = RoundedCornerShape(16.dp)
    val borderColor = if (isSelected) ColorPalette.accentColor() else ColorPalette.borderColor()
    val fill = if (isSelected) ColorPalette.selectedBackground() else ColorPalette.cardColor()
    // clickable comes before clip, so taps register over the whole rectangular bounds, not just
    // the rounded shape. aspectRatio(0.94f) makes the height the width divided by 0.94, so a card
    // 94dp wide is 100dp tall.
    Column(
        modifier = Modifier
            .clickable { onClick(model) }
            .aspectRatio(0.94f)
            .clip(shape)
            .background(fill, shape)
            .border(1.dp, borderColor, shape)
            .padding(horizontal = 10.dp, vertical = 12.dp)
    ) {
        Text(
            text = model.flatName,
            color = ColorPalette.primaryText(),
            fontSize = 14.sp,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
        // An empty resident name adds no line, so the card shows no blank gap under the flat name.
        if (model.personName.isNotEmpty()) {
            Text(text = model.personName, color = ColorPalette.labelColor(), fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        if (!model.areaName.isNullOrEmpty()) {
            // The elvis fallback only satisfies the nullable type; the check above has already
            // ruled out null and empty.
            Text(text = model.areaName ?: "", color = ColorPalette.labelColor(), fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}
