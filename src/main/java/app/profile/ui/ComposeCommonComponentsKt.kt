/*
 * Shared Jetpack Compose pieces for the profile screen: a blocking progress dialog, a self-closing
 * alert, shimmer and orbit loaders, and the flat card with its header and bottom grid. MyFlatsView
 * builds one flat card. It gives the first CardBasicDetail to TopSection and the rest to
 * BottomSection, which turns each one into a gray or dashed green button through CardItemView.
 * Card, share and profile-row clicks become a ProfileClickedItem and go up through the caller's
 * onItemClicked lambda; nothing here handles navigation itself. HoodComposeImage and
 * HoodComposeText are the building blocks under most views: the first picks a renderer from the
 * url, drawable and bitmap it receives, and the second turns empty strings transparent while
 * keeping their space.
 */
package app.profile.ui

import android.graphics.Bitmap
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.compose.SubcomposeAsyncImage
import coil.compose.rememberAsyncImagePainter
import coil.decode.SvgDecoder
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.app.nobrokerhood.features.profile.data.remote.model.CardBasicDetail
import com.app.nobrokerhood.features.profile.data.remote.model.ProfileCardDetail
import com.app.nobrokerhood.features.profile.data.remote.model.ProfileClickedItem
import com.app.nobrokerhood.features.profile.data.remote.model.RightSideItemDetail
import images.NetworkImage
import app.ui.theme.AppFontFamily
import theme.ArrowTint
import theme.CardBackground
import theme.CardBorder
import theme.CardShadow
import theme.CraftedText
import theme.DividerColor
import theme.GrayBorder
import theme.GrayButtonSubtitle
import theme.GrayButtonTitle
import theme.GreenButtonText
import theme.GreenDashedBorder
import theme.LoaderColor
import theme.OwnerTagBackground
import theme.OwnerTagContent
import theme.PasscodeLabel
import theme.PasscodeText
import theme.PrimaryText
import theme.ShareButtonBackground
import theme.ShareButtonBorder
import theme.ShimmerBorder
import theme.SubtitleText
import theme.TenantTagBackground
import theme.TenantTagContent
import theme.TitleText
import widgets.TrailingImage
import com.app.nobrokerhood.R

/**
 * Shows a modal with a spinner and a message. onDismissRequest is empty and both back press and
 * outside taps are turned off, so the dialog goes away only when the caller stops composing it.
 */
@Composable
fun ProgressComposeDialog(color: Color = LoaderColor, message: String = "Please wait...") {
    // With usePlatformDefaultWidth set to false, the card's fillMaxWidth(0.6f) is measured against
    // the window rather than the platform's default dialog width.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        Card(
            modifier = Modifier
                .fillMaxWidth(0.6f)
                .wrapContentHeight(),
            shape = RoundedCornerShape(4.dp),
            colors = CardDefaults.cardColors(containerColor = CardBackground),
            elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)
        ) {
            Row(
                modifier = Modifier.padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The color parameter tints only the spinner; the message uses the default Text
                // style.
                CircularProgressIndicator(modifier = Modifier.size(24.dp), color = color)
                Spacer(modifier = Modifier.width(12.dp))
                Text(text = message)
            }
        }
    }
}

/**
 * Keeps its own visibility flag, which starts true. A dismiss request, back press, outside tap or
 * either button sets it to false, and the dialog then stays hidden for as long as this call
 * remains in the composition. Null title, message or button labels are shown as empty text.
 */
@Composable
fun AlertComposeDialog(title: String?, message: String?, positive: String?, negative: String?) {
    // Because the flag is remembered, recomposing with new arguments does not reopen a closed
    // dialog. Only a fresh entry into the composition creates a new true flag.
    val showDialog = remember { mutableStateOf(true) }
    if (showDialog.value) {
        Dialog(
            onDismissRequest = { showDialog.value = false },
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = true,
                usePlatformDefaultWidth = true
            )
        ) {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = CardBackground),
                elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)
            ) {
                Column(
                    modifier = Modifier.padding(16.dp)
                ) {
                    Text(text = title ?: "")
                    Text(text = message ?: "")
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End
                    ) {
                        // The negative button comes first, so with Arrangement.End the positive
                        // button sits at the far right edge.
                        TextButton(
                            onClick = {
                                showDialog.value = false
                            }
                        ) {
                            Text(text = negative ?: "")
                        }
                        TextButton(
                            onClick = {
                                showDialog.value = false
                            }
                        ) {
                            Text(text = positive ?: "")
                        }
                    }
                }
            }
        }
    }
}

/**
 * Header of a flat card: the tenant/owner chip is centered at the top, followed by a row with the
 * title, subtitle and Share button on the left and the passcode tile on the right. When detail is
 * null, the texts are empty and the share click still fires with empty content and the default
 * event name.
 */
