/*
 * Draws a notice board card from a nullable Section: a header row with the title, an optional
 * count badge and a "See all" link, then a horizontally scrolling row with one entry per notice.
 * Before any layout it builds a snapshot state map of read flags keyed by notice id. That map is
 * passed to every row entry together with the click callback, so any write to it can trigger
 * recomposition of the code that reads it. The "See all" link calls the same callback with fixed
 * arguments.
 */
package com.app.nobrokerhood.features.mysociety.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.app.nobrokerhood.features.mysociety.data.remote.model.Section
import com.app.nobrokerhood.features.mysociety.ui.theme.robotoFontFamilyW700
import androidx.compose.ui.graphics.Color
import com.app.nobrokerhood.features.mysociety.ui.theme.ColorTokens
import app.profile.ui.hoodComposeText

/**
 * Notice Board Card:
 * - White card with border
 * - "Society Notices" header with count badge + "See all" link
 * - Horizontally scrollable notice items
 */
@Composable
fun NoticeBoardCard(
    modifier: Modifier,
    section: Section?,
    onItemClick: (String, String, String, String) -> Unit
) {
    // Only a non-null, empty item list skips the card. A null section or null items still draws
    // the header, with an empty row.
    if (section?.items?.isEmpty() == true) return

    val items = section?.items
    // Read state per notice id, rebuilt whenever the set of notice ids changes
    val readStatusMap = remember(section?.items?.map { item -> item.entityDetails?.id ?: "" }) {
        // The map is rebuilt whenever the remember key changes. That key lists each notice's id,
        // with "" for a missing one, so a new id or a reordering resets every read flag from the
        // data.
        val map = mutableStateMapOf<String, Boolean>()
        // Notices without an id get no entry, and a missing isRead counts as false. With duplicate
        // ids the later notice wins, e.g. ids [a, a] with isRead true then false leaves a ->
        // false.
        section?.items?.forEach { item ->
            item.entityDetails?.id?.let { id ->
                map[id] = item.entityDetails.metadataMap?.isRead ?: false
            }
        }
        map
    }

    // The first bottom padding of 16dp sits outside the background and border, giving a gap below
    // the card. The later 12dp sits inside the border, below the row.
    Column(
        modifier = modifier
            .padding(bottom = 16.dp)
            .background(
                color = ColorTokens.White,
                shape = RoundedCornerShape(20.dp)
            )
            .border(
                width = 1.dp,
                color = ColorTokens.LightGray,
                shape = RoundedCornerShape(20.dp)
            )
            .padding(bottom = 12.dp)
    ) {
        // ── Header row: title + count badge + spacer + "See all" ───────────
        Row(
            modifier = Modifier.align(Alignment.CenterHorizontally)
        ) {
            // A null title falls back to "Society Notices".
            hoodComposeText(
                text = section?.title ?: "Society Notices",
                style = TextStyle(
                    color = ColorTokens.TitleText,
                    fontSize = 14.sp,
                    fontFamily = robotoFontFamilyW700
                ),
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(start = 16.dp, top = 20.dp)
            )

            // Count badge
            if (section?.count != null && section.count != 0) {
                // The badge shows only for a count other than null or 0; for example, a count of 3
                // renders "3" in a 16dp circle.
                Box(
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .size(16.dp)
                        .background(
                            color = ColorTokens.OffBlue,
                            shape = CircleShape
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    hoodComposeText(
                        text = section.count.toString(),
                        style = TextStyle(
                            color = Color.Black,
                            fontSize = 14.sp,
                            fontFamily = robotoFontFamilyW700
                        ),
                    )
                }
            }

            // The weighted spacer takes all free width, pushing "See all" to the right edge.
            Spacer(modifier = Modifier.weight(1f))

            // Right: "See all"
            hoodComposeText(
                text = "See all",
                style = TextStyle(
                    color = ColorTokens.LinkText,
                    fontSize = 12.sp,
                    fontFamily = robotoFontFamilyW700
                ),
                modifier = Modifier
                    .padding(top = 20.dp, end = 16.dp)
                    .align(Alignment.CenterVertically)
                    .clickable {
                        // "ALL" goes in the slot where a single notice passes its id, and
                        // "NOTICE_BOARD" in the slot where a single notice passes
                        // "NOTICE_DETAILS".
                        onItemClick("NOTICE", "ALL", "MY_SOCIETY", "NOTICE_BOARD")
                    }
            )
        }

        // ── Horizontal notice items ──────────────────────────────────────────
        LazyRow {
            // This registers one lazy item per notice, in list order, each built from its index,
            // the notice, the shared read map and the callback.
            items?.forEachIndexed { index, item ->
                item(content = NoticeBoardCardNoticeBoardCardClosure2x2x1x1(index, item, readStatusMap, onItemClick))
            }
        }
    }
}
