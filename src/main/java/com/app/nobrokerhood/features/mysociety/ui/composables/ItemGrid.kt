/*
 * The caller's modifier is extended with bottom padding, full width and the click, so the icon and
 * the title together form the tap target. The icon prefers the entity details' SVG and falls back
 * to the item's own icon, while the title comes only from the entity details.
 */
package com.app.nobrokerhood.features.mysociety.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.profile.ui.hoodComposeImage
import app.profile.ui.hoodComposeText
import com.app.nobrokerhood.R
import com.app.nobrokerhood.features.mysociety.data.remote.model.Item
import com.app.nobrokerhood.features.mysociety.ui.theme.Black
import com.app.nobrokerhood.features.mysociety.ui.theme.robotoFontFamily

/**
 * One tile of the society grid, drawn like the tiles of AnimatedGridItemsContent: the item's icon on a rounded tile
 * (with the unread dot while it has a count) and its title under it; a tap runs [onClick]. [index], [totalItems] and
 * [isGridItem] describe the tile's place in the grid.
 */
@Composable
fun ItemGrid(
    item: Item,
    onClick: () -> Unit,
    index: Int,
    totalItems: Int,
    isGridItem: Boolean,
    modifier: Modifier = Modifier
) {
    // Padding comes before clickable in the chain, so the 14 dp gap below the tile lies outside
    // the tap area.
    Column(
        modifier = modifier
            .padding(bottom = 14.dp)
            .fillMaxWidth()
            .clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .width(50.dp)
                .height(43.dp)
                .background(Color(0xFFF8F8F7), shape = RoundedCornerShape(9.dp))
        ) {
            // When entityDetails or its iconSvg is null, item.icon is used; the content
            // description may then be null.
            hoodComposeImage(
                modifier = Modifier.size(25.dp).align(Alignment.Center),
                url = item.entityDetails?.iconSvg ?: item.icon,
                contentDescription = item.entityDetails?.title,
                contentScale = ContentScale.Fit
            )
            // Any count other than null or 0 shows the dot: 3 shows it, and so does -1, while 0
            // and null do not.
            if (item.count != null && item.count != 0) {
                // Drawn after the icon, this image covers the whole 50 by 43 dp box and is shifted
                // 4 dp right and 4 dp up.
                hoodComposeImage(
                    modifier = Modifier.align(Alignment.Center).fillMaxSize().offset(4.dp, (-4).dp),
                    drawableRes = R.drawable.unread,
                    contentDescription = "unread"
                )
            }
        }
        // The title has no fallback to the item's own title; with no entity details it is empty,
        // and it wraps to at most two lines.
        hoodComposeText(
            modifier = Modifier.padding(top = 6.dp),
            text = item.entityDetails?.title ?: "",
            style = TextStyle(color = Black, fontSize = 13.sp, fontFamily = robotoFontFamily),
            maxLines = 2
        )
    }
}
