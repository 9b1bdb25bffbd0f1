/*
 * Renders one society section as a white rounded card with the section title, a "See all" link, a
 * horizontally scrolling row of category chips, the item cards for the chosen category and an
 * optional footer link. The section's child items are turned into title-keyed lookups that are
 * rebuilt whenever the section instance changes, and the selected title picks which list and
 * footer are shown. Every tap (header, footer or item button) becomes five strings passed to the
 * single onItemClick callback: type, target, tab, event category and event name, with empty
 * strings for missing values. The list's measured height feeds back into the outer box's minimum
 * height.
 */
package com.app.nobrokerhood.features.mysociety.ui.composables

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.app.nobrokerhood.features.mysociety.ui.theme.FooterActionColor
import com.app.nobrokerhood.features.mysociety.ui.theme.ItemSubtitleColor
import com.app.nobrokerhood.features.mysociety.ui.theme.ItemTitleColor
import com.app.nobrokerhood.features.mysociety.ui.theme.SectionTitleColor
import com.app.nobrokerhood.features.mysociety.ui.theme.SeeAllColor
import com.app.nobrokerhood.features.mysociety.ui.theme.TagBackgroundColor
import com.app.nobrokerhood.features.mysociety.ui.theme.TagTextColor
import com.app.nobrokerhood.features.mysociety.FilterChip
import com.app.nobrokerhood.features.mysociety.data.remote.model.Action
import com.app.nobrokerhood.features.mysociety.data.remote.model.Item
import com.app.nobrokerhood.features.mysociety.data.remote.model.Section
import com.app.nobrokerhood.features.mysociety.ui.theme.robotoFontFamily
import com.app.nobrokerhood.features.mysociety.ui.theme.robotoFontFamilyW500
import com.app.nobrokerhood.features.mysociety.ui.theme.robotoFontFamilyW600
import com.app.nobrokerhood.features.mysociety.ui.theme.robotoFontFamilyW700
import app.profile.ui.UiResolver
import app.profile.ui.hoodComposeImage
import app.profile.ui.hoodComposeText
import com.app.nobrokerhood.R

/**
 * The lint suppression is needed because the BoxWithConstraints content below never reads its
 * constraints.
 */
