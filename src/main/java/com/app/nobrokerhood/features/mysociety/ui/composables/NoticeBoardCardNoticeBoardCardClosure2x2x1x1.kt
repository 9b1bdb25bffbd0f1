/*
 * Each card reads its read flag from a SnapshotStateMap shared with its click handler and keyed by
 * the entity id, so a write to that map for the card's id recomposes the card. The index only sets
 * the leading gap: 16 dp for the first card and 8 dp for the rest. Both the title and the subtitle
 * prefer the entity details and fall back to the item's own fields.
 */
package com.app.nobrokerhood.features.mysociety.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.app.nobrokerhood.features.mysociety.data.remote.model.Item
import com.app.nobrokerhood.features.mysociety.ui.theme.ColorTokens
import com.app.nobrokerhood.features.mysociety.ui.theme.SecondaryTextColor
import com.app.nobrokerhood.features.mysociety.ui.theme.robotoFontFamilyW700
import app.profile.ui.hoodComposeText

/**
 * One notice in the board's row: its title and subtitle in a bordered card, with a dot while the
 * notice is unread. A tap marks it read and opens it (NoticeBoardCardNoticeBoardCardClosure2x2x1x1x1).
 */
internal class NoticeBoardCardNoticeBoardCardClosure2x2x1x1(
    private val index: Int,
    private val item: Item,
    private val readStatusMap: SnapshotStateMap<String, Boolean>,
    private val onItemClick: (String, String, String, String) -> Unit
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(lazyItemScope: LazyItemScope) {
        // A missing id is looked up as the empty string, so notices without an id share one entry;
        // an id absent from the map counts as unread, so a new notice shows the dot.
        val isRead = readStatusMap[item.entityDetails?.id ?: ""] ?: false
        // The first padding sits outside the border and the click area, and the final 12 dp
        // padding sits inside both; the card is a fixed 240 dp wide.
        Column(
            modifier = Modifier
                .padding(start = if (index == 0) 16.dp else 8.dp, top = 12.dp)
                .width(240.dp)
                .border(1.dp, ColorTokens.LightGray, RoundedCornerShape(12.dp))
                .clickable(onClick = NoticeBoardCardNoticeBoardCardClosure2x2x1x1x1(item, readStatusMap, onItemClick))
                .padding(12.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The dot is an 8 dp circle with a 6 dp gap before the title, shown only while the
                // map holds no true value for this id.
                if (!isRead) {
                    Box(
                        modifier = Modifier
                            .padding(end = 6.dp)
                            .size(8.dp)
                            .background(ColorTokens.LinkText, CircleShape)
                    )
                }
                // The title falls back from the entity title to the item's title and then to an
                // empty string, cut with an ellipsis after one line.
                hoodComposeText(
                    text = item.entityDetails?.title ?: item.title ?: "",
                    style = TextStyle(color = ColorTokens.TitleText, fontSize = 14.sp, fontFamily = robotoFontFamilyW700),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            // The subtitle follows the same fallback order as the title and is cut after two
            // lines.
            hoodComposeText(
                text = item.entityDetails?.subTitle ?: item.subTitle ?: "",
                style = TextStyle(color = SecondaryTextColor, fontSize = 12.sp),
                modifier = Modifier.padding(top = 4.dp),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