@Composable
fun TopSection(
    modifier: Modifier,
    detail: CardBasicDetail?,
    rightSide: RightSideItemDetail?,
    onItemClicked: (ProfileClickedItem) -> Unit
) {
    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        TenantOwnerTag(
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.CenterHorizontally),
            tenantOwner = detail?.chipText
        )

        // The Row starts from the caller's modifier again, not a fresh Modifier. Whatever
        // MyFlatsView passed, such as fillMaxWidth and wrapContentHeight, applies here as well as
        // on the outer Column, before the 18dp padding.
        Row(
            modifier = modifier
                .padding(18.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The left column asks for 60% of the row's width. The weighted Spacer then takes what
            // the passcode tile, which wraps its own width, leaves over.
            Column(
                modifier = Modifier
                    .fillMaxWidth(0.6f)
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.Start
            ) {
                // FlatNameQrCodeItem draws only its first argument, the flat title.
                FlatNameQrCodeItem(detail?.title, detail?.titleImage, detail?.chipText, rightSide?.title)
                Spacer(modifier = Modifier.height(8.dp))
                // The subtitle is cut to one ellipsized line, and the 8dp end padding keeps it
                // away from the passcode tile.
                HoodComposeText(
                    modifier = Modifier.padding(end = 8.dp),
                    text = detail?.subTitle ?: "",
                    style = TextStyle(
                        color = SubtitleText,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFontFamily
                    ),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The click sends shareAddress true with the detail's share text. When the detail
                // has no eventName, the literal "new_profile_share_flat_address" is used, so
                // analytics always receives a name.
                ShareAddressButton {
                    onItemClicked.invoke(
                        ProfileClickedItem(
                            shareAddress = true,
                            content = detail?.shareAddress ?: "",
                            eventName = detail?.eventName ?: "new_profile_share_flat_address"
                        )
                    )
                }
            }
            // The weight pushes the passcode tile to the row's end even when the left column is
            // narrower than its 60% share.
            Spacer(modifier = Modifier.weight(1f))
            // Height is fixed at 60dp while width wraps the tile's texts plus their horizontal
            // padding.
            PassCodeComposeView(
                modifier =
                    Modifier
                        .wrapContentWidth()
                        .height(60.dp),
                rightSide = rightSide
            )
        }
    }
}

/**
 * Pill button with a fixed 28dp height and no vertical content padding, so the label fits inside
 * that height. The label is a fixed literal, and the caller supplies the action.
 */
@Composable
fun ShareAddressButton(onItemClicked: () -> Unit) {
    Button(
        onClick = onItemClicked,
        modifier = Modifier
            .height(28.dp),
        colors = ButtonDefaults.buttonColors(containerColor = ShareButtonBackground),
        border = BorderStroke(1.dp, ShareButtonBorder),
        contentPadding = PaddingValues(horizontal = 14.dp, vertical = 0.dp),
    ) {
        Text(
            text = "Share",
        )
    }
}

/**
 * Chooses the colors from the chip text: any text containing "tenant" in any letter case, for
 * example "Tenant" or "CO-TENANT", gets the tenant pair. Every other text, and null, gets the
 * owner pair.
 */
@Composable
fun TenantOwnerTag(modifier: Modifier, tenantOwner: String? = null) {
    // The comparison with true turns a null chip text into false instead of a null Boolean.
    val isTenant = tenantOwner?.contains("tenant", ignoreCase = true) == true

    val contentColor =
        if (isTenant) TenantTagContent else OwnerTagContent

    val backgroundColor =
        if (isTenant) TenantTagBackground else OwnerTagBackground

    // Top corners are square and bottom corners are rounded at 12dp, which suits the tag's place
    // as the first child at the top of TopSection.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomEnd = 12.dp, bottomStart = 12.dp),
        color = backgroundColor
    ) {
        Row(
            modifier = Modifier
                .wrapContentSize()
                .padding(horizontal = 10.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With no url and useAsyncImage false, HoodComposeImage takes its plain
            // painterResource branch, and that branch applies the tint passed here.
            HoodComposeImage(
                modifier = Modifier.size(12.dp),
                drawableRes = R.drawable.ic_flat_small,
                colorFilter = ColorFilter.tint(contentColor),
                contentDescription = "home",
                useAsyncImage = false
            )
            // A null chip text gives an empty label that HoodComposeText makes transparent, while
            // the small icon stays visible.
            HoodComposeText(
                text = tenantOwner ?: "",
                style = TextStyle(
                    color = contentColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W500,
                    fontFamily = AppFontFamily
                ),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/**
 * Stacks three thin CircularProgressIndicators in a 40dp box. All three turn by one shared angle
 * that runs from 0 to 360 degrees every 1000 ms and then restarts, with the rings offset by 0, 135
 * and 90 degrees.
 */
@Composable
fun TripleOrbitLoadingAnimation(modifier: Modifier = Modifier) {
    val infiniteTransition = rememberInfiniteTransition(label = "infinite transition")
    val rotation by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000)
        ),
        label = "rotation animation"
    )
    val color = LoaderColor
    // Stores the measured width in pixels. It is 0 on the first frame, so the inner rings start
    // with no inset and lie on top of the outer one. Once onSizeChanged stores the real width,
    // recomposition applies the insets.
    var boxWidth by remember { mutableIntStateOf(0) }

    // Example: 40dp at density 2 measures 80px, so the insets become 80 × 0.3 = 24px = 12dp and 80
    // × 0.15 = 12px = 6dp.
    Box(
        modifier = modifier
            .size(40.dp)
            .onSizeChanged { boxWidth = it.width },
        contentAlignment = Alignment.Center
    ) {
        // The angle is read inside the graphicsLayer lambda, so each animation frame only updates
        // the layer's rotation and does not measure the ring again.
        CircularProgressIndicator(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer { rotationZ = rotation },
            color = color,
            strokeWidth = 1.dp
        )

        // Inner orbits are inset by a fraction of the measured width
        CircularProgressIndicator(
            modifier = Modifier
                .fillMaxSize()
                .padding(with(LocalDensity.current) { (boxWidth * 0.3f).toDp() })
                .graphicsLayer { rotationZ = rotation + 135f },
            color = color,
            strokeWidth = 1.dp
        )

        // This ring's 0.15 inset is smaller than the previous ring's 0.3, so it is the middle ring
        // even though it is declared last.
        CircularProgressIndicator(
            modifier = Modifier
                .fillMaxSize()
                .padding(with(LocalDensity.current) { (boxWidth * 0.15f).toDp() })
                .graphicsLayer { rotationZ = rotation + 90f },
            color = color,
            strokeWidth = 1.dp
        )
    }
}

/**
 * The caller's modifier sets the size and shape, and the inner box fills that area and carries the
 * shimmer. A clip in the modifier, like ProfileDetailShimmer's circle, therefore shapes the
 * shimmer too.
 */
@Composable
fun LoadingState(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .shimmerEffect()
        )
    }
}

