/*
 * Shows a set of society items as a tappable icon grid that can grow and shrink. The outer
 * composable sorts the input by order, keeps only the first 8 while collapsed, and owns two
 * remembered states: the expansion flag and a measured row height. It passes both as MutableState
 * to the content composable, which reads and writes them directly. Tapping a "More" item or the
 * trailing Less cell changes the flag, and the outer function then recomputes the visible list.
 * Each cell draws a Lottie animation, a count badge or an SVG icon with an optional unread marker,
 * and reports taps through the callback.
 */
package com.app.nobrokerhood.features.mysociety.ui.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.SvgDecoder
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.app.nobrokerhood.R
import com.app.nobrokerhood.features.mysociety.data.remote.model.Item
import com.app.nobrokerhood.features.mysociety.ui.theme.Black
import com.app.nobrokerhood.features.mysociety.ui.theme.robotoFontFamily
import com.app.nobrokerhood.features.mysociety.ui.theme.robotoFontFamilyW600
import app.profile.ui.hoodComposeImage
import app.profile.ui.hoodComposeText

/**
 * Entry point for the grid. sortedBy returns a new list and leaves itemsData untouched; items with
 * equal order keep their input order. An empty list produces a single blank cell while collapsed.
 */
@Composable
internal fun AnimatedGridItems(itemsData: List<Item>, onItemClick: (entityName:String,entityType:String,moduleName:String,moduleType:String) -> Unit) {
    // Fixed column count. The collapsed grid holds at most 8 items plus the reserved extra cell,
    // which is 9 cells: one full row of 5 and a second row of 4.
    val maxItemsPerRow = 5
    val maxItemsBeforeShowMore = 8

    // remember keeps the flag across recompositions but not when the composable leaves the
    // composition, so the grid then starts collapsed again.
    val isExpanded = remember { mutableStateOf(false) }
    // Starts at 0 and takes whatever height item cells report through onSizeChanged in the content
    // composable.
    val rowHeightPx = remember { mutableStateOf(0) }

    // Sort items by 'order'; the collapsed grid only shows up to maxItemsBeforeShowMore
    val sortedItemsData = itemsData.sortedBy { it.order }
    // This line reads isExpanded.value, so changing it from the content composable recomposes this
    // function. For example, 12 items show 8 while collapsed and all 12 when expanded.
    val itemsToDisplay = if (isExpanded.value) sortedItemsData else sortedItemsData.take(maxItemsBeforeShowMore)

    // totalItems is the size of the whole input, not of the displayed slice, so the More badge
    // count is based on every item.
    AnimatedGridItemsContent(maxItemsPerRow, itemsToDisplay, onItemClick, isExpanded, rowHeightPx, itemsData.size)
}
/**
 * Lays out the given items in a fixed-column lazy grid and mutates the caller's state. A More tap
 * sets isExpanded, the Less cell toggles it, and every item cell writes its height into
 * rowHeightPx.
 */