@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
fun SocietyActivitiesScreen(
    modifier: Modifier,
    section: Section?,
    onItemClick: (type: String, target: String, tab: String, eventCategory: String, eventName: String) -> Unit
) {
    // Titles keep their item order, and items with a null title are dropped, so they never get a
    // chip; a null section or item list gives an empty list and an initial selection of "".
    val categories = remember(section) {
        section?.items?.mapNotNull { it.title } ?: emptyList()
    }
    // Keyed to the categories, so new titles (or the first ones, once the section loads) select
    // the first category again, while a section with the same titles keeps the user's choice.
    var selectedCategory by remember(categories) { mutableStateOf(categories.firstOrNull() ?: "") }
    // Untitled items are keyed under "", so with no titled items the "" selection still shows an
    // untitled item's list; when titles repeat, associate keeps the last pair, so two items titled
    // "Gym" show only the second one's list.
    val categorizedItems = remember(section) {
        section?.items?.associate { item ->
            item.title.orEmpty() to (item.items ?: emptyList())
        } ?: emptyMap()
    }
    // Only the first footerText entry's action is used; an item without footer entries maps to a
    // plain Action(), and the footer is drawn only if that action's text is non-empty.
    val footerByCategory = remember(section) {
        section?.items?.associate { item ->
            val footerAction = item.footerText.firstOrNull()?.action ?: Action()
            item.title.orEmpty() to footerAction
        } ?: emptyMap()
    }
    // Density is captured here because onSizeChanged runs outside composition, where LocalDensity
    // cannot be read.
    val density = LocalDensity.current
    // Starts at 0 dp, so the first frame has no minimum height; it is not keyed to the section, so
    // the last measured height carries over when the section changes.
    var contentHeight by remember { mutableStateOf(0.dp) }
    // The 500 dp maximum also bounds the LazyColumn inside, which needs a finite height. Example:
    // a 300 dp list gives a 360 dp minimum. Because padding comes before background, the 16 dp
    // bottom gap stays outside the white card.
    Box(
        modifier = modifier
            .heightIn(min = contentHeight, max = 500.dp)
            .padding(bottom = 16.dp)
            .background(Color.White, shape = RoundedCornerShape(20.dp))
    ) {
        Column {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 20.dp, end = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // A null section shows an empty title while still laying out the row.
                Text(section?.title ?: "", color = SectionTitleColor, fontFamily = robotoFontFamilyW700)
                hoodComposeText(
                    modifier = Modifier.clickable {
                        // With no section action, this sends five empty strings, so the callback
                        // must cope with an empty type.
                        onItemClick(
                            section?.action?.type ?: "",
                            section?.action?.target ?: "",
                            section?.action?.tab ?: "",
                            section?.action?.event?.eventCategory ?: "",
                            section?.action?.event?.eventName ?: ""
                        )
                    },
                    text = "See all",
                    style = TextStyle(color = SeeAllColor, fontSize = 12.sp, fontFamily = robotoFontFamilyW700)
                )
            }

            // Only the start is padded, so the chips can scroll flush to the right edge.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 12.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                    .horizontalScroll(rememberScrollState())
            ) {
                // A single category shows no chips at all, leaving this row empty, and its list is
                // shown without any way to switch.
                if (categories.size > 1) {
                    // Tapping a chip sets selectedCategory, which recomposes the list and footer
                    // lookups below with the new title.
                    categories.forEach { category ->
                        FilterChip(
                            {
                                // The selected chip's label is drawn in the 700 weight and the
                                // others in the regular family, in addition to the selected flag
                                // passed to the chip.
                                hoodComposeText(
                                    text = category,
                                    style = TextStyle(
                                        fontSize = 12.sp,
                                        fontFamily = if (category == selectedCategory) robotoFontFamilyW700 else robotoFontFamily
                                    )
                                )
                            },
                            selected = category == selectedCategory,
                            onClick = { selectedCategory = category },
                            modifier = Modifier.padding(end = 8.dp)
                        )
                    }
                }
            }

            // Its measured height is what sets contentHeight, so changing the header paddings also
            // means revisiting the 60 dp allowance.
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxWidth()
                    .onSizeChanged { size ->
                        // The outer box grows to the measured list height plus room for the header rows
                        contentHeight = with(density) { size.height.toDp() } + 60.dp
                    }
            ) {
                Column {
                    // A title with no entry in the map shows an empty list rather than failing.
                    val items = categorizedItems[selectedCategory] ?: emptyList()
                    // The forwarding lambda is remembered per onItemClick, so recompositions reuse
                    // the same lambda instance unless the callback itself changes.
                    AmenitiesList(
                        items,
                        remember(onItemClick) {
                            { type: String, target: String, tab: String, eventCategory: String, eventName: String ->
                                onItemClick(type, target, tab, eventCategory, eventName)
                            }
                        }
                    )
                    // The footer is looked up by the same selected title, so it switches together
                    // with the list.
                    val footerText = footerByCategory[selectedCategory]?.text
                    if (!footerText.isNullOrEmpty()) {
                        // Both paddings come before clickable, so only the text's own bounds
                        // respond to taps; the 8 dp and side paddings around it do not.
                        hoodComposeText(
                            modifier = Modifier
                                .padding(8.dp)
                                .align(Alignment.CenterHorizontally)
                                .padding(start = 12.dp, top = 6.dp, end = 12.dp, bottom = 11.dp)
                                .clickable {
                                    // The map is read again at tap time, so the action matches the
                                    // category selected when the tap happens.
                                    val footerAction = footerByCategory[selectedCategory]
                                    onItemClick(
                                        footerAction?.type ?: "",
                                        footerAction?.target ?: "",
                                        footerAction?.tab ?: "",
                                        footerAction?.event?.eventCategory ?: "",
                                        footerAction?.event?.eventName ?: ""
                                    )
                                },
                            text = footerText,
                            style = TextStyle(color = FooterActionColor, fontSize = 12.sp, fontFamily = robotoFontFamilyW500)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Places one card per item inside a LazyColumn, so only the cards in view are composed within the
 * parent's bounded height.
 */
@Composable
fun AmenitiesList(
    it: List<Item>, onItemClick: (type: String, target: String, tab: String, eventCategory: String, eventName: String) -> Unit
) {
    LazyColumn {
        // Items are addressed by index with no keys, so any per-card state follows list position
        // rather than item identity.
        items(it.size) { index ->
            AmenitiesCard(it[index], onItemClick)
        }
    }
}

/**
 * Lays out an item card with a 42 dp image, a text column weighted 3 and an optional button
 * weighted 1. With the button present, the width left after the image splits 3:1; without it, the
 * column takes all of it.
 */
@Composable
fun AmenitiesCard(
    item: Item, onItemClick: (type: String, target: String, tab: String, eventCategory: String, eventName: String) -> Unit
) {
    Card(
        modifier = Modifier
            .padding(start = 16.dp, top = 6.dp, end = 16.dp, bottom = 6.dp)
            .shadow(4.dp, RoundedCornerShape(16.dp), spotColor = Color(0x22000000))
            .border(1.dp, Color(0x12000000), RoundedCornerShape(16.dp)),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(Color.White)
    ) {
        Row(modifier = Modifier.padding(12.dp, 14.dp)) {
            // A missing entity gives an empty URL rather than skipping the image slot, so the 42
            // dp space is always reserved.
            hoodComposeImage(
                modifier = Modifier.align(Alignment.CenterVertically).size(42.dp),
                imageUrl = item.entityDetails?.profilePic ?: "",
                contentDescription = "",
                isFromUrl = true
            )
            Row {
                Column(
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .align(Alignment.CenterVertically)
                        .weight(3f)
                ) {
                    // The name is limited to one line with an ellipsis, so long names never push
                    // the layout taller.
                    Row(modifier = Modifier.padding(end = 4.dp)) {
                        hoodComposeText(
                            modifier = Modifier.align(Alignment.CenterVertically).weight(1f),
                            text = item.entityDetails?.name ?: "",
                            style = TextStyle(color = ItemTitleColor, fontSize = 14.sp, fontFamily = robotoFontFamilyW500),
                            textAlign = TextAlign.Start,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                    Spacer(Modifier.height(4.dp))
                    // The location row, and the 2 dp spacer after it, appear only for a non-blank
                    // location.
                    val location = item.entityDetails?.location
                    if (!location.isNullOrBlank()) {
                        Row {
                            hoodComposeImage(
                                modifier = Modifier.size(14.dp).align(Alignment.CenterVertically),
                                drawableRes = R.drawable.location,
                                contentDescription = ""
                            )
                            hoodComposeText(
                                modifier = Modifier.align(Alignment.CenterVertically),
                                text = location,
                                style = TextStyle(color = ItemSubtitleColor, fontSize = 12.sp, fontFamily = robotoFontFamily)
                            )
                            // The tag sits inside the location row, so an item with a tag but no
                            // location never shows the tag.
                            val tagName = item.entityDetails?.tag?.name
                            if (!tagName.isNullOrEmpty()) {
                                hoodComposeText(
                                    modifier = Modifier
                                        .padding(start = 4.dp)
                                        .align(Alignment.CenterVertically)
                                        .background(TagBackgroundColor, RoundedCornerShape(4.dp))
                                        .padding(horizontal = 3.dp, vertical = 2.dp),
                                    text = tagName,
                                    style = TextStyle(color = TagTextColor, fontSize = 10.sp, fontFamily = robotoFontFamilyW500)
                                )
                            }
                        }
                        Spacer(Modifier.height(2.dp))
                    }
                    // The subtitle is always drawn, as an empty line when missing.
                    hoodComposeText(
                        text = item.entityDetails?.subTitle ?: "",
                        style = TextStyle(color = ItemSubtitleColor, fontSize = 12.sp, fontFamily = robotoFontFamily)
                    )
                }
                // The button appears only when its name is non-empty; missing border and text
                // colours fall back to the literals given here.
                item.entityDetails?.button?.let { p ->
                    if (!p.name.isNullOrEmpty()) {
                        // The check above already rules out null and empty, so orEmpty here only
                        // gives a non-null String type.
                        val text = p.name.orEmpty()
                        hoodComposeText(
                            modifier = Modifier
                                .weight(1f)
                                .border(1.dp, UiResolver.parseColorSafe(p.borderColor ?: "#C5D8D5"), RoundedCornerShape(10.dp))
                                .align(Alignment.CenterVertically)
                                .padding(horizontal = 16.dp, vertical = 8.dp)
                                .clickable(onClick = {
                                    val action = item.entityDetails?.button?.action
                                    onItemClick(
                                        action?.type ?: "",
                                        action?.target ?: "",
                                        action?.tab ?: "",
                                        action?.event?.eventCategory ?: "",
                                        action?.event?.eventName ?: ""
                                    )
                                }),
                            text = text,
                            style = TextStyle(
                                color = UiResolver.parseColorSafe(p.color ?: "#409386"),
                                fontSize = 12.sp,
                                fontFamily = robotoFontFamilyW600
                            )
                        )
                    }
                }
            }
        }
    }
}