// Animated gradient placeholder used while content loads
fun Modifier.shimmerEffect(): Modifier = composed {
    // Because shimmerEffect is built with composed, every element it is applied to runs its own
    // transition.
    val transition = rememberInfiniteTransition(label = "shimmer")
    // The gradient's end point slides from (0,0) to (1000,1000) pixels over one second and then
    // jumps back, while the start stays at the origin. At translate 400, for example, the lightest
    // band sits near (200,200).
    val translate by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(animation = tween(1000)),
        label = "shimmer translate"
    )
    // Past the end point, the last color continues under the gradient's default clamp mode, so the
    // area beyond the sweep shows a flat tone.
    background(
        Brush.linearGradient(
            colors = listOf(
                Color.LightGray.copy(alpha = 0.6f),
                Color.LightGray.copy(alpha = 0.2f),
                Color.LightGray.copy(alpha = 0.6f)
            ),
            start = Offset.Zero,
            end = Offset(translate, translate)
        )
    )
}

/**
 * Arranges the non-header cards two per row with 10dp gaps. Each card has weight 1, so two cards
 * split a row equally and a single card in the last row spans the full width.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun BottomSection(
    modifier: Modifier,
    titleOne: String? = null,
    titleTwo: String? = null,
    cardItemsList: List<CardBasicDetail>,
    onItemClicked: (ProfileClickedItem) -> Unit,
) {
    FlowRow(
        modifier = modifier.padding(14.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        maxItemsInEachRow = 2
    ) {
        // The value called width is used as each card's height: 42dp for subcards and 60dp for
        // others. An empty list leaves only the 14dp padding.
        cardItemsList.forEach { detail ->
            val width = getChipWidth(detail.cardSubType)
            // titleOne and titleTwo (the flat's id and society id) are passed through as the clicked
            // item's id and societyId, not as card text.
            CardItemView(
                Modifier
                    .height(width)
                    .weight(1f),
                detail,
                titleOne,
                titleTwo,
                onItemClicked
            )
        }
    }
}

/**
 * Chooses the card style. Owner and document subcards get the gray button with a 4dp gap. Other
 * cards with a non-empty subtitle get the gray button with an 8dp gap. Other cards whose subtitle
 * is null or empty get the dashed green button.
 */
@Composable
private fun CardItemView(
    modifier: Modifier,
    detail: CardBasicDetail,
    title: String?,
    subTitle: String?,
    onItemClicked: (ProfileClickedItem) -> Unit
) {
    // The clicked item is built when the button is pressed, from this composition's detail plus
    // the header ids received as title and subTitle.
    val onItemClick = {
        val clickedItem = buildClickedItem(
            detail,
            title,
            subTitle
        )
        onItemClicked.invoke(clickedItem)
    }

    // For example, cardSubType "flat_owner_subcard" matches here because the comparison ignores
    // case.
    if (isSubCard(detail.cardSubType)) {
        HoodGrayOutlineButton(
            modifier = modifier,
            title = detail.title ?: "",
            subTitle = detail.subTitle ?: "",
            image = detail.titleImage,
            spacerModifier = Modifier.height(4.dp),
            onItemClicked = onItemClick
        )
    } else {
        // The subtitle check comes after the subcard check, so a subcard with an empty subtitle
        // still takes the gray branch, where HoodGrayOutlineButton leaves the subtitle out.
        if (!detail.subTitle.isNullOrEmpty()) {
            HoodGrayOutlineButton(
                modifier = modifier,
                title = detail.title ?: "",
                subTitle = detail.subTitle,
                image = detail.titleImage,
                spacerModifier = Modifier.height(8.dp),
                onItemClicked = onItemClick
            )
        } else {
            // The dashed button shows only the title and icon, which fits this branch, where there
            // is no subtitle to show.
            GreenOutlineDashedButton(
                modifier,
                detail.title,
                detail.titleImage,
                onItemClick
            )
        }
    }
}