@Composable
fun AnimatedGridItemsContent(itemsPerRow: Int, itemsToDisplay: List<Item>, onItemClick: (entityName: String, entityType: String, moduleName: String, moduleType: String) -> Unit, isExpanded: MutableState<Boolean>, rowHeightPx: MutableState<Int>, totalItems: Int) {
    // Fixed(itemsPerRow) gives each cell an equal share of the width inside the 8 dp padding. With
    // zero spacing, cells touch sideways, and only each cell's 14 dp bottom padding separates
    // rows.
    LazyVerticalGrid(
        columns = GridCells.Fixed(itemsPerRow),
        modifier = Modifier
            .fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 8.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(0.dp)
    ) {
        // One extra cell is reserved for the "Less" toggle
        items(itemsToDisplay.size + 1) { index ->
            when {
                // The grid asks for size + 1 cells, so exactly one index falls past the list and
                // is handled by the later branches.
                index < itemsToDisplay.size -> {
                    val item = itemsToDisplay[index]
                    // Every item cell overwrites rowHeightPx on layout. It ends up holding the
                    // height of whichever cell reported last, not a per-row maximum, and two-line
                    // titles make some cells taller.
                    Column(
                        modifier = Modifier
                            .padding(start = 0.dp, end = 0.dp, bottom = 14.dp)
                            .fillMaxWidth()
                            .clickable {
                                // Only the action type is forwarded; the other three callback
                                // arguments are passed as empty strings here. A missing action
                                // also becomes an empty type.
                                onItemClick(item.action?.type ?: "", "", "", "")
                                // The callback runs first, then a More tap only ever sets the flag
                                // to true, so repeated taps keep the grid expanded and collapsing
                                // is left to the Less cell.
                                if (item.entityDetails?.title == "More") isExpanded.value = true
                            }
                            .onSizeChanged { intSize ->
                                rowHeightPx.value = intSize.height
                            },
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        when {
                            // equals on the nullable type is case-sensitive and gives false for a
                            // null media type, so only an exact "LOTTIE" takes this branch.
                            // Because it is checked before the title, a Lottie-typed More item
                            // shows its animation rather than the badge, though its tap still
                            // expands.
                            item.entityDetails?.iconMediaType.equals("LOTTIE") -> {
                                Box(
                                    modifier = Modifier
                                        .width(50.dp)
                                        .height(43.dp)
                                        .align(Alignment.CenterHorizontally)
                                        .background(
                                            Color.Transparent,
                                            shape = RoundedCornerShape(9.dp)
                                        )
                                ) {
                                    // The icon field carries the Lottie JSON for animated icons
                                    val composition by rememberLottieComposition(
                                        LottieCompositionSpec.JsonString(item.entityDetails?.iconSvg ?: "")
                                    )
                                    // Loops without end at normal speed; until the JSON has been
                                    // parsed, composition stays null and nothing is drawn.
                                    val progress by animateLottieCompositionAsState(
                                        composition,
                                        isPlaying = true,
                                        speed = 1f,
                                        iterations = LottieConstants.IterateForever
                                    )
                                    LottieAnimation(
                                        composition = composition,
                                        progress = { progress },
                                        modifier = Modifier.fillMaxSize()
                                    )
                                }
                            }

                            // Matched by exact title text. The badge replaces the icon, while the
                            // shared label below still prints the title.
                            item.entityDetails?.title == "More" -> {
                                // Handle "More Services" item
                                Box(
                                    modifier = Modifier
                                        .width(50.dp)
                                        .height(43.dp)
                                        .align(Alignment.CenterHorizontally)
                                        .background(
                                            Color(0xFFEBF4F3),
                                            shape = RoundedCornerShape(9.dp)
                                        )
                                ) {
                                    // Shows the total input size minus 9. For example, 20 items
                                    // give "+11" and 9 items give "+0".
                                    Text(
                                        text = "+" + (totalItems - 9).toString(),
                                        modifier = Modifier.align(Alignment.Center),
                                        color = Color(0xFF5BA297),
                                        style = TextStyle(
                                            fontFamily = robotoFontFamilyW600,
                                            fontSize = 13.sp
                                        ),
                                        textAlign = TextAlign.Center,
                                    )
                                }
                            }

                            else -> {
                                // Fallback for every item that is neither Lottie nor More. A new
                                // Coil loader with an SVG decoder is built each time this cell
                                // composes, so SVG sources can be decoded alongside ordinary image
                                // formats.
                                val imageLoader =
                                    ImageLoader.Builder(LocalContext.current)
                                        .components {
                                            add(SvgDecoder.Factory())
                                        }
                                        .build()

                                // iconSvg is handed to Coil as the image model and loads
                                // asynchronously, so the box shows only its grey background until
                                // the image arrives.
                                val painter = rememberAsyncImagePainter(
                                    model = item.entityDetails?.iconSvg,
                                    imageLoader = imageLoader
                                )
                                Box(
                                    modifier = Modifier
                                        .width(50.dp)
                                        .height(43.dp)
                                        .background(
                                            Color(0xFFF8F8F7),
                                            shape = RoundedCornerShape(9.dp)
                                        )
                                        .align(Alignment.CenterHorizontally)
                                ) {
                                    // The 25 dp icon is centred in the 50 × 43 dp box and scaled
                                    // with Fit, which keeps its aspect ratio.
                                    Image(
                                        painter = painter,
                                        contentDescription = "SVG Image",
                                        modifier = Modifier
                                            .size(25.dp)
                                            .align(Alignment.Center),
                                        contentScale = ContentScale.Fit
                                    )
                                    // A null or zero count hides the unread marker; any other
                                    // value shows it.
                                    if (item.count != null && item.count != 0) {
                                        // Drawn after the icon, so it lies on top. It fills the
                                        // whole box shifted 4 dp right and 4 dp up, leaving the
                                        // dot's exact position to the drawable.
                                        hoodComposeImage(
                                            modifier = Modifier
                                                .align(Alignment.Center)
                                                .fillMaxSize()
                                                .offset(4.dp, -4.dp),
                                            drawableRes = R.drawable.unread,
                                            contentDescription = "unread"
                                        )
                                    }
                                }
                            }
                        }

                        // Shared label for all three icon kinds. Titles longer than two lines end
                        // in an ellipsis, and a null title gives an empty label.
                        hoodComposeText(
                            modifier = Modifier.padding(top = 6.dp),
                            text = item.entityDetails?.title ?: "",
                            style = TextStyle(
                                color = Black,
                                fontSize = 13.sp,
                                fontFamily = robotoFontFamily
                            ),
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                }

                // When collapsed, this index falls to the empty else branch and leaves a blank
                // cell. When expanded, the click handler below negates a flag that is true here,
                // so a tap collapses the grid and the outer function trims the list back to 8. For
                // example, 12 expanded items make 13 cells, so Less is the third cell of the third
                // row.
                index == itemsToDisplay.size && isExpanded.value -> {
                    // Show "Less" button only when expanded
                    Column(
                        modifier = Modifier
                            .padding(start = 0.dp, end = 0.dp, bottom = 14.dp)
                            .fillMaxWidth()
                            .clickable { isExpanded.value = !isExpanded.value },
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Box(
                            modifier = Modifier
                                .width(50.dp)
                                .height(43.dp)
                                .background(
                                    Color(0xFFEBF4F3),
                                    shape = RoundedCornerShape(9.dp)
                                )
                        ) {
                            // Uses the same tint colour and background as the More badge, with an
                            // upward caret instead of a count.
                            hoodComposeImage(
                                modifier = Modifier
                                    .size(20.dp)
                                    .align(Alignment.Center),
                                drawableRes = R.drawable.caret_up,
                                colorFilter = ColorFilter.tint(
                                    color = Color(0xFF5BA297)
                                ),
                                contentDescription = "",
                                contentScale = ContentScale.Fit
                            )
                        }

                        hoodComposeText(
                            modifier = Modifier.padding(top = 6.dp),
                            text = "Less",
                            style = TextStyle(
                                color = Black,
                                fontSize = 13.sp,
                                fontFamily = robotoFontFamily
                            )
                        )
                    }
                }

                else -> {}
            }
        }
    }
}
