/*
 * Renders the header item of a lazy list as a composable function object. It holds Compose State
 * handles rather than plain values, so each .value read during composition links the item to later
 * changes in the loading flag, society, user or sections. While the first page loads, only three
 * placeholder blocks are drawn. Once it has loaded, the banner image, two gradient overlays and a
 * content column are layered together, with the top bar, society name and quick actions in the
 * column. Each click handler is its own function-object class that receives the view model, and
 * sometimes a State, so the tap is handled in the view model.
 */
package com.app.nobrokerhood.features.mysociety

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.app.nobrokerhood.features.mysociety.data.remote.model.Section
import com.app.nobrokerhood.features.mysociety.data.remote.model.SocietyInfo
import com.app.nobrokerhood.features.mysociety.data.remote.model.UserInfo
import com.app.nobrokerhood.features.mysociety.ui.composables.QuickActions
import com.app.nobrokerhood.features.mysociety.ui.theme.robotoFontFamilyW700
import app.profile.ui.hoodComposeImage
import app.profile.ui.hoodComposeText
import uikit.loadingState
import com.app.nobrokerhood.features.mysociety.ui.theme.gradientEnd
import com.app.nobrokerhood.features.mysociety.ui.theme.screenBackground

internal class ActivityMySocietySocietyDashboardClosure2x1x1(
    private val isFirstPageLoading: State<Boolean>,
    private val societyInfo: State<SocietyInfo?>,
    private val viewModel: MySocietyViewModel,
    private val userInfo: State<UserInfo?>,
    private val allSections: State<List<Section>>
) : @Composable (LazyItemScope) -> Unit {

    // Dashboard header: society banner, top bar actions and quick actions, or loading placeholders
    @Composable
    override fun invoke(lazyItemScope: LazyItemScope) {
        // Box draws its children in declaration order, each on top of the previous one: banner,
        // dark gradient, light fade, then the content column, or the placeholders instead of all
        // of these.
        Box {
            if (!isFirstPageLoading.value) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(255.dp)
                ) {
                    // A missing society or icon falls back to an empty URL, so hoodComposeImage is always
                    // called and the rounded placeholder area keeps its 255dp height.
                    val imageUrl = societyInfo.value?.iconSvg ?: ""
                    hoodComposeImage(
                        modifier = Modifier.fillMaxSize(),
                        imageUrl = imageUrl,
                        contentDescription = "",
                        isRoundedPlaceholderEnabled = true,
                        contentScale = ContentScale.FillBounds
                    )
                }

                // Runs from gradientEnd to opaque black over a 270dp band that starts 40dp down,
                // so it covers the banner from 40dp to 255dp and continues to 310dp.
                val backgroundGradientBrush = Brush.verticalGradient(
                    listOf(gradientEnd, Color(0xFF000000))
                )
                Box(
                    modifier = Modifier
                        .padding(top = 40.dp)
                        .height(270.dp)
                        .fillMaxWidth()
                        .background(
                            brush = backgroundGradientBrush
                        )
                )

                // Fades from fully transparent white to screenBackground between 150dp and 310dp
                // (150 + 160), ending at the same 310dp as the dark band (40 + 270).
                val colorList2 = listOf(
                    Color(0x00FFFFFF),
                    screenBackground
                )
                val backgroundWhiteGradientBrush =
                    Brush.verticalGradient(colorList2)
                Box(
                    modifier = Modifier
                        .padding(top = 150.dp)
                        .height(160.dp)
                        .fillMaxWidth()
                        .background(
                            brush = backgroundWhiteGradientBrush
                        )
                )

                // The column is centred in the Box, whose size follows its largest child, so the
                // column's vertical position shifts with its own height, for example when quick
                // actions are absent.
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // At 95% width and aligned End, the 5% gap sits only at the start. The
                    // weighted Spacer pushes the search and wallet icons to the end and leaves
                    // back at the start.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(0.95f)
                            .align(Alignment.End)
                            .padding(top = 48.dp),
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        hoodComposeImage(
                            modifier = Modifier
                                .size(36.dp)
                                .padding(all = 4.dp)
                                .clickable(
                                    onClick = ActivityMySocietySocietyDashboardClosure2x1x1x1x2x1x1(viewModel)
                                ),
                            drawableId = com.app.nobrokerhood.R.drawable.chevron_back,
                            contentDescription = "back"
                        )

                        Spacer(modifier = Modifier.weight(1f))

                        // Comparing with true treats a null society, a null search block and a
                        // false showSearch alike and hides the icon. The handler receives the
                        // societyInfo State itself, not its current value.
                        if (societyInfo.value?.search?.showSearch == true)
                            hoodComposeImage(
                                modifier = Modifier
                                    .size(36.dp)
                                    .padding(all = 4.dp)
                                    .clickable(
                                        onClick = ActivityMySocietySocietyDashboardClosure2x1x1x1x2x1x2(
                                            viewModel,
                                            societyInfo
                                        )
                                    ),
                                drawableId = com.app.nobrokerhood.R.drawable.ic_search,
                                contentDescription = "search icon"
                            )

                        // The wallet icon is always shown, and its handler reads userInfo only
                        // when tapped.
                        hoodComposeImage(
                            modifier = Modifier
                                .size(36.dp)
                                .padding(all = 4.dp)
                                .clickable(
                                    onClick = SocietyDashboardWalletAction(viewModel, userInfo)
                                ),
                            drawableId = com.app.nobrokerhood.R.drawable.ic_nb_cash,
                            contentDescription = "nb cash"
                        )
                    }

                    Spacer(modifier = Modifier.height(80.dp))

                    Row(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .fillMaxWidth(0.95f),
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        hoodComposeImage(
                            drawableId = com.app.nobrokerhood.R.drawable.ic_my_society,
                            contentDescription = ""
                        )

                        // While societyInfo is null the text is an empty string rather than
                        // hidden, so the society icon in this row still appears.
                        hoodComposeText(
                            modifier = Modifier
                                .padding(
                                    start = 4.dp,
                                    bottom = 8.dp
                                ),
                            text = societyInfo.value?.name ?: "",
                            style = TextStyle(
                                color = Color.Black,
                                fontSize = 20.sp,
                                fontFamily = robotoFontFamilyW700
                            )
                        )
                    }

                    // Only the first section is checked. Quick actions render when the list is
                    // non-empty and its first entry's type equals
                    // SECTION_TYPE.QUICK_ACTIONS.rawValue; a quick actions section at a later
                    // index is not shown here. The isEmpty check keeps index 0 from throwing on an
                    // empty list.
                    if (!allSections.value.isEmpty() &&
                        allSections.value[0].type ==
                        SECTION_TYPE.QUICK_ACTIONS.rawValue
                    ) {
                        QuickActions(
                            Modifier
                                .align(Alignment.CenterHorizontally)
                                .fillMaxWidth(0.95f),
                            allSections.value[0],
                            viewModel
                        )
                    }
                }
            }

            // This reads the same flag as the branch above, so exactly one of the two branches
            // renders in a composition.
            if (isFirstPageLoading.value) {
                // Starts 200dp down with a 16dp inset on each side, and no banner or gradient is
                // drawn while loading.
                Column(
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            end = 16.dp,
                            top = 200.dp
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Padding follows height in the chain, so each 16dp gap comes out of the fixed
                    // height: 110dp leaves 94dp, and the last 224dp block leaves 208dp.
                    loadingState(modifier = Modifier
                        .fillMaxWidth()
                        .height(110.dp)
                        .padding(bottom = 16.dp))
                    loadingState(modifier = Modifier
                        .fillMaxWidth()
                        .height(110.dp)
                        .padding(bottom = 16.dp))
                    loadingState(modifier = Modifier
                        .fillMaxWidth()
                        .height(224.dp)
                        .padding(bottom = 16.dp))
                }
            }
        }
    }
}
