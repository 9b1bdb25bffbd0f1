/*
 * Builds the visit pass screens in Compose: a dialog card and a full-screen view, and the main
 * screen with an app bar, a tab row, a horizontal pager and a floating button. Both QR views show
 * a greeting, a date and time range, the society and address, and a QR code made from the
 * passcode. Each QR view keeps its capture and position values in remembered MutableStates and
 * hands them to helper lambdas. Close and back presses are reported as DraneRenAction values
 * through onUIAction. On the main screen one remembered tab index drives the tab highlight and the
 * pager, and the pager's page flow is collected with that same index state. formatTimeRange
 * produces the 12-hour time line that both QR views print.
 */
package app.draneren.compose

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.zIndex
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.paging.compose.LazyPagingItems
import app.profile.ui.hoodComposeImage
import app.profile.ui.hoodComposeText
import app.profile.ui.DashedDivider
import app.draneren.components.CustomButton
import app.draneren.components.PassCard
import app.draneren.components.createQrDrawable
import app.draneren.components.formatDateRange
import app.draneren.model.DateOption
import theme.AccentColor
import theme.ButtonColor
import theme.CardBackground
import theme.ContainerColor
import theme.DarkOverlay
import theme.PrimaryText
import theme.ScreenBackground
import theme.SecondaryText
import theme.TertiaryText
import com.app.nobrokerhood.R
import com.app.nobrokerhood.features.visit_pass.data.remote.models.RequesteeDetail
import com.app.nobrokerhood.features.visit_pass.data.remote.models.DraneRenItem
import com.app.nobrokerhood.features.visit_pass.presentation.BottomSheetState
import com.app.nobrokerhood.features.visit_pass.presentation.DraneRenAction
import com.app.nobrokerhood.features.visit_pass.presentation.QRCodeState
import com.app.nobrokerhood.features.visit_pass.presentation.TabItem
import com.app.nobrokerhood.models.Contact
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Shows the pass inside a Dialog over a dimmed full-size backdrop. Tapping the backdrop, tapping
 * outside the dialog or pressing back each send QRCodeDialogState with false and the current
 * expectedOutTime, so the caller decides whether the dialog actually goes away. The Share button
 * is composed only when showFullScreen is true.
 */