/**
 * Draws the flat title as one ellipsized line in the title style. A null title becomes empty text,
 * which HoodComposeText makes transparent.
 */
@Composable
fun FlatNameQrCodeItem(
    title: String? = null,
    subTitle: String? = null,
    chipText: String? = null,
    titleImage: String? = null
) {
    HoodComposeText(
        text = title ?: "",
        style = TextStyle(
            color = TitleText,
            fontSize = 14.sp,
            fontWeight = FontWeight.W500,
            fontFamily = AppFontFamily
        ),
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )
}

/**
 * The nullable String.equals accepts a null receiver and returns false, so a missing sub type is
 * never treated as a subcard.
 */
private fun isSubCard(cardSubType: String?) =
    cardSubType.equals("FLAT_OWNER_SUBCARD", ignoreCase = true) ||
            cardSubType.equals("FLAT_DOCUMENT_SUBCARD", ignoreCase = true)

/**
 * Returns the card height that BottomSection applies: 42dp for the two subcard types and 60dp for
 * everything else, including null.
 */
private fun getChipWidth(cardSubType: String?) =
    if (isSubCard(cardSubType)) 42.dp else 60.dp

/**
 * A missing refreshPage becomes false. title and subTitle (the flat's id and society id) come from the caller, not from detail.
 */
private fun buildClickedItem(
    detail: CardBasicDetail,
    title: String?,
    subTitle: String?
) = ProfileClickedItem(
    id = title,
    societyId = subTitle,
    redirectType = detail.redirectType,
    webUrl = detail.webUrl,
    activityToLaunch = detail.activityToLaunch,
    eventName = detail.eventName,
    cardSubType = detail.cardSubType,
    refreshPage = detail.refreshPage ?: false
)

/**
 * Draws a 1dp rounded outline over the whole draw area with a dash pattern. Dash and gap lengths
 * are in pixels: for 10 and 5, the pattern repeats every 15px, starting with a dash because the
 * phase is 0.
 */
fun DrawScope.drawDashedBorder(
    color: Color,
    dashLength: Float,
    gapLength: Float,
    cornerRadius: CornerRadius
) {
    // Only the stroke width is converted from dp. The dash lengths stay raw pixel values, so the
    // dashes look shorter on denser screens.
    val stroke = Stroke(
        width = 1.dp.toPx(),
        pathEffect = PathEffect.dashPathEffect(floatArrayOf(dashLength, gapLength), 0f)
    )
    drawRoundRect(
        color = color,
        topLeft = Offset(0f, 0f),
        size = size,
        cornerRadius = cornerRadius,
        style = stroke
    )
}

/**
 * Draws a dashed line along the top edge and a dashed rounded outline of the canvas bounds, both
 * using the same interval pattern. By default the pattern is 16px on and 10px off, shifted 6px
 * along the path.
 */
@Composable
fun DashedDivider(
    modifier: Modifier = Modifier,
    thickness: Float = 1f,
    color: Color,
    phase: Float = 6f,
    intervals: FloatArray = floatArrayOf(16f, 10f)
) {
    Canvas(modifier = modifier) {
        // thickness is given in dp and converted to pixels for the outline stroke. The straight
        // line uses drawLine's default width.
        val strokeWidth = thickness.dp.toPx()
        drawLine(
            color = color,
            start = Offset(0f, 0f),
            end = Offset(size.width, 0f),
            pathEffect = PathEffect.dashPathEffect(intervals, phase)
        )
        drawRoundRect(
            color = color,
            style = Stroke(
                width = strokeWidth,
                pathEffect = PathEffect.dashPathEffect(intervals, phase)
            )
        )
    }
}

/**
 * Its border is made invisible with a transparent stroke. The visible dashed outline comes from
 * drawBehind, which uses the same 16dp corner radius as the button shape so the two line up.
 */
