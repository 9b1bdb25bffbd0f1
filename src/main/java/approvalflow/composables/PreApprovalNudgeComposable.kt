/*
 * Builds the Compose screen shown while a visitor waits for pre-approval and after a decision is
 * made. PreApprovalNudge2 collects the view model's approval data, loader status and post-approval
 * content, then drives one transition keyed on the visit status. While the status is NONE, the
 * visitor card, logo, close button and footer are shown at full alpha. Any other status, including
 * missing data, fades them out, lifts the card and slides in PostApprovalCardView. InternalCard2
 * renders the visitor row and, only while the status is NONE, the PreApprovalCard2 allow/deny
 * buttons, whose clicks go back to the view model. innerShadow is a drawing modifier that gives
 * the card its inset shadow.
 */
package approvalflow.composables

import android.graphics.BlurMaskFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateIntOffset
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.approvalflow.VisitStatus
import app.profile.ui.hoodComposeImage
import app.profile.ui.hoodComposeText
import app.profile.ui.HoodComposeIconButton
import app.theme.accentTextColor
import app.theme.approveBorderColor
import app.theme.approveButtonColor
import app.theme.callIconBackgroundColor
import app.theme.callIconBorderColor
import app.theme.cardBackgroundColor
import app.theme.companyTextColor
import app.theme.gradientEndColor
import app.theme.imageBorderColor
import app.theme.logoBackgroundColor
import app.ui.theme.AppFontFamily
import app.theme.primaryTextColor
import app.theme.secondaryTextColor
import app.util.DoorUtilities
import com.app.nobrokerhood.R
import com.app.nobrokerhood.features.approvalflow.ApprovalViewModel
import com.app.nobrokerhood.features.approvalflow.models.ApprovalDataModel

/**
 * Takes the State object rather than its value, so each approvalData.value read here tracks
 * changes within this composable. A null model shows the fallback texts and an empty image URL.
 * showLoader is only forwarded to PreApprovalCard2.
 */