@Composable
fun PassQRCodeExpanded(
    name: String,
    apartmentAndSocietyName: String,
    passcode: String,
    onUIAction: (DraneRenAction) -> Unit,
    expectedInTime: Long?,
    expectedOutTime: Long?,
    showFullScreen: Boolean,
    address: String,
) {
    val context = LocalContext.current

    // The QR bitmap is built once, when this composable first enters composition, at 1024 by 1024
    // pixels. If createQrDrawable returns null, the safe call leaves barcodeBitmap null, and
    // PassQrCodeContent receives that null.
    val barcodeBitmap = remember {
        createQrDrawable(
            passcode,
            context
        )?.toBitmap(1024, 1024)
    }
    // capturedImage and isCapturing go only to SharePasscodeAction, and qrCodePosition and
    // qrCodeSize go only to LayoutCoordinatesLambda. Remembering them here keeps their values
    // across recompositions of the dialog body.
    val capturedImage = remember { mutableStateOf<ImageBitmap?>(null) }
    val qrCodePosition = remember { mutableStateOf(Offset.Zero) }
    val qrCodeSize = remember { mutableStateOf(IntSize.Zero) }
    val isCapturing = remember { mutableStateOf(false) }
    // Extra bottom space under the card content when the share button is not shown
    val cardRadius = if (showFullScreen) 0.dp else 10.dp
    // The scrim fills the screen with DarkOverlay at 60 percent. The null indication removes the
    // ripple. The MutableInteractionSource is remembered so the same instance is kept on
    // recomposition.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = DarkOverlay.copy(alpha = 0.6f))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                onUIAction(
                    DraneRenAction.QRCodeDialogState(
                        QRCodeState(false, expectedOutTime = expectedOutTime)
                    )
                )
            },
        contentAlignment = Alignment.BottomCenter
    ) {
        // usePlatformDefaultWidth = false lets the card's fillMaxWidth(0.9f) measure against the
        // whole window width rather than the platform dialog width. onDismissRequest sends the
        // same QRCodeDialogState as the scrim, so back presses and outside taps report the same
        // thing.
        Dialog(
            onDismissRequest = {
                onUIAction(
                    DraneRenAction.QRCodeDialogState(
                        QRCodeState(false, expectedOutTime = expectedOutTime)
                    )
                )
            },
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = true,
                usePlatformDefaultWidth = false
            )
        ) {
            // Padding comes before background here, so the rounded CardBackground is drawn inside
            // the 48.dp top and 16.dp bottom gaps rather than behind them. spacedBy(14.dp)
            // separates the pass body from the Share button.
            Column(
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .fillMaxHeight(1f)
                    .padding(top = 48.dp, bottom = 16.dp)
                    .background(CardBackground, RoundedCornerShape(24.dp)),
                verticalArrangement = Arrangement.spacedBy(14.dp)
            ) {
                // The scope, graphics layer and context are created inside the dialog content, so
                // they belong to the dialog's composition. The same graphicsLayer instance goes
                // both to the Box's drawWithContent lambda and to SharePasscodeAction.
                val coroutineScope = rememberCoroutineScope()
                val graphicsLayer = rememberGraphicsLayer()
                val currentContext = LocalContext.current
                // weight(1f) gives the pass body all the height left after the optional Share
                // button, which keeps the button at the bottom of the card.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .drawWithContent(DrawWithContentLambda(graphicsLayer))
                ) {
                    // The header image is stretched with FillBounds to exactly cover the body
                    // behind the text, and is then clipped to 16.dp corners and blurred by 1.dp.
                    hoodComposeImage(
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(RoundedCornerShape(16.dp))
                            .blur(1.dp),
                        drawableRes = R.drawable.visit_pass_header_bg,
                        contentDescription = "",
                        crossfade = false,
                        contentScale = ContentScale.FillBounds
                    )
                    // The text column is pinned to the top centre. Its bottom padding is 16.dp
                    // plus cardRadius: 26.dp when showFullScreen is false and 16.dp when it is
                    // true.
                    Column(
                        modifier = Modifier
                            .wrapContentSize()
                            .align(Alignment.TopCenter)
                            .padding(
                                start = 16.dp,
                                top = 16.dp,
                                end = 16.dp,
                                bottom = 16.dp + cardRadius
                            )
                    ) {
                        Spacer(modifier = Modifier.height(24.dp))
                        // The name is inserted as given, so an empty name still prints the "Hello,
                        // " prefix. This greeting has no line limit, while the full-screen
                        // greeting is limited to one line.
                        hoodComposeText(
                            Modifier
                                .fillMaxWidth()
                                .padding(),
                            "Hello, $name",
                            TextStyle(
                                color = PrimaryText.copy(alpha = 0.7f),
                                fontSize = 26.sp,
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Center
                            )
                        )
                        // The welcome title comes from a string resource, so it follows the app's
                        // language resources, and it is capped at two lines.
                        hoodComposeText(
                            Modifier.fillMaxWidth(),
                            stringResource(R.string.visit_pass_welcome_title),
                            TextStyle(
                                color = PrimaryText.copy(alpha = 0.8f),
                                fontSize = 32.sp,
                                fontWeight = FontWeight.W700
                            ),
                            textAlign = TextAlign.Center,
                            maxLines = 2
                        )
                        Spacer(modifier = Modifier.height(24.dp))
                        // The date line is capped at two lines with an ellipsis, so a long range
                        // cannot grow past that height and push the QR card further down.
                        hoodComposeText(
                            Modifier
                                .fillMaxWidth()
                                .padding(),
                            formatDateRange(expectedInTime, expectedOutTime, false),
                            TextStyle(
                                color = SecondaryText,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.W600
                            ),
                            textAlign = TextAlign.Center,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis
                        )
                        Spacer(modifier = Modifier.height(5.dp))
                        // formatTimeRange returns an empty string when expectedInTime is null,
                        // which leaves an empty text between the 5.dp and 12.dp spacers.
                        hoodComposeText(
                            Modifier
                                .fillMaxWidth()
                                .padding(),
                            formatTimeRange(
                                expectedInTime,
                                expectedOutTime
                            ),
                            TextStyle(
                                color = TertiaryText,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal
                            ),
                            textAlign = TextAlign.Center,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                        // The divider is inset 70.dp on each side and drawn with 8-unit dashes,
                        // 8-unit gaps and a thickness of 1.
                        DashedDivider(
                            Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 70.dp),
                            color = Color.Gray,
                            thickness = 1f,
                            intervals = floatArrayOf(8f, 8f)
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                        // The apartment and society line and the address line below it are each
                        // capped at two lines with an ellipsis.
                        hoodComposeText(
                            Modifier
                                .fillMaxWidth()
                                .padding(),
                            apartmentAndSocietyName,
                            TextStyle(
                                color = SecondaryText,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.W600
                            ),
                            textAlign = TextAlign.Center,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis
                        )
                        Spacer(modifier = Modifier.height(5.dp))
                        hoodComposeText(
                            Modifier
                                .fillMaxWidth()
                                .padding(),
                            address,
                            TextStyle(
                                color = TertiaryText,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal
                            ),
                            textAlign = TextAlign.Center,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis
                        )
                        Spacer(modifier = Modifier.height(27.dp))
                        // The QR card sits centred in a full-width CardBackground strip below the
                        // text.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(CardBackground),
                            contentAlignment = Alignment.Center
                        ) {
                            // onGloballyPositioned gives the card's layout coordinates to
                            // LayoutCoordinatesLambda, together with the qrCodePosition and
                            // qrCodeSize holders, after layout. The content lambda builds
                            // PassQrCodeContent from the possibly null bitmap and the passcode,
                            // then invokes it.
                            PassCard(
                                Modifier
                                    .onGloballyPositioned(LayoutCoordinatesLambda(qrCodePosition, qrCodeSize))
                                    .wrapContentSize(),
                                ContainerColor,
                                0.8f,
                                12.dp,
                                10.dp,
                                contentPadding = 16.dp,
                                content = { PassQrCodeContent(barcodeBitmap, passcode).invoke() }
                            )
                        }
                    }
                }
                // SharePasscodeAction is rebuilt on every recomposition from the scope, the layer,
                // the context, both capture holders and the three pass text fields.
                if (showFullScreen) {
                    CustomButton(
                        Modifier
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        ButtonColor,
                        RoundedCornerShape(16.dp),
                        content = { Text(text = "Share") },
                        onClick = SharePasscodeAction(
                            coroutineScope,
                            graphicsLayer,
                            currentContext,
                            isCapturing,
                            capturedImage,
                            name,
                            apartmentAndSocietyName,
                            passcode
                        )
                    )
                }
            }
        }
    }
}