@Composable
fun GreenOutlineDashedButton(
    modifier: Modifier = Modifier,
    title: String?,
    image: String?,
    onItemClicked: () -> Unit
) {
    OutlinedButton(
        onClick = onItemClicked,
        modifier = modifier.drawBehind {
            // drawBehind paints before the button's own content, so the icon and title draw on top
            // of the dashes.
            drawDashedBorder(
                GreenDashedBorder,
                10f,
                5f,
                CornerRadius(16.dp.toPx(), 16.dp.toPx())
            )
        },
        shape = RoundedCornerShape(16.dp),
        border = BorderStroke(1.dp, SolidColor(Color.Transparent)),
        contentPadding = PaddingValues(horizontal = 12.dp),
    ) {
        // The icon goes through HoodComposeImage's async path. A null or empty image draws nothing
        // there, because no drawable or bitmap is given as a fallback.
        HoodComposeImage(
            modifier = Modifier.size(20.dp),
            url = image,
            contentDescription = "",
            useAsyncImage = true
        )
        Spacer(modifier = Modifier.size(8.dp))
        HoodComposeText(
            text = title ?: "",
            style = TextStyle(
                color = GreenButtonText,
                fontSize = 12.sp,
                fontWeight = FontWeight.W500,
                fontFamily = AppFontFamily
            ),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * Passes its arguments straight to IconButton, but colors must be given explicitly because it has
 * no default here.
 */
@Composable
fun HoodComposeIconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    colors: IconButtonColors,
    content: @Composable () -> Unit
) {
    IconButton(
        onClick = onClick,
        modifier = modifier,
        colors = colors,
        content = content
    )
}

/**
 * Checks its inputs in a fixed order and draws at most one image. With useAsyncImage, a non-empty
 * url without "http" is treated as a drawable name, a url containing "svg" uses the SVG loader,
 * and other urls use AsyncImage if a placeholder is given or SubcomposeAsyncImage if not. With no
 * url, drawableRes and then bitmap are tried. Without useAsyncImage, http urls go to NetworkImage,
 * other urls fall back to drawableRes, and a missing url uses drawableRes or else the user avatar.
 */
@Composable
fun HoodComposeImage(
    modifier: Modifier = Modifier,
    url: String? = null,
    placeholder: Painter? = null,
    bitmap: Bitmap? = null,
    drawableRes: Int? = null,
    colorFilter: ColorFilter? = null,
    contentDescription: String,
    useAsyncImage: Boolean = false,
    contentScale: ContentScale = ContentScale.FillBounds,
    errorContent: (@Composable () -> Unit)? = null
) {
    // This loader has an SVG decoder added. It is passed only to the SVG and SubcomposeAsyncImage
    // branches; the AsyncImage branches use Coil's default loader.
    val imageLoader = ImageLoader.Builder(LocalContext.current)
        .components { add(SvgDecoder.Factory()) }
        .build()

    if (useAsyncImage) {
        if (!url.isNullOrEmpty()) {
            // The test looks for the substring "http" anywhere, so both http and https addresses
            // count as remote. A value such as "ic_home" is treated as a local drawable name.
            if (!url.contains("http")) {
                // A non-URL value names a local drawable
                Image(
                    painter = painterResource(
                        ComposeUtils.getDrawableId(url, LocalContext.current.applicationContext)
                    ),
                    contentDescription = "Gradient background",
                    modifier = modifier
                )
            } else if (url.contains("svg")) {
                // The svg test runs only after the http test, so any remote url with "svg"
                // anywhere in it lands here. This branch always uses FillBounds and ignores the
                // contentScale parameter.
                Image(
                    painter = rememberAsyncImagePainter(model = url, imageLoader = imageLoader),
                    contentDescription = "SVG Image",
                    modifier = modifier,
                    contentScale = ContentScale.FillBounds
                )
            } else if (placeholder != null) {
                // A placeholder painter is shown while the image loads. This branch gets neither
                // the custom loader nor an error slot.
                AsyncImage(
                    model = url,
                    contentDescription = "",
                    modifier = modifier,
                    placeholder = placeholder,
                    contentScale = contentScale
                )
            } else {
                // The loading slot reuses the caller's modifier, so the shimmer takes the image's
                // size. With no errorContent, a failed load leaves the area empty.
                SubcomposeAsyncImage(
                    model = url,
                    contentDescription = "",
                    imageLoader = imageLoader,
                    modifier = modifier,
                    loading = { LoadingState(modifier) },
                    error = { errorContent?.invoke() },
                    contentScale = contentScale
                )
            }
        } else if (drawableRes != null) {
            // drawableRes is loaded through Coil here. Of all the async branches, only this one
            // applies colorFilter.
            AsyncImage(
                model = drawableRes,
                contentDescription = "Gradient background",
                modifier = modifier,
                placeholder = placeholder,
                colorFilter = colorFilter
            )
        } else if (bitmap != null) {
            // A bitmap is used only when there is no url and no drawableRes.
            Image(
                bitmap = bitmap.asImageBitmap(),
                contentDescription = "",
                modifier = modifier
            )
        }
    } else {
        if (!url.isNullOrEmpty()) {
            // The non-async path checks for a remote url the same way, by substring. colorFilter
            // is not passed to NetworkImage.
            if (url.contains("http")) {
                NetworkImage(url, contentDescription, modifier, contentScale = contentScale)
            } else if (drawableRes != null) {
                Image(
                    painter = painterResource(drawableRes),
                    contentDescription = contentDescription,
                    modifier = modifier,
                    contentScale = ContentScale.FillBounds,
                    colorFilter = colorFilter
                )
            }
        } else if (drawableRes != null) {
            Image(
                painter = painterResource(drawableRes),
                contentDescription = contentDescription,
                modifier = modifier,
                contentScale = ContentScale.FillBounds,
                colorFilter = colorFilter
            )
        } else {
            // When url and drawableRes are both missing, the user avatar drawable is shown inside
            // a circular background. The caller's modifier sizes the image inside that circle.
            HoodImageWithBackground(modifier, R.drawable.user, null)
        }
    }
}

/**
 * url takes precedence over rawRes, and when both are null nothing is composed. Whichever source
 * is chosen loops forever from the moment its composition has loaded, and nothing is drawn before
 * that.
 */
@Composable
fun HoodComposeLottiePlayer(
    modifier: Modifier = Modifier,
    url: String? = null,
    rawRes: Int? = null
) {
    if (url != null) {
        // rememberLottieComposition keys on the spec, so a new url starts a new load, while
        // recomposing with the same url reuses the one already loaded.
        val composition by rememberLottieComposition(LottieCompositionSpec.Url(url))
        val progress by animateLottieCompositionAsState(
            composition,
            isPlaying = true,
            iterations = LottieConstants.IterateForever
        )
        // The progress is passed as a lambda, so it is read while drawing and each frame does not
        // recompose the caller.
        LottieAnimation(
            composition = composition,
            progress = { progress },
            modifier = modifier,
            contentScale = ContentScale.FillBounds
        )
    } else if (rawRes != null) {
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(rawRes))
        val progress by animateLottieCompositionAsState(
            composition,
            isPlaying = true,
            iterations = LottieConstants.IterateForever
        )
        LottieAnimation(
            composition = composition,
            progress = { progress },
            modifier = modifier,
            contentScale = ContentScale.FillBounds
        )
    }
}

/**
 * Defaults to centered text on one line that overflows visibly.
 */
@Composable
fun HoodComposeText(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle = TextStyle(),
    textAlign: TextAlign = TextAlign.Center,
    maxLines: Int = 1,
    overflow: TextOverflow = TextOverflow.Visible,
    letterSpacing: TextUnit = TextUnit.Unspecified
) {
    // Empty text is drawn at alpha 0 rather than left out, so it still takes one line's height and
    // neighbouring rows do not move when a value is missing.
    Text(
        text = text,
        modifier = modifier
            .alpha(if (text.isEmpty()) 0f else 1f),
        letterSpacing = letterSpacing,
        textAlign = textAlign,
        overflow = overflow,
        maxLines = maxLines,
        style = style
    )
}

/**
 * The text column gets weight 1, so it takes whatever width is left after the 20dp trailing icon.
 * The subtitle and its gap appear only when the subtitle is non-empty, and the caller's
 * spacerModifier sets that gap.
 */
@Composable
fun HoodGrayOutlineButton(
    modifier: Modifier = Modifier,
    title: String,
    subTitle: String? = null,
    image: String? = null,
    spacerModifier: Modifier = Modifier,
    onItemClicked: () -> Unit
) {
    OutlinedButton(
        onClick = onItemClicked,
        modifier = modifier,
        shape = RoundedCornerShape(12.dp),
        border = BorderStroke(1.dp, GrayBorder),
        contentPadding = PaddingValues(horizontal = 12.dp)
    ) {
        // The column centers its texts vertically, so a title without a subtitle sits in the
        // middle of the button's height.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            HoodComposeText(
                text = title,
                style = TextStyle(
                    color = GrayButtonTitle,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W500,
                    fontFamily = AppFontFamily
                ),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // takeIf skips an empty string the same way as null, so no stray spacer is added under
            // the title.
            subTitle?.takeIf { it.isNotEmpty() }?.let { shownSubTitle ->
                Spacer(modifier = spacerModifier)
                HoodComposeText(
                    text = shownSubTitle,
                    style = TextStyle(
                        color = GrayButtonSubtitle,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFontFamily
                    ),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
        // The trailing icon uses the async path, so a local drawable name, an SVG url or a normal
        // url all work, and a null image leaves the space empty.
        HoodComposeImage(
            modifier = Modifier.size(20.dp),
            url = image,
            contentDescription = "",
            useAsyncImage = true
        )
    }
}

/**
 * Tints with the card background color unless the caller passes another tint.
 */
@Composable
fun HoodIcon(
    modifier: Modifier = Modifier,
    tint: Color = CardBackground,
    resId: Int,
    contentDescription: String = ""
) {
    Icon(
        painter = painterResource(resId),
        contentDescription = contentDescription,
        modifier = modifier,
        tint = tint
    )
}

/**
 * The outer box draws a circular shadow, fill and border and wraps its content. The caller's
 * modifier goes to the inner image, so the image size sets the circle size. title becomes the
 * image's content description.
 */
@Composable
fun HoodImageWithBackground(
    modifier: Modifier = Modifier,
    placeholder: Int,
    title: String? = null,
    colorFilter: ColorFilter? = null
) {
    // shadow with clip true comes first, so the background and border drawn after it stay inside
    // the circle.
    Box(
        modifier = Modifier
            .shadow(
                elevation = 2.dp,
                shape = CircleShape,
                clip = true,
                spotColor = ComposeUtils.parseColor("#000000")
            )
            .background(
                color = ComposeUtils.parseColor("#F7F7F7"),
                shape = CircleShape
            )
            .border(
                BorderStroke(1.dp, ComposeUtils.parseColor("#F5F8F7")),
                CircleShape
            ),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(placeholder),
            contentDescription = title,
            modifier = modifier,
            contentScale = ContentScale.FillBounds,
            colorFilter = colorFilter
        )
    }
}

@Composable
fun LastCraftedView(modifier: Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HoodComposeText(
            text = stringResource(R.string.profile_footer_title),
            style = TextStyle(
                color = CraftedText,
                fontSize = 12.sp,
                fontWeight = FontWeight.W600
            )
        )
        HoodComposeText(
            text = "Version 3.5.10",
            style = TextStyle(
                color = PrimaryText,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal
            )
        )
    }
}

/**
 * One flat card sized at 85% of the screen width. The header uses the first card detail and the
 * right-side passcode, and any further details become the bottom grid. The last item in the list
 * reports its measured height through onHeightChanged.
 */
@Composable
fun MyFlatsView(
    index: Int,
    item: ProfileCardDetail,
    count: Int,
    onHeightChanged: (Dp) -> Unit,
    onItemClicked: (ProfileClickedItem) -> Unit
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    val displayMetrics = context.resources.displayMetrics
    val screenWidthPx = displayMetrics.widthPixels
    // widthPixels is divided by density to get dp, then scaled. For example, 1080px at density
    // 2.625 gives 411.4dp, and × 0.85 gives about 349.7dp.
    val itemWidthDp = screenWidthPx / density.density * 0.85

    // Measured card height, reported once the last item is laid out
    val cards = remember { mutableStateOf(300.dp) }

    // Padding comes first, so the 16dp end gap lies outside the shadow, border and white fill,
    // which all share the same 16dp rounded shape.
    Box(
        modifier = Modifier
            .padding(end = 16.dp)
            .shadow(
                elevation = 6.dp,
                shape = RoundedCornerShape(16.dp),
                spotColor = CardShadow
            )
            .border(1.dp, CardBorder, RoundedCornerShape(16.dp))
            .background(Color.White, RoundedCornerShape(16.dp))
            .width(itemWidthDp.toFloat().dp)
            .wrapContentHeight()
            .onGloballyPositioned {
                // Converts the laid-out height from pixels to dp and writes it to state. Only the
                // last item reads that state in composition, so only the last item recomposes and
                // re-reports when its height changes.
                cards.value = with(density) { it.size.height.toDp() }
            }
    ) {
        // Update onHeightChanged when we reach the last item
        if (index == count - 1) {
            // This call runs during composition, so it fires on every recomposition of the last
            // item. The first call passes the 300dp starting value, and the measured height
            // follows after layout. For count 3, only index 2 reports.
            onHeightChanged(cards.value)
        }

        val cardBasicDetails = item.cardBasicDetails
        // Only the first right-side entry is used; a null or empty list gives the passcode tile an
        // empty code.
        val rightSide = item.rightSideItemDetails?.firstOrNull()

        Column(modifier = Modifier.fillMaxSize()) {
            // A null detail list still draws the header, with an empty chip, title and subtitle.
            TopSection(
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                cardBasicDetails?.firstOrNull(),
                rightSide,
                onItemClicked
            )
            // The divider gets no height here, so the Canvas inside DashedDivider has zero height.
            DashedDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp),
                thickness = 1f,
                color = GrayBorder
            )
            // The bottom grid appears only when there is at least one detail after the header. For
            // example, four details give subList(1, 4), which is three cards in two rows of two
            // and one. The header detail's id and societyId travel along as ids for the clicked
            // items.
            cardBasicDetails?.let { details ->
                if (details.size > 1) {
                    BottomSection(
                        Modifier
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        details[0].id,
                        details[0].societyId,
                        details.subList(1, details.size),
                        onItemClicked
                    )
                }
            }
        }
    }
}

