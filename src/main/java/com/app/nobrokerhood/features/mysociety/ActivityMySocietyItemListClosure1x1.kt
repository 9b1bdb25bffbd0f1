/*
 * Draws one contact row of a lazy list as a rounded white card with an avatar, a name, a phone
 * number and a call icon. The list calls invoke with a position, and every value shown is read
 * from items at that position. A missing profile picture switches the avatar to a tinted circle of
 * initials. A tap anywhere on the card passes that entry's phone number to onItemClicked. Layout
 * is a single Row: a fixed-size avatar, then a text column and an icon box that share the leftover
 * width by weight.
 */
package com.app.nobrokerhood.features.mysociety

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.app.nobrokerhood.R
import com.app.nobrokerhood.features.mysociety.data.remote.model.Item
import com.app.nobrokerhood.features.mysociety.ui.theme.robotoFontFamily
import com.app.nobrokerhood.features.mysociety.ui.theme.robotoFontFamilyW500
import com.app.nobrokerhood.features.mysociety.ui.theme.robotoFontFamilyW600
import app.profile.ui.hoodComposeImage
import app.profile.ui.hoodComposeText
import com.app.nobrokerhood.features.mysociety.ui.theme.IconTintColor
import com.app.nobrokerhood.features.mysociety.ui.theme.PrimaryTextColor
import com.app.nobrokerhood.features.mysociety.ui.theme.SecondaryTextColor

/**
 * Keeps the click callback and the whole list rather than a single entry, so each row looks up its
 * own data by index at composition time.
 */
internal class ActivityMySocietyItemListClosure1x1(
    private val onItemClicked: (String) -> Unit,
    private val items: List<Item>
) : @Composable (LazyItemScope, Int) -> Unit {

    /**
     * The LazyItemScope receiver is not used. An index outside 0 until items.size throws
     * IndexOutOfBoundsException at the first items[index] read.
     */
    @Composable
    override fun invoke(
        p0: LazyItemScope,
        index: Int
    ) {
        // Modifier order matters here: height(80.dp) comes before padding, so the 6dp top and
        // bottom insets leave 68dp for the visible card. Shadow, border and clickable come after
        // the padding, so they cover only that inset area and not the 16dp side margins.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .height(80.dp)
                .padding(
                    start = 16.dp,
                    top = 6.dp,
                    end = 16.dp,
                    bottom = 6.dp
                )
                .shadow(
                    elevation = 4.dp,
                    shape = RoundedCornerShape(16.dp),
                    spotColor = Color(0x27000000)
                )
                .border(
                    width = 1.dp,
                    color = Color(0x12000000),
                    shape = RoundedCornerShape(16.dp)
                )
                .clickable {
                    // The index is captured when the row is composed. When entityDetails or its
                    // phone is null, the callback still fires but gets an empty string, so the
                    // receiver has to handle that case.
                    onItemClicked(items[index].entityDetails?.phone ?: "")
                },
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color(0xFFFFFFFF),
            ),
        ) {
            Row(
                modifier = Modifier.fillMaxHeight(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A profilePic of null and one that is an empty string both lead to the initials
                // branch, so an image is only requested for a non-empty URL.
                if (items[index].entityDetails?.profilePic != null && items[index].entityDetails?.profilePic?.isNotEmpty() == true) {
                    Box(
                        modifier = Modifier
                            .padding(start = 12.dp)
                            .align(Alignment.CenterVertically)
                            .size(36.dp)
                    ) {
                        // Clipping to CircleShape together with ContentScale.Crop fills the 36dp
                        // box with a circular image, cropping the picture instead of letting it
                        // show as a letterbox.
                        hoodComposeImage(
                            modifier = Modifier
                                .fillMaxSize()
                                .clip(CircleShape),
                            url = items[index].entityDetails?.profilePic,
                            drawableRes = R.drawable.default_avatar,
                            contentDescription = "",
                            crossfade = true,
                            contentScale = ContentScale.Crop
                        )
                    }
                } else {
                    // No profile picture: show the initials of the name instead
                    Box(
                        modifier = Modifier
                            .padding(start = 12.dp)
                            .size(36.dp)
                            .background(
                                color = Color(0xFFD7E8EA),
                                shape = CircleShape
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // If the name is null, getInitials is called with an empty string, so it
                        // decides what an unnamed contact shows.
                        hoodComposeText(
                            text = getInitials(items[index].entityDetails?.name ?: ""),
                            style = TextStyle(
                                color = Color(0xFF0A828A),
                                fontSize = 14.sp,
                                fontFamily = robotoFontFamilyW600,
                            ),
                            textAlign = TextAlign.Center
                        )
                    }
                }
                // weight(5f) against the icon box's weight(1f) splits the width left after the
                // avatar's 12dp padding and 36dp size in a 5:1 ratio. For example, on a 360dp
                // screen the card is 328dp wide, 280dp is left over, the text column gets about
                // 233dp and the icon box about 47dp. Each of these widths includes that child's
                // own padding.
                Column(
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .align(Alignment.CenterVertically)
                        .weight(5f)
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        hoodComposeText(
                            text = items[index].entityDetails?.name ?: "",
                            style = TextStyle(
                                color = PrimaryTextColor,
                                fontFamily = robotoFontFamilyW500,
                            ),
                            textAlign = TextAlign.Start,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                    Spacer(modifier = Modifier.height(4.dp))
                    // Shows the same phone value the card click sends, and it is blank when the
                    // value is missing.
                    hoodComposeText(
                        text = items[index].entityDetails?.phone ?: "",
                        style = TextStyle(
                            color = SecondaryTextColor,
                            fontSize = 12.sp,
                            fontFamily = robotoFontFamily,
                        )
                    )
                }
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 4.dp, end = 12.dp)
                        .align(Alignment.CenterVertically)
                ) {
                    // No click handler is set on the icon. A tap on it reaches the card's
                    // clickable and triggers the same phone callback as the rest of the row.
                    hoodComposeImage(
                        modifier = Modifier
                            .height(14.dp)
                            .width(14.dp)
                            .align(Alignment.Center),
                        drawableRes = R.drawable.ic_call_icon,
                        colorFilter = ColorFilter.tint(IconTintColor),
                        contentDescription = ""
                    )
                }
            }
        }
    }
}