/**
 * Full-screen variant of the pass. It hides the system bars while composed, turns the back button
 * into QRCodeDialogState(false, showFullScreen = false), and always shows a Close label and a
 * Share button under the pass. Unlike PassQRCodeExpanded it takes latitude and longitude, and
 * these go only to the Share handler.
 */
@Composable
fun PassQRCodeFullScreen(
    name: String,
    apartmentAndSocietyName: String,
    passcode: String,
    latitude: Double?,
    longitude: Double?,
    expectedInTime: Long?,
    expectedOutTime: Long?,
    onUIAction: (DraneRenAction) -> Unit,
    address: String,
) {
    val context = LocalContext.current

    // Uses the same one-time 1024-pixel QR bitmap as the dialog view, and it is null when
    // createQrDrawable returns null.
    val barcodeBitmap = remember {
        createQrDrawable(
            passcode,
            context
        )?.toBitmap(1024, 1024)
    }
    // These holders belong to this screen only. qrCodePosition and qrCodeSize feed
    // FullScreenCoordinatesLambda, and isCapturing and capturedImage feed SubmitDraneRenLambda.
    val capturedImage = remember { mutableStateOf<ImageBitmap?>(null) }
    val qrCodePosition = remember { mutableStateOf(Offset.Zero) }
    val qrCodeSize = remember { mutableStateOf(IntSize.Zero) }
    val isCapturing = remember { mutableStateOf(false) }

    // While this screen is composed, BackHandler takes the system back press away from the host.
    // It reports a QRCodeState with false and showFullScreen false, and it does not pass
    // expectedOutTime, which the Close action does receive.
    BackHandler {
        onUIAction(
            DraneRenAction.QRCodeDialogState(QRCodeState(false, showFullScreen = false))
        )
    }
    // The safe cast gives null when the composition's context is not an Activity, and in that case
    // the effect below leaves the window unchanged.
    val window = (context as? Activity)?.window
    // Draw edge to edge and hide the system bars while the pass is shown
    DisposableEffect(Unit) {
        // The effect is keyed on Unit, so it runs once when the screen enters composition.
        // setDecorFitsSystemWindows(false) lets the content lay out under the bars before they are
        // hidden.
        window?.let {
            WindowCompat.setDecorFitsSystemWindows(it, false)
            val insetsController = WindowInsetsControllerCompat(it, it.decorView)
            insetsController.hide(WindowInsetsCompat.Type.systemBars())
            // With this behaviour, a swipe from the screen edge shows the bars only briefly, and
            // they hide again afterwards.
            insetsController.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
        // A DisposableEffect block must end with a DisposableEffectResult. WindowInsetsDisposable
        // supplies it, built from the same possibly null window, and its dispose runs when this
        // screen leaves composition.
        WindowInsetsDisposable(window)
    }
    // Two translucent layers are stacked here: the Surface modifier paints black at 90 percent,
    // and the inner Box paints DarkOverlay at 90 percent on top of it.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.Black.copy(alpha = 0.9f)),
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = DarkOverlay.copy(alpha = 0.9f)),
            contentAlignment = Alignment.Center
        ) {
            // This card fills the whole screen with square corners, unlike the dialog's 24.dp
            // rounding. The empty padding() call adds no space.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .padding()
                    .background(CardBackground),
                verticalArrangement = Arrangement.spacedBy(14.dp)
            ) {
                // The same graphicsLayer instance reaches both FullScreenDrawLambda and
                // SubmitDraneRenLambda. The context is read here, inside the Surface content.
                val coroutineScope = rememberCoroutineScope()
                val graphicsLayer = rememberGraphicsLayer()
                val currentContext = LocalContext.current
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .weight(1f)
                        .drawWithContent(FullScreenDrawLambda(graphicsLayer))
                ) {
                    // Unlike the dialog header, this header image is not clipped, which matches
                    // the card's square edges.
                    hoodComposeImage(
                        modifier = Modifier
                            .fillMaxSize()
                            .blur(1.dp),
                        drawableRes = R.drawable.visit_pass_header_bg,
                        contentDescription = "",
                        crossfade = false,
                        contentScale = ContentScale.FillBounds
                    )
                    // SpaceBetween, together with the weighted details column above and the button
                    // Row below, keeps Close and Share at the bottom of this column.
                    Column(
                        modifier = Modifier
                            .wrapContentSize()
                            .align(Alignment.TopCenter)
                            .padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 16.dp),
                        verticalArrangement = Arrangement.SpaceBetween
                    ) {
                        // weight(1f) gives the pass details the height left over after the button
                        // row. The details are centred horizontally.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f)
                                .padding(top = 16.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Spacer(modifier = Modifier.height(32.dp))
                            // The greeting is limited to one line here, where the dialog version
                            // has no limit.
                            hoodComposeText(
                                Modifier
                                    .fillMaxWidth()
                                    .padding(),
                                "Hello, $name",
                                TextStyle(
                                    color = PrimaryText.copy(alpha = 0.7f),
                                    fontSize = 26.sp,
                                    fontWeight = FontWeight.Normal,
                                    textAlign = TextAlign.Center
                                ),
                                maxLines = 1
                            )
                            Spacer(modifier = Modifier.height(3.dp))
                            hoodComposeText(
                                Modifier.fillMaxWidth(),
                                stringResource(R.string.visit_pass_welcome_title),
                                TextStyle(
                                    color = PrimaryText.copy(alpha = 0.8f),
                                    fontSize = 32.sp,
                                    fontWeight = FontWeight.W700
                                ),
                                textAlign = TextAlign.Center,
                                maxLines = 2
                            )
                            Spacer(modifier = Modifier.height(36.dp))
                            // The full-screen text sizes are one step larger than in the dialog:
                            // 16 and 14 sp here against 14 and 12 sp there.
                            hoodComposeText(
                                Modifier
                                    .fillMaxWidth()
                                    .padding(),
                                formatDateRange(expectedInTime, expectedOutTime, false),
                                TextStyle(
                                    color = SecondaryText,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.W600
                                ),
                                textAlign = TextAlign.Center,
                                maxLines = 2,
                                overflow = TextOverflow.Ellipsis
                            )
                            Spacer(modifier = Modifier.height(5.dp))
                            // formatTimeRange again gives an empty line when expectedInTime is
                            // null.
                            hoodComposeText(
                                Modifier
                                    .fillMaxWidth()
                                    .padding(),
                                formatTimeRange(
                                    expectedInTime,
                                    expectedOutTime
                                ),
                                TextStyle(
                                    color = TertiaryText,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Normal
                                ),
                                textAlign = TextAlign.Center,
                                maxLines = 2,
                                overflow = TextOverflow.Ellipsis
                            )
                            Spacer(modifier = Modifier.height(12.dp))
                            // The divider is inset 80.dp on each side here, against 70.dp in the
                            // dialog.
                            DashedDivider(
                                Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 80.dp),
                                color = Color.Gray,
                                thickness = 1f,
                                intervals = floatArrayOf(8f, 8f)
                            )
                            Spacer(modifier = Modifier.height(12.dp))
                            hoodComposeText(
                                Modifier
                                    .fillMaxWidth()
                                    .padding(),
                                apartmentAndSocietyName,
                                TextStyle(
                                    color = SecondaryText,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.W600
                                ),
                                textAlign = TextAlign.Center,
                                maxLines = 2,
                                overflow = TextOverflow.Ellipsis
                            )
                            Spacer(modifier = Modifier.height(5.dp))
                            hoodComposeText(
                                Modifier
                                    .fillMaxWidth()
                                    .padding(),
                                address,
                                TextStyle(
                                    color = TertiaryText,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Normal
                                ),
                                textAlign = TextAlign.Center,
                                maxLines = 2,
                                overflow = TextOverflow.Ellipsis
                            )
                            Spacer(modifier = Modifier.height(36.dp))
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(CardBackground),
                                contentAlignment = Alignment.Center
                            ) {
                                // PassCard takes 13.dp and 11.dp here, where the dialog passes
                                // 12.dp and 10.dp. It also reports its coordinates to
                                // FullScreenCoordinatesLambda instead of LayoutCoordinatesLambda.
                                PassCard(
                                    Modifier
                                        .onGloballyPositioned(
                                            FullScreenCoordinatesLambda(qrCodePosition, qrCodeSize)
                                        )
                                        .wrapContentSize(),
                                    ContainerColor,
                                    0.8f,
                                    13.dp,
                                    11.dp,
                                    contentPadding = 16.dp,
                                    content = { FullScreenQrCodeContent(barcodeBitmap, passcode).invoke() }
                                )
                            }
                        }
                        // A Row measures its unweighted children in order. Close takes its padded
                        // width first, and Share's fillMaxWidth then takes only the width that
                        // remains, minus the 8.dp gap.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 16.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Modifiers apply outside in, so the 35.dp and 14.dp padding sits
                            // outside the clickable, and only the area inside it takes taps.
                            // FullScreenCloseAction is given onUIAction and expectedOutTime.
                            hoodComposeText(
                                Modifier
                                    .background(ContainerColor, RoundedCornerShape(16.dp))
                                    .border(1.dp, Color(0xFFD6D6D6), RoundedCornerShape(16.dp))
                                    .padding(horizontal = 35.dp, vertical = 14.dp)
                                    .clickable(onClick = FullScreenCloseAction(onUIAction, expectedOutTime)),
                                "Close",
                                TextStyle(
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.W600
                                ),
                                textAlign = TextAlign.Center,
                                maxLines = 1
                            )
                            // This Share button uses SubmitDraneRenLambda. It receives latitude
                            // and longitude but not the name, apartment or passcode, unlike the
                            // dialog's SharePasscodeAction.
                            CustomButton(
                                Modifier
                                    .fillMaxWidth()
                                    .wrapContentHeight(),
                                ButtonColor,
                                RoundedCornerShape(16.dp),
                                content = { Text(text = "Share") },
                                onClick = SubmitDraneRenLambda(
                                    coroutineScope,
                                    graphicsLayer,
                                    latitude,
                                    longitude,
                                    currentContext,
                                    isCapturing,
                                    capturedImage
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws a solid bar as wide as its parent allows. Its height defaults to 3.dp and its colour to
 * AccentColor.
 */
@Composable
fun SecondaryIndicator2(
    modifier: Modifier = Modifier,
    height: Dp = 3.dp,
    color: Color = AccentColor,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .background(color)
    )
}

/**
 * Lays the tabs out as columns of equal width. The entry at selectedIndex gets AccentColor, W600
 * and the underline, and the others get SecondaryText and Normal. An index outside 0 until
 * tabs.size highlights nothing, and an empty list gives an empty row. No selection is stored here:
 * taps go to IndexCallbackLambda, built from onSelected and that tab's index.
 */
@Composable
fun TabsCustomComponent(
    tabs: List<TabItem>,
    selectedIndex: Int = 0,
    modifier: Modifier,
    verticalPadding: Dp = 12.dp,
    horizontalPadding: Dp = 16.dp,
    onSelected: (Int) -> Unit,
) {
    // Because of zIndex(10f), this surface is drawn after its siblings, so its 10.dp shadow falls
    // over the content below rather than under it.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .shadow(elevation = 10.dp, spotColor = Color(0x209CA0B2))
            .zIndex(10f),
        color = ScreenBackground
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            tabs.forEachIndexed { index, tab ->
                val isSelected = index == selectedIndex
                val textColor = if (isSelected) AccentColor else SecondaryText
                val fontWeight = if (isSelected) FontWeight.W600 else FontWeight.Normal
                // weight(1f) splits the row evenly: two tabs on a 360.dp row get 180.dp each.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .wrapContentHeight(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // clickable comes before padding, so the whole padded area is the tap target,
                    // not only the text itself.
                    hoodComposeText(
                        Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .clickable(onClick = IndexCallbackLambda(onSelected, index))
                            .padding(horizontal = horizontalPadding, vertical = verticalPadding),
                        tab.title,
                        TextStyle(
                            color = textColor,
                            fontSize = 14.sp,
                            fontWeight = fontWeight
                        )
                    )
                    // The indicator is a child of this tab's column, so its fillMaxWidth spans
                    // only this tab.
                    if (isSelected) {
                        SecondaryIndicator2()
                    }
                }
            }
        }
    }
}