/**
 * Tile with the passcode background, a fixed "PASSCODE" label pinned to the top and the code
 * pinned to the bottom. The background uses matchParentSize, so the tile's size comes from the
 * caller's modifier and the two texts.
 */
@Composable
private fun PassCodeComposeView(modifier: Modifier, rightSide: RightSideItemDetail?) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // url is null and useAsyncImage is false, so HoodComposeImage draws drawableRes with
        // painterResource.
        HoodComposeImage(
            modifier = Modifier.matchParentSize(),
            url = null,
            drawableRes = R.drawable.passcode_bg,
            contentDescription = "passcode"
        )
        HoodComposeText(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(horizontal = 8.dp, vertical = 8.dp),
            text = "PASSCODE",
            style = TextStyle(
                color = PasscodeLabel,
                fontSize = 10.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFontFamily,
                letterSpacing = 1.sp
            )
        )
        // A missing right side gives an empty code, which is transparent but still takes its
        // line's height.
        HoodComposeText(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(horizontal = 8.dp, vertical = 8.dp),
            text = rightSide?.title ?: "",
            style = TextStyle(
                color = PasscodeText,
                fontSize = 14.sp,
                fontWeight = FontWeight.W500,
                fontFamily = AppFontFamily,
                letterSpacing = 1.sp
            )
        )
    }
}

