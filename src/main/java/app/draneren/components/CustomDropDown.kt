/*
 * Draws a bordered selector that shows the chosen requestee detail's name and opens a menu of
 * every detail, plus a pulsing three-dot loading row. CustomDropDown keeps the open flag and
 * selected index in remembered state and reports the starting selection once through onUIAction.
 * It hands those same state objects to RequesteeSelectAction, which builds each menu item's click
 * handler. ThreeDotsLoadingIndicator drives three dot alphas from one infinite transition, offset
 * in time so they pulse in turn.
 */
package app.draneren.components

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.profile.ui.hoodComposeText
import com.app.nobrokerhood.features.visit_pass.data.remote.models.RequesteeDetail
import com.app.nobrokerhood.features.visit_pass.presentation.DraneRenAction
import app.ui.theme.AppFontFamily
import theme.BorderColor
import theme.SurfaceColor
import theme.TextColor
import com.app.nobrokerhood.R

/**
 * flatDetails.first must be a valid index into flatDetails.second. The launch effect and the
 * displayed name both index the list with it, so an empty list or an index out of range fails on
 * the first composition.
 */
@Composable
fun CustomDropDown(
    showProgress: Triple<Boolean, Boolean, String>,
    flatDetails: Pair<Int, List<RequesteeDetail>>,
    onUIAction: (DraneRenAction) -> Unit
) {
    // The MutableState object is kept as well as the delegated isExpanded, so the same state can
    // be passed to RequesteeSelectAction.
    val expandedState = remember { mutableStateOf(false) }
    var isExpanded by expandedState
    // This is remembered without keys, so it is computed from the first list only. A later list of
    // a different size keeps the old value. With one detail it is false, so taps set isExpanded
    // but no menu appears.
    var isMultiple by remember { mutableStateOf(flatDetails.second.size > 1) }
    // Seeded from flatDetails.first only on the first composition; a later flatDetails.first is
    // ignored.
    val selectedIndex = remember { mutableIntStateOf(flatDetails.first) }
    // derivedStateOf reads selectedIndex, so the shown detail follows index changes. The lambda
    // captures the flatDetails of the first composition.
    val selectedDetail by remember { derivedStateOf { flatDetails.second[selectedIndex.intValue] } }
    // With a Unit key this runs once when the composable enters composition. The caller receives
    // the starting selection before any user tap.
    LaunchedEffect(Unit) {
        onUIAction(DraneRenAction.FlatSelected(flatDetails.second[selectedIndex.intValue]))
    }
    Row(
        modifier = Modifier
            .padding(top = 8.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .border(
                width = 1.dp,
                color = BorderColor,
                shape = RoundedCornerShape(8.dp)
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text area all width not used by the icon, which pushes the arrow to
        // the right edge.
        Box(
            modifier = Modifier
                .weight(1f)
                .then(
                    // The field only opens while no progress is shown
                    if (!showProgress.second) {
                        // indication = null removes the ripple while keeping the tap handling.
                        Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            isExpanded = true
                        }
                    } else {
                        Modifier
                    }
                )
        ) {
            // A null name shows as blank text rather than the string null.
            hoodComposeText(
                modifier = Modifier.padding(start = 12.dp, top = 12.dp, bottom = 12.dp),
                text = selectedDetail.name.orEmpty(),
                style = TextStyle(
                    color = TextColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFontFamily
                )
            )
            // The menu needs both the open flag and more than one detail. Dismissing it by tapping
            // outside only clears isExpanded.
            DropdownMenu(
                expanded = isExpanded && isMultiple,
                onDismissRequest = { isExpanded = false },
                modifier = Modifier
                    .background(SurfaceColor)
                    .fillMaxWidth(0.9f)
            ) {
                // One item per detail. Each gets its position and the shared selection and
                // expansion states, and the value from RequesteeSelectAction becomes its onClick.
                flatDetails.second.forEachIndexed { index, flatSortDetails ->
                    DropdownMenuItem(
                        text = {
                            hoodComposeText(
                                modifier = Modifier.padding(start = 12.dp),
                                text = flatSortDetails.name.orEmpty(),
                                style = TextStyle(
                                    color = TextColor,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Normal,
                                    fontFamily = AppFontFamily
                                ),
                                textAlign = TextAlign.Start
                            )
                        },
                        onClick = RequesteeSelectAction(
                            selectedIndex,
                            index,
                            onUIAction,
                            flatDetails,
                            expandedState
                        ),
                        modifier = Modifier.fillMaxWidth(),
                        enabled = true,
                        contentPadding = PaddingValues(0.dp)
                    )
                }
            }
        }
        // The arrow sets isExpanded without reading showProgress, unlike the text area.
        Icon(
            painter = painterResource(id = R.drawable.ic_dropdown_arrow),
            contentDescription = "Icon",
            modifier = Modifier
                .padding(end = 12.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    isExpanded = true
                },
            tint = Color.Black
        )
    }
}

/**
 * Default size is 80% of the available width by 46 dp tall, with 10 dp dots spaced 8 dp apart.
 */
@Composable
fun ThreeDotsLoadingIndicator(
    modifier: Modifier = Modifier
        .fillMaxWidth(0.8f)
        .height(46.dp),
    dotWidth: Dp = 10.dp,
    color: Color = SurfaceColor,
    dotSpacing: Dp = 8.dp,
    animationDuration: Int = 300
) {
    // One transition drives all three animations, so they share a clock and stay in step across
    // cycles.
    val infiniteTransition = rememberInfiniteTransition(label = "dots")
    // One alpha animation per dot; each dot peaks in its own slot of the cycle
    val dots = List(3) { index ->
        infiniteTransition.animateFloat(
            initialValue = 0.3f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                animation = keyframes {
                    // The cycle is three slots long. With the default 300 it lasts 900 ms, then
                    // restarts.
                    durationMillis = animationDuration * 3
                    // Worked example with 300: dot 0 is full at 0 ms and back to 0.3 at 300 ms.
                    // Dot 1 peaks at 300 ms and falls by 600 ms. Dot 2 peaks at 600 ms and falls
                    // by 900 ms.
                    1f at animationDuration * index using FastOutSlowInEasing
                    0.3f at animationDuration * (index + 1)
                },
                repeatMode = RepeatMode.Restart
            ),
            label = "dotAlpha$index"
        )
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(dotSpacing, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Reading alpha.value during composition subscribes this row to the animation, so it
        // recomposes each frame with the new dot colors.
        dots.forEach { alpha ->
            Box(
                modifier = Modifier
                    .size(dotWidth)
                    .clip(CircleShape)
                    .background(color.copy(alpha = alpha.value))
            )
        }
    }
}