/**
 * Shows the fixed title "Visit Pass" and a 16.dp back icon placed 10.dp from the start. Taps on
 * the icon go to UnitCallbackLambda with onBackPressed and show no ripple. Both container colours
 * are ScreenBackground, so the bar keeps the same colour when content scrolls under it.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
internal fun DraneRenAppBar(
    onBackPressed: () -> Unit,
    scrollBehavior: TopAppBarScrollBehavior,
) {
    TopAppBar(
        title = { Text(text = "Visit Pass") },
        modifier = Modifier,
        navigationIcon = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Spacer(modifier = Modifier.width(10.dp))
                Icon(
                    painter = painterResource(id = R.drawable.back_button),
                    contentDescription = "back button",
                    modifier = Modifier
                        .size(16.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = UnitCallbackLambda(onBackPressed)
                        )
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = ScreenBackground,
            scrolledContainerColor = ScreenBackground
        ),
        scrollBehavior = scrollBehavior
    )
}

/**
 * Main visit pass screen. Its four paged lists split into a request side and a received side, and
 * they are shown in a pager under a custom tab row. The screen owns the selected tab index: tab
 * taps go to TabSelectLambda with that state, any change to it animates the pager, and the pager's
 * page flow is collected with onUIAction and the same state. All other inputs, including the
 * bottom sheet's, pass straight into helper lambdas.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun DraneRenMainScreen(
    modifier: Modifier = Modifier,
    draneRenRequestPending: LazyPagingItems<DraneRenItem>,
    draneRenRequestActed: LazyPagingItems<DraneRenItem>,
    draneRenReceivedPending: LazyPagingItems<DraneRenItem>,
    draneRenReceivedActed: LazyPagingItems<DraneRenItem>,
    showShimmerState: State<Map<Int, Boolean>>,
    tabItems: List<TabItem>,
    bottomSheetState: BottomSheetState,
    contacts: List<Contact>,
    selectedContact: Contact?,
    selectedDate: Pair<String, Long>?,
    searchText: String,
    showProgressFlag: Boolean,
    dateOption: DateOption?,
    isPending: Boolean?,
    pendingCount: Int?,
    pendingActionBtnLoadingState: Pair<Boolean, Boolean>,
    flatDetails: Pair<Int, List<RequesteeDetail>>,
    onUIAction: (DraneRenAction) -> Unit,
    startIndex: Int?,
    endIndex: Int?,
    showProgress: Triple<Boolean, Boolean, String>,
    onBackPressed: () -> Unit,
) {
    // The pinned behaviour keeps the app bar in place while content scrolls. The same behaviour
    // object goes to the bar and to HorizontalPagerLambda, so both use one scroll state.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(rememberTopAppBarState())
    // The selected tab starts at index 0 and is only kept in memory. It is reset whenever
    // DraneRenMainScreen leaves composition.
    val selectedTabState = remember { mutableIntStateOf(0) }
    // Index 0 checks the request lists and any other index checks the received lists. The button
    // shows when either list on that side has items. For example, on tab 1 with 0 received pending
    // and 3 received acted items, showFab is true; on tab 0 with both request lists empty, it is
    // false.
    val showFab = if (selectedTabState.intValue == 0) {
        draneRenRequestPending.itemCount > 0 || draneRenRequestActed.itemCount > 0
    } else {
        draneRenReceivedPending.itemCount > 0 || draneRenReceivedActed.itemCount > 0
    }
    // The label and the icon follow the same split as showFab: index 0 asks for a pass, and any
    // other index gives one.
    val fabText = if (selectedTabState.intValue == 0) {
        stringResource(R.string.request_visit_pass)
    } else {
        stringResource(R.string.give_visit_pass)
    }
    val fabIcon = if (selectedTabState.intValue == 0) R.drawable.ic_add else R.drawable.ic_give_visit_pass
    animateColorAsState(
        targetValue = if (scrollBehavior.state.overlappedFraction > 0f) ContainerColor else ScreenBackground,
        label = "Tab Row Background Color"
    )
    // The page count is read through the lambda, so it follows tabItems.size.
    val pagerState = rememberPagerState(initialPage = 0) { tabItems.size }
    // The effect is keyed on the tab index, so each change cancels any pager scroll still running
    // and animates to the new page.
    LaunchedEffect(selectedTabState.intValue) {
        pagerState.animateScrollToPage(selectedTabState.intValue)
    }
    // Report page changes of the pager back to the tab selection
    LaunchedEffect(pagerState) {
        // snapshotFlow re-reads CountLambda(pagerState) whenever the snapshot state it reads
        // changes, and it emits only values that differ from the previous one. Collection lasts as
        // long as the same pagerState instance.
        snapshotFlow(CountLambda(pagerState))
            .collect(DraneRenCountCollector(onUIAction, selectedTabState))
    }

    // AnimatedVisibilityLambda gets onUIAction, the tab state, the icon and the label. The bottom
    // sheet content is shown only while showBottomSheet equals true, and it receives the filter,
    // contact, progress and flat inputs along with onUIAction.
    Scaffold(
        modifier = modifier,
        topBar = {
            DraneRenAppBar(onBackPressed, scrollBehavior)
        },
        floatingActionButton = {
            AnimatedVisibility(
                visible = showFab,
                content = { AnimatedVisibilityLambda(onUIAction, selectedTabState, fabIcon, fabText).invoke(this) }
            )
        }
    ) { innerPadding ->
        AnimatedVisibility(
            visible = bottomSheetState.showBottomSheet == true,
            content = { AnimatedVisibilityTabsLambda(
                isPending,
                dateOption,
                selectedDate,
                pendingCount,
                selectedContact,
                searchText,
                showProgressFlag,
                flatDetails,
                contacts,
                bottomSheetState,
                showProgress,
                onUIAction
            ).invoke(this) }
        )
        // Padding comes before background, so ScreenBackground covers only the area inside the
        // Scaffold's bar padding.
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
                .background(ScreenBackground)
        ) {
            // The tab row receives the current index and a TabSelectLambda bound to
            // selectedTabState, which is the same state the pager effect above watches.
            TabsCustomComponent(
                tabItems,
                selectedTabState.intValue,
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                onSelected = TabSelectLambda(selectedTabState)
            )
            // HorizontalPagerLambda is rebuilt on every recomposition with this ColumnScope and
            // every list and state. The pager then calls it with its own scope and the page
            // number.
            val pages = HorizontalPagerLambda(
                this,
                scrollBehavior,
                showShimmerState,
                showProgress,
                draneRenRequestPending,
                draneRenRequestActed,
                startIndex,
                endIndex,
                onUIAction,
                pendingActionBtnLoadingState,
                draneRenReceivedPending,
                draneRenReceivedActed
            )
            HorizontalPager(
                state = pagerState,
                pageContent = { page -> pages.invoke(this, page) }
            )
        }
    }
}

/**
 * Formats times in the default time zone and locale, using the 12-hour pattern "hh:mm a". A null
 * start gives an empty string, and a null or zero end gives only the start. Otherwise the two
 * times are joined by " - ": for example, in an English locale, 9:05 in the morning to 6:30 in the
 * evening gives "09:05 AM - 06:30 PM". A start of 0 is not treated as missing. Dates are dropped,
 * so a range that crosses midnight shows only the two times.
 */
fun formatTimeRange(startMillis: Long?, endMillis: Long?): String {

    if (startMillis == null) return ""
    // A new Calendar and a new SimpleDateFormat are made on each call, so no formatter instance is
    // shared between callers. The one Calendar is reused for the start and the end.
    val calendar = Calendar.getInstance()
    val timeFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())


    calendar.timeInMillis = startMillis
    val startTime = timeFormat.format(calendar.time)


    // An end of 0L counts as no end, exactly like null.
    return if (endMillis == null || endMillis == 0L) {
        startTime
    } else {
        calendar.timeInMillis = endMillis
        val endTime = timeFormat.format(calendar.time)
        "$startTime - $endTime"
    }
}