/**
 * One clickable row per detail, with a divider between rows and none after the last. showDivider
 * is passed on as hideEndIcon, so true removes the chevron from every row; the dividers appear
 * either way.
 */
@Composable
fun CommonProfileItemsComposeView(
    modifier: Modifier,
    cardBasicDetails: List<CardBasicDetail>,
    showDivider: Boolean = false,
    onItemClicked: (ProfileClickedItem) -> Unit
) {
    Box(
        modifier = modifier
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // Each row's clicked item sets only the event name, redirect type, activity, sub type
            // and web url. id, societyId and refreshPage are not set here.
            cardBasicDetails.forEachIndexed { index, item ->
                CommonProfileRowItemRow(
                    startDrawable = R.drawable.ic_icon_placeholder,
                    startImageUrl = item.titleImage,
                    text = item.title ?: "",
                    subTitleImage = null,
                    endDrawable = R.drawable.ic_chevron_right,
                    hideEndIcon = showDivider,
                    onItemClicked = {
                        val clickedItem = ProfileClickedItem(
                            eventName = item.eventName,
                            redirectType = item.redirectType,
                            activityToLaunch = item.activityToLaunch,
                            cardSubType = item.cardSubType,
                            webUrl = item.webUrl
                        )
                        onItemClicked.invoke(clickedItem)
                    }
                )
                // For three details, dividers follow index 0 and index 1 only.
                if (index != cardBasicDetails.size - 1) {
                    HorizontalDivider(
                        modifier = Modifier.fillMaxWidth(),
                        thickness = 1.dp,
                        color = DividerColor
                    )
                }
            }
        }
    }
}