@Composable
fun InternalCard2(
    modifier: Modifier = Modifier,
    approvalData: State<ApprovalDataModel?>,
    showLoader: VisitStatus,
    callVisitor: (String?) -> Unit,
    onApprovedClick: () -> Unit,
    onDeniedClick: () -> Unit
) {
    // One shape is shared by border, background and innerShadow, so the stroke, fill and shadow
    // cut-out all follow the same 28dp corners.
    val shape = RoundedCornerShape(28.dp)
    // Modifier order matters. padding insets everything after it by 12dp. border comes before
    // background and innerShadow and paints its stroke after its content, so the white stroke sits
    // on top of both the fill and the shadow.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(12.dp)
            .border(
                width = 1.dp,
                color = Color.White,
                shape = shape // Use the same shape as the card
            )
            .background(color = cardBackgroundColor, shape = shape)
            .innerShadow(
                shape = shape,
                color = Color.Black.copy(alpha = 0.5f),
                blur = 4.dp,
                offsetY = 2.dp,
                offsetX = 2.dp,
                spread = 0.dp
            ),

        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .padding(start = 20.dp, top = 16.dp, end = 16.dp)
                .fillMaxWidth()
                .background(Color.Transparent),
        ) {
            Text(
                text = buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            color = primaryTextColor,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Thin,
                            fontFamily = AppFontFamily
                        )
                    ) {
                        // A non-null visitor gets a trailing space so it doesn't run into the next
                        // span. Example: a null visitor with etaMinutes 5 reads "Delivery person
                        // will", then "reach in 5 mins" on the next line.
                        append(approvalData.value?.visitor?.let { "$it " } ?: "Delivery person ")
                    }
                    withStyle(
                        style = SpanStyle(
                            color = primaryTextColor,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = AppFontFamily
                        )
                    ) {
                        // The embedded newline puts the ETA on a second line whatever the
                        // available width.
                        append("will \nreach in")
                    }
                    withStyle(
                        style = SpanStyle(
                            color = accentTextColor,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Thin,
                            fontFamily = AppFontFamily
                        )
                    ) {
                        // A null ETA renders " few mins"; the leading space separates it from
                        // "reach in".
                        append(" ${approvalData.value?.etaMinutes ?: "few"} mins")
                    }
                },
                modifier = Modifier.padding(horizontal = 0.dp),
                color = primaryTextColor,
                textAlign = TextAlign.Start,
                lineHeight = 20.sp,
                style = TextStyle(
                    color = primaryTextColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Thin,
                    fontFamily = AppFontFamily
                )
            )

            // Visitor photo with a call badge; tapping it calls the visitor
            Box(
                modifier = Modifier
                    .size(68.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { callVisitor(approvalData.value?.visitorContact) }
            ) {
                // Visitor photo
                hoodComposeImage(
                    modifier = Modifier
                        .size(60.dp)
                        .clip(CircleShape)
                        .border(2.dp, imageBorderColor, CircleShape),
                    imageUrl = approvalData.value?.visitorImage ?: "",
                    placeholder = R.drawable.ic_delivery,
                    contentDescription = "",
                    crossfade = true
                )
                // The call badge appears only for a non-empty contact. The clickable sits on the
                // whole 68dp box, so a tap still calls callVisitor even when the contact is null
                // or empty.
                if (!approvalData.value?.visitorContact.isNullOrEmpty()) {
                    // The alternating padding and background steps layer a bordered ring, a 1dp
                    // transparent gap and a filled circle, with the icon inset 6dp inside. The
                    // badge sits at the box's bottom-end corner over the photo.
                    hoodComposeImage(
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .size(35.dp)
                            .border(1.dp, callIconBorderColor, CircleShape)
                            .padding(1.dp)
                            .background(Color.Transparent, CircleShape)
                            .padding(1.dp)
                            .background(callIconBackgroundColor, CircleShape)
                            .padding(6.dp)
                            .shadow(
                                10.dp,
                                CircleShape,
                                clip = true,
                                ambientColor = Color.Black,
                                spotColor = Color.Black
                            ),
                        placeholder = R.drawable.ic_call_icon,
                        contentDescription = ""
                    )
                }
            }
        }

        // Both AnimatedVisibility blocks use the same condition, so the spacer and the buttons
        // enter and leave together once the visit gets any other status.
        AnimatedVisibility(
            visible = approvalData.value?.visit?.status == VisitStatus.NONE
        ) {
            Spacer(modifier = Modifier.height(16.dp))
        }
        AnimatedVisibility(
            visible = approvalData.value?.visit?.status == VisitStatus.NONE
        ) {
            // progress is fixed at 400. That gives PreApprovalCard2 an icon-size argument of 16dp
            // (400 × 0.04) and button heights of 40dp (400 × 0.1).
            PreApprovalCard2(
                modifier = Modifier,
                showLoader = showLoader,
                progress = 400f,
                onApproveButtonClick = onApprovedClick,
                onDenyButtonClick = onDeniedClick
            )
        }
    }

}

/**
 * Renders a white rounded panel with a heading and two stacked composeIconButton calls. progress
 * scales the icon-size argument and the button height linearly. The final boolean argument is true
 * for the allow button only when showLoader is APPROVED, and for the deny button only when it is
 * DENIED; any other status sets neither.
 */