/**
 * Full-width row that can be clicked anywhere, with no ripple because indication is null. It shows
 * a start icon, the text, an optional trailing image and an optional chevron, which is rotated 180
 * degrees before drawing.
 */
@Composable
fun CommonProfileRowItemRow(
    startDrawable: Int,
    startImageUrl: String? = null,
    text: String,
    subTitleImage: String? = null,
    endDrawable: Int,
    hideEndIcon: Boolean = false,
    onItemClicked: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 20.dp, vertical = 20.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) { onItemClicked() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // On the async path a non-empty startImageUrl takes precedence; when it is null or empty,
        // startDrawable is loaded through Coil instead.
        HoodComposeImage(
            modifier = Modifier.size(24.dp),
            url = startImageUrl,
            drawableRes = startDrawable,
            contentDescription = "settings start icon",
            useAsyncImage = true
        )
        Spacer(modifier = Modifier.width(10.dp))
        HoodComposeText(
            text = text,
            style = TextStyle(
                color = PrimaryText,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFontFamily
            )
        )
        // The weighted spacer pushes the trailing image and the chevron to the row's end, whatever
        // the text length.
        Spacer(modifier = Modifier.weight(1f))
        // The trailing image appears only for a non-empty value. CommonProfileItemsComposeView
        // passes null, so it never shows in those rows.
        if (!subTitleImage.isNullOrEmpty()) {
            TrailingImage(
                subTitleImage,
                Modifier
                    .size(24.dp)
                    .padding(2.dp)
            )
        }
        if (!hideEndIcon) {
            Icon(
                painter = painterResource(endDrawable),
                contentDescription = "right arrow",
                modifier = Modifier
                    .rotate(180f)
                    .size(12.dp),
                tint = ArrowTint
            )
        }
    }
}

/**
 * Skeleton for the profile page while it loads: a banner, a 120dp circle and three card blocks,
 * each filled by LoadingState's shimmer.
 */
@Composable
fun ProfileDetailShimmer() {
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // Padding is applied after the height, so the shimmer fills the inside of the padding:
        // 120dp minus 20dp on each side leaves an 80dp tall strip.
        LoadingState(
            Modifier
                .fillMaxWidth()
                .height(120.dp)
                .padding(20.dp)
        )
        Spacer(modifier = Modifier.height(20.dp))
        // The clip comes before LoadingState's inner box, so the shimmer is cut to the 120dp
        // circle that the border outlines.
        LoadingState(
            Modifier
                .size(120.dp)
                .clip(CircleShape)
                .border(1.dp, ShimmerBorder, CircleShape)
                .background(Color.Transparent, CircleShape)
                .align(Alignment.CenterHorizontally)
        )
        Spacer(modifier = Modifier.height(20.dp))
        // Each card block has the same layout: 160dp tall with 20dp padding leaves a 120dp
        // shimmer, and the 14dp rounded border is drawn on the padded area.
        LoadingState(
            Modifier
                .fillMaxWidth()
                .height(160.dp)
                .padding(20.dp)
                .border(1.dp, ShimmerBorder, RoundedCornerShape(14.dp))
                .background(Color.Transparent, RoundedCornerShape(14.dp))
        )
        Spacer(modifier = Modifier.height(10.dp))
        LoadingState(
            Modifier
                .fillMaxWidth()
                .height(160.dp)
                .padding(20.dp)
                .border(1.dp, ShimmerBorder, RoundedCornerShape(14.dp))
                .background(Color.Transparent, RoundedCornerShape(14.dp))
        )
        Spacer(modifier = Modifier.height(10.dp))
        LoadingState(
            Modifier
                .fillMaxWidth()
                .height(160.dp)
                .padding(20.dp)
                .border(1.dp, ShimmerBorder, RoundedCornerShape(14.dp))
                .background(Color.Transparent, RoundedCornerShape(14.dp))
        )
    }
}