@Composable
fun PreApprovalCard2(
    modifier: Modifier = Modifier,
    showLoader: VisitStatus,
    progress: Float,
    onApproveButtonClick: () -> Unit,
    onDenyButtonClick: () -> Unit
) {
    // Root Column
    Column(
        modifier = modifier
            .wrapContentHeight()
            .padding(horizontal = 8.dp, vertical = 8.dp)
            .background(color = Color.White, shape = RoundedCornerShape(24.dp))
    ) {

        // "Pre-approve" heading
        Text(
            text = buildAnnotatedString {
                // Only "Pre-approve " takes the accent colour; the rest of the sentence inherits
                // secondaryTextColor from the Text call.
                withStyle(
                    style = SpanStyle(color = accentTextColor, fontWeight = FontWeight.SemiBold)
                ) {
                    append("Pre-approve ")
                }
                append("this entry for a smooth delivery")
            },
            modifier = Modifier
                .padding(start = 12.dp, top = 16.dp, end = 12.dp, bottom = 12.dp)
                .fillMaxWidth(),
            color = secondaryTextColor,
            textAlign = TextAlign.Center,
            style = TextStyle(fontWeight = FontWeight.SemiBold)
        )

        // Action buttons; icon size and button height scale with progress
        composeIconButton(
            modifier = Modifier
                .padding(horizontal = 13.dp),
            onClick = { onApproveButtonClick() },
            RoundedCornerShape(12.dp),
            approveButtonColor,
            BorderStroke(1.dp, approveBorderColor),
            R.drawable.ic_tick,
            Color.White,
            (progress * 0.04).dp,
            R.string.allow_entry,
            TextStyle(
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.W100,
                fontFamily = AppFontFamily
            ),
            Modifier
                .height((progress * 0.1).dp)
                .fillMaxWidth(),
            showLoader == VisitStatus.APPROVED
        )

        // Mirrors the allow call but uses a transparent fill, a zero-width transparent border, and
        // the primary text colour for the icon and label.
        composeIconButton(
            modifier = Modifier
                .padding(horizontal = 13.dp),
            onClick = { onDenyButtonClick() },
            RoundedCornerShape(12.dp),
            Color.Transparent,
            BorderStroke(0.dp, Color.Transparent),
            R.drawable.ic_reject_button,
            primaryTextColor,
            (progress * 0.04).dp,
            R.string.deny_entry,
            TextStyle(
                color = primaryTextColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.W100,
                fontFamily = AppFontFamily
            ),
            Modifier
                .height((progress * 0.1).dp)
                .fillMaxWidth(),
            showLoader == VisitStatus.DENIED
        )
    }
}

/**
 * Reads all its state from ApprovalViewModel. crossClick receives true from the top close button
 * before a decision and false from the post-approval card's close action. pacClick receives the
 * redirection URL and whether the bottom card was tapped, after the click has been logged.
 */
@Composable
fun PreApprovalNudge2(
    viewModel: ApprovalViewModel,
    innerPadding: PaddingValues,
    callVisitor: (phnNo: String) -> Unit,
    crossClick: (value: Boolean) -> Unit,
    pacClick: (pasCode: String, isFinalClick: Boolean) -> Unit
) {

    // approvalData is handed down as State so children read the latest value, while showLoader is
    // passed down as its current value.
    val approvalData = viewModel.approvalData.collectAsState()
    val showLoader = viewModel.notificationStatusState.collectAsState()
    val pacResponse = viewModel.pacResponse.collectAsState()
    // The transition follows the whole collected data value, not just the status. The
    // target lambdas below still key only on visit status.
    val transition = updateTransition(approvalData.value, label = "")

    // Screen height in pixels drives the card's lift offset below.
    val displayMetrics = LocalContext.current.resources.displayMetrics
    val density = LocalDensity.current
    var cardHeight by remember { mutableStateOf(0.dp) }

    // Moves the card up once the visit has a status
    val cardOffset by transition.animateIntOffset(label = "") { state ->
        if (state?.visit?.status != VisitStatus.NONE) {
            // The lift is half the screen height minus 12% of it, in integer pixels. Example:
            // heightPixels 2400 gives 1200 − 288 = 912, so the card moves to y −912. A null model
            // or status also counts as not NONE and takes this branch.
            val heightPixels = displayMetrics.heightPixels
            IntOffset(0, -(heightPixels / 2 - heightPixels * 12 / 100))
        } else {
            IntOffset.Zero
        }
    }
    // Slides the post-approval card in from below
    val pacCardOffset = transition.animateIntOffset(label = "") { state ->
        if (state?.visit?.status != VisitStatus.NONE) IntOffset.Zero else IntOffset(0, 3400)
    }
    // Alpha is 1 only while the status is NONE. The card, company name, logo, visitor text and
    // footer all fade with it, while the AnimatedVisibility blocks collapse on their own.
    val contentAlpha = transition.animateFloat(label = "") { state ->
        if (state?.visit?.status != VisitStatus.NONE) 0f else 1f
    }

    // APPROVED and COLLECT_PARCEL share one background image, and NONE and a null status share the
    // default one. As a when expression, it must cover every status plus null.
    val bgUrl = when (approvalData.value?.visit?.status) {
        VisitStatus.APPROVED ->   "https://explore-cdn.example/lottie-json/t.png"
        VisitStatus.DENIED -> "https://explore-cdn.example/lottie-json/r.png"
        VisitStatus.COLLECT_PARCEL -> "https://explore-cdn.example/lottie-json/t.png"
        VisitStatus.NONE,null -> "https://explore-cdn.example/lottie-json/default_approval_screen_bg.png"
    }


    // The outer box stacks the full-screen background image underneath the padded content box.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        hoodComposeImage(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxSize(),
            imageUrl = bgUrl,
            contentDescription = "",
            crossfade = false
        )

        // Content respects innerPadding; children are centred unless they align themselves.
        Box(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // The close button exists only before a decision and reports true to crossClick.
            if (approvalData.value?.visit?.status == VisitStatus.NONE) {
                HoodComposeIconButton(
                    onClick = { crossClick.invoke(true) },
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .wrapContentSize(),
                    colors = IconButtonDefaults.iconButtonColors()
                ) {
                    Icon(imageVector = Icons.Default.Close, contentDescription = null)
                }
            }

            // The card and logo share this 85%-width box, so the logo sits at its top centre over
            // the card's 30dp top padding.
            Box(modifier = Modifier.fillMaxWidth(0.85f)) {
                // The alpha and offset are read inside lambdas, so each animation frame updates
                // the layer and placement. offset comes after padding, so the whole padded card
                // moves up by the lift.
                Card(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .wrapContentWidth()
                        .wrapContentHeight()
                        .padding(top = 30.dp)
                        .graphicsLayer { alpha = contentAlpha.value }
                        .offset { cardOffset }
                        .onGloballyPositioned {
                            cardHeight = with(density) { it.size.height.toDp() }
                        },
                    shape = RoundedCornerShape(36.dp),
                    colors = CardDefaults.cardColors(containerColor = Color.Black),
                    elevation = CardDefaults.cardElevation(defaultElevation = 40.dp)
                ) {

                    // An endY of infinity stretches the gradient over the column's full height,
                    // running from 87% white to gradientEndColor.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .background(
                                brush = Brush.verticalGradient(
                                    colors = listOf(Color.White.copy(alpha = 0.87f), gradientEndColor),
                                    startY = 0f,
                                    endY = Float.POSITIVE_INFINITY
                                ),
                                shape = RoundedCornerShape(36.dp)
                            ),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The company name is upper-cased only when present; the fallback text
                        // stays as written.
                        if (approvalData.value?.visit?.status == VisitStatus.NONE) {
                            hoodComposeText(
                                modifier = Modifier
                                    .padding(top = 35.dp)
                                    .graphicsLayer { alpha = contentAlpha.value },
                                text = approvalData.value?.company?.uppercase() ?: "Delivery Company",
                                style = TextStyle(
                                    color = companyTextColor,
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight.Thin,
                                    fontFamily = AppFontFamily
                                )
                            )
                        }
                        // A null phone number is dropped before reaching callVisitor, whose
                        // parameter is non-null; an empty string still passes through. Allow and
                        // deny map straight to onNotificationAction with the matching status.
                        InternalCard2(
                            modifier = Modifier,
                            approvalData = approvalData,
                            showLoader = showLoader.value,
                            callVisitor = { phone -> phone?.let { callVisitor(it) } },
                            onApprovedClick = { viewModel.onNotificationAction(VisitStatus.APPROVED) },
                            onDeniedClick = { viewModel.onNotificationAction(VisitStatus.DENIED) }
                        )
                        // Shows the visitor name under the card before a decision, or an empty
                        // string when absent.
                        AnimatedVisibility(
                            visible = approvalData.value?.visit?.status == VisitStatus.NONE
                        ) {
                            hoodComposeText(
                                modifier = Modifier.graphicsLayer { alpha = contentAlpha.value },
                                text = approvalData.value?.visitor ?: ""
                            )
                        }
                    }
                }

                // Company logo above the card
                AnimatedVisibility(
                    visible = approvalData.value?.visit?.status == VisitStatus.NONE,
                    modifier = Modifier.align(Alignment.TopCenter)
                ) {
                    // The placeholder is chosen by an exact, case-sensitive visitType match. Any
                    // other value, including null, uses the large delivery icon.
                    val placeholder = when (approvalData.value?.visit?.visitType) {
                        "GUEST" -> R.drawable.ic_guest
                        "CAB" -> R.drawable.car_ic_defaul
                        "OTHERS" -> R.drawable.vendor_placeholder
                        else -> R.drawable.ic_delivery_large
                    }
                    // errorContent is given the company name as text, or an empty string when the
                    // company is absent.
                    hoodComposeImage(
                        modifier = Modifier
                            .graphicsLayer { alpha = contentAlpha.value }
                            .align(Alignment.TopCenter)
                            .background(logoBackgroundColor, RoundedCornerShape(16.dp))
                            .size(60.dp)
                            .padding(2.dp)
                            .clip(RoundedCornerShape(16.dp)),
                        imageUrl = approvalData.value?.companyLogo ?: "",
                        placeholder = placeholder,
                        contentDescription = "",
                        crossfade = true,
                        errorContent = {
                            hoodComposeText(
                                modifier = Modifier,
                                text = approvalData.value?.company ?: ""
                            )
                        }
                    )
                }
            }

            // Shown for every status other than NONE, including when data is missing. A null
            // pacResponse leaves both cards null.
            if (approvalData.value?.visit?.status != VisitStatus.NONE) {
                // A present card is used, otherwise cardDefault; the same presence rule picks
                // between bottomCard and bottomCardDefault below.
                val card = if (pacResponse.value?.card != null) {
                    pacResponse.value?.card
                } else {
                    pacResponse.value?.cardDefault
                }
                val bottomCard = if (pacResponse.value?.bottomCard != null) {
                    pacResponse.value?.bottomCard
                } else {
                    pacResponse.value?.bottomCardDefault
                }
                // pacCardOffset targets 3400px below while the status is NONE and zero otherwise,
                // so once the status changes this view slides up from below. contentAlpha and
                // approvalData are passed as State objects.
                PostApprovalCardView(
                    Modifier
                        .align(Alignment.Center)
                        .padding(horizontal = 30.dp),
                    contentAlpha,
                    approvalData,
                    card,
                    bottomCard,
                    pacCardOffset,
                    { redirectionUrl: String, isBottomCard: Boolean ->
                        if (isBottomCard) {
                            // The campaign choice for the bottom card is keyed on whether
                            // `bottomCard` is present, matching the bottom card that is shown.
                            val campaign = if (pacResponse.value?.bottomCard != null) {
                                pacResponse.value?.bottomCard?.eventName
                            } else {
                                pacResponse.value?.bottomCardDefault?.eventName
                            }
                            // The campaign is the eventName of whichever bottom card is shown.
                            // Entries whose values are null still go into the map.
                            DoorUtilities.getInstance().logEvent(
                                "VISITOR_APPROVAL_MODAL",
                                approvalData.value?.visit?.visitId,
                                "CLICK",
                                "pac_btm_click",
                                "",
                                hashMapOf(
                                    "campaign" to campaign,
                                    "redirection_url" to redirectionUrl,
                                    "approval_type" to approvalData.value?.approvalType?.name,
                                    "visitor_type" to approvalData.value?.visit?.visitType
                                )
                            )
                        } else {
                            // Uses the same presence rule as the top card selection, so the logged
                            // campaign matches the displayed card.
                            val campaign = if (pacResponse.value?.card != null) {
                                pacResponse.value?.card?.eventName
                            } else {
                                pacResponse.value?.cardDefault?.eventName
                            }
                            // Same event shape as the bottom-card branch, differing only in the
                            // action label and the card used for the campaign.
                            DoorUtilities.getInstance().logEvent(
                                "VISITOR_APPROVAL_MODAL",
                                approvalData.value?.visit?.visitId,
                                "CLICK",
                                "pac_click",
                                "",
                                hashMapOf(
                                    "campaign" to campaign,
                                    "redirection_url" to redirectionUrl,
                                    "approval_type" to approvalData.value?.approvalType?.name,
                                    "visitor_type" to approvalData.value?.visit?.visitType
                                )
                            )
                        }
                        // Runs after logging in both branches, passing on the URL and which card
                        // was tapped.
                        pacClick.invoke(redirectionUrl, isBottomCard)
                    },
                    { crossClick.invoke(false) }
                )
            }

            // The footer spans 85% of the width at the bottom and fades with contentAlpha. A null
            // company falls back to a generic phrase in the sentence.
            hoodComposeText(
                modifier = Modifier
                    .padding(bottom = 18.dp)
                    .fillMaxWidth(0.85f)
                    .wrapContentHeight()
                    .align(Alignment.BottomCenter)
                    .graphicsLayer { alpha = contentAlpha.value },
                text = "${approvalData.value?.company ?: "Your delivery company"} and Nestly have come together to save everyone's precious time and get your delivery smooth and faster by pre approving them in advance",
                style = TextStyle(
                    color = secondaryTextColor,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = AppFontFamily
                ),
                textAlign = TextAlign.Center
            )
        }
    }

}

/**
 * Draws an inset shadow over the node's own content. It fills the shape in color on an offscreen
 * layer, then erases a blurred copy shifted by (offsetX, offsetY), leaving a soft band along the
 * edges the shift uncovers; with positive offsets such as 2dp, 2dp, that is the top and left
 * edges. spread grows the outline's width and height from the top-left corner only.
 */
fun Modifier.innerShadow(
    shape: Shape,
    color: Color = Color.Black,
    blur: Dp = 4.dp,
    offsetY: Dp = 2.dp,
    offsetX: Dp = 2.dp,
    spread: Dp = 0.dp
) = this.drawWithContent {
    // Content is drawn first, so the shadow paints over it rather than underneath.
    drawContent()

    val canvas = drawContext.canvas
    val shadowSize = Size(
        width = size.width + spread.toPx(),
        height = size.height + spread.toPx()
    )
    // The outline is built at the spread size but drawn from the origin, so the extra size shows
    // only on the right and bottom.
    val outline = shape.createOutline(shadowSize, layoutDirection, this)

    val paint = Paint()
    paint.color = color
    // Drawing happens in a layer bounded to the node's size, so the DST_OUT erase affects only
    // this layer and the fill never spills outside the bounds.
    canvas.saveLayer(size.toRect(), paint)
    canvas.drawOutline(outline, paint)

    // Cut the shifted, blurred outline out of the filled layer
    paint.asFrameworkPaint().apply {
        // DST_OUT removes layer pixels wherever the next draw is opaque, punching the shifted
        // shape out of the fill.
        xfermode =
            PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        // Blur is attached only for a positive radius; with zero blur, the cut-out has a hard
        // edge.
        if (blur.toPx() > 0) {
            maskFilter =
                BlurMaskFilter(blur.toPx(), BlurMaskFilter.Blur.NORMAL)
        }
    }

    // The erase depends only on alpha, so opaque black removes the fill fully wherever the outline
    // covers it.
    paint.color = Color.Black
    // The shift is applied inside the saved layer, so restore undoes it while compositing the
    // layer onto the canvas.
    canvas.translate(offsetX.toPx(), offsetY.toPx())
    canvas.drawOutline(outline, paint)
    canvas.restore()
}
