/*
 * Builds the header of a pass card in Jetpack Compose, with plain helper functions that turn
 * epoch-millisecond timestamps into the strings it displays. passCodeHeader is the entry point. It
 * derives flags from headerInfo.approvalStatus and passes data down to profileSection and
 * creationTimeWithDivider. For approved, pre-approved or not-visited passes that have a pass code,
 * it also calls qrCodeImage. Most choices hang on the status string, so every literal compared
 * here ("APPROVED", "REJECTED" and the rest) must match the incoming value exactly; an unknown
 * value just hides the status chip and the QR card. Taps on the QR card go upward through the
 * onUIAction callback, and taps on the call badge open the phone dialer.
 */
package app.draneren.components

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.format.DateUtils
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.core.graphics.drawable.toBitmap
import com.app.nobrokerhood.R
import com.app.nobrokerhood.features.visit_pass.presentation.QRCodeState
import com.app.nobrokerhood.features.visit_pass.presentation.DraneRenAction
import com.app.nobrokerhood.features.visit_pass.presentation.components.ApprovalStatusInfo
import com.app.nobrokerhood.features.visit_pass.presentation.components.PassHeaderInfo
import com.app.nobrokerhood.features.visit_pass.presentation.components.PassLocationInfo
import com.app.nobrokerhood.features.visit_pass.presentation.components.PassTimeInfo
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import util.AppLogger
import app.draneren.model.DraneRenStatus
import app.ui.theme.ColorPalette
import app.ui.theme.appFontFamily
import app.profile.ui.hoodComposeImage
import app.profile.ui.hoodComposeText
import app.profile.ui.DashedDivider

/**
 * Shows a small coloured chip that pairs a status label with a date string. The label, background
 * colour and date text are all chosen from the status string. The date text comes from
 * formatDateRange, with createdAt as the start and expectedOutTime as the end.
 */
@Composable
fun headerApprovedDenyStatus(
    selectedTab: DraneRenStatus,
    status: String?,
    createdAt: Long?,
    expectedOutTime: Long?
) {
    // Recomputed only when one of the four inputs changes, so the date formatting does not rerun
    // on every recomposition. Only the PRE_APPROVED and APPROVED branch passes true, which appends
    // a time to a single-day date. A null createdAt makes formatDateRange return an empty string,
    // which also hides the chip below.
    val approvalStatusInfo = remember(status, selectedTab, createdAt, expectedOutTime) {
        // PENDING_APPROVAL is the only status whose label depends on the tab: "Requested for" on
        // the RECEIVED tab and "Visiting" on any other. A null or unrecognised status falls to the
        // else branch, whose empty strings keep the chip from being drawn.
        when (status) {
            "PENDING_APPROVAL" -> ApprovalStatusInfo(
                draneRenStatus = if (selectedTab == DraneRenStatus.RECEIVED) "Requested for" else "Visiting",
                value = formatDateRange(createdAt, expectedOutTime, false),
                bgColor = ColorPalette.pendingColor(),
                textColor = ColorPalette.secondaryColor()
            )

            "EXPIRED" -> ApprovalStatusInfo(
                draneRenStatus = "Expired for",
                value = formatDateRange(createdAt, expectedOutTime, false),
                bgColor = ColorPalette.expiredColor(),
                textColor = ColorPalette.secondaryColor()
            )

            "REJECTED" -> ApprovalStatusInfo(
                draneRenStatus = "Denied for",
                value = formatDateRange(createdAt, expectedOutTime, false),
                bgColor = ColorPalette.deniedColor(),
                textColor = ColorPalette.secondaryColor()
            )

            "NOT_VISITED" -> ApprovalStatusInfo(
                draneRenStatus = "Not Visited on",
                value = formatDateRange(createdAt, expectedOutTime, false),
                bgColor = ColorPalette.expiredColor(),
                textColor = ColorPalette.secondaryColor()
            )

            "VISITED" -> ApprovalStatusInfo(
                draneRenStatus = "Visited on",
                value = formatDateRange(createdAt, expectedOutTime, false),
                bgColor = ColorPalette.visitedColor(),
                textColor = ColorPalette.secondaryColor()
            )

            "PRE_APPROVED", "APPROVED" -> ApprovalStatusInfo(
                draneRenStatus = "Valid for",
                value = formatDateRange(createdAt, expectedOutTime, true),
                bgColor = ColorPalette.validColor(),
                textColor = ColorPalette.secondaryColor()
            )

            else -> ApprovalStatusInfo("", "", Color.Transparent, ColorPalette.secondaryColor())
        }
    }
    // The status chip is only shown when both the label and the date text are present
    if (approvalStatusInfo.draneRenStatus.isNotEmpty() && approvalStatusInfo.value.isNotEmpty()) {
        Surface(
            shape = RoundedCornerShape(4.dp),
            color = approvalStatusInfo.bgColor
        ) {
            // Label and date are joined with a single space, so the date text must not start with
            // its own separator.
            hoodComposeText(
                modifier = Modifier.padding(horizontal = 7.dp, vertical = 2.dp),
                text = "${approvalStatusInfo.draneRenStatus} ${approvalStatusInfo.value}",
                style = TextStyle(
                    color = approvalStatusInfo.textColor,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = appFontFamily(),
                )
            )
        }
    }
}

/**
 * Draws the creation-time caption followed by a dashed line that runs to the row's end, stopping
 * dividerPadding short of it.
 */
@Composable
fun creationTimeWithDivider(
    modifier: Modifier = Modifier, formattedTime: String, dividerPadding: Dp
) {
    Row(
        modifier = modifier.fillMaxWidth()
            .padding(start = 0.dp, end = dividerPadding),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        hoodComposeText(
            modifier = Modifier,
            text = formattedTime, style = TextStyle(
                color = ColorPalette.headerTextColor(),
                fontSize = 10.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = appFontFamily(),
            ),
            textAlign = TextAlign.Start
        )
        // Weight 1f gives the divider all the width the caption leaves over, so a longer caption
        // shortens the line rather than pushing it out of the row.
        DashedDivider(
            modifier = Modifier.weight(1f),
            color = Color.LightGray,
            thickness = 2f,
            intervals = floatArrayOf(8f, 8f)
        )
    }
}

/**
 * Lays out the avatar with its call badge on the left, then the name stacked over the status chip.
 * createdAt and expectedOutTime are passed unchanged to the chip as the start and end of its date
 * range.
 */
@Composable
fun profileSection(
    name: String?,
    phone: String?,
    imageUrl: String?,
    approvalStatus: String?,
    selectedTab: DraneRenStatus,
    createdAt: Long?,
    expectedOutTime: Long?,
    modifier: Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        profilePictureAndDialler(phone, imageUrl, name)
        // Leaves room for the call badge. The badge is offset 11dp past the avatar's right edge
        // and would otherwise overlap the name, because offset does not enlarge the avatar's box.
        Spacer(modifier = Modifier.width(20.dp))
        Column {
            // orEmpty turns a null name into an empty string before it reaches the text call.
            val displayName = remember(name) { name.orEmpty() }
            hoodComposeText(
                modifier = Modifier,
                text = displayName,
                style = TextStyle(
                    color = ColorPalette.textColor(),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = appFontFamily(),
                )
            )
            Spacer(modifier = Modifier.height(4.dp))
            headerApprovedDenyStatus(
                selectedTab = selectedTab,
                status = approvalStatus,
                createdAt = createdAt,
                expectedOutTime = expectedOutTime,
            )
        }
        // Takes up the leftover width, so SpaceBetween has no free space to spread and the content
        // stays packed at the start.
        Spacer(modifier = Modifier.weight(1f))
    }
}

/**
 * Round call badge that opens the dialer with the number filled in. ACTION_DIAL does not place the
 * call by itself. When phone is null, a tap does nothing.
 */
@Composable
fun diallerView(modifier: Modifier = Modifier, phone: String?) {
    val context = LocalContext.current
    // zIndex(10f) draws the badge above the avatar it overlaps in profilePictureAndDialler, and
    // the shadow is clipped to the circle.
    Surface(
        onClick = {
            if (phone != null) {
                val intent = Intent(Intent.ACTION_DIAL).apply {
                    // The tel: scheme is what lets dialer apps accept the intent. The number is
                    // inserted as given, without trimming or checks.
                    data = Uri.parse("tel:$phone")
                }
                context.startActivity(intent)
            }
        },
        modifier = modifier
            .shadow(5.dp, CircleShape, clip = true)
            .zIndex(10f),
        shape = CircleShape,
        color = Color(0xFFE2F2EC),
        border = BorderStroke(0.41.dp, ColorPalette.dialerBorderColor())
    ) {
        Icon(imageVector = Icons.Filled.Call, contentDescription = null)
    }
}

/**
 * Stacks a 36dp avatar and a 24dp call badge in one box. The badge is aligned to the bottom-right
 * corner and then shifted 11dp right and 6dp down, so it hangs off the avatar's corner. Callers
 * reserve space beside it because the shift does not grow the box.
 */
@Composable
fun profilePictureAndDialler(
    phone: String?,
    imageUrl: String?,
    name: String?
) {
    // First character of the name for the fallback avatar. It is empty when the name is null or
    // empty, which leaves a blank circle.
    val nameFirst = remember(name) { name?.take(1).orEmpty() }
    Box(
        modifier = Modifier.wrapContentSize()
    ) {
        Box(
            modifier = Modifier
                .size(36.dp)
                .align(Alignment.BottomCenter)
        ) {
            // Null and empty URLs both take the letter fallback. A non-empty URL always goes to
            // hoodComposeImage, together with a placeholder drawable.
            if (!imageUrl.isNullOrEmpty()) {
                hoodComposeImage(
                    modifier = Modifier
                        .size(36.dp)
                        .clip(CircleShape),
                    imageUrl = imageUrl,
                    drawableId = R.drawable.placeholder_image,
                    imageContentDescription = "",
                    allowInteractive = true
                )
            } else {
                // Falls back to the first letter of the name on a round background
                Box(
                    modifier = Modifier
                        .size(36.dp)
                        .background(ColorPalette.avatarBackgroundColor(), CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    hoodComposeText(
                        modifier = Modifier,
                        text = nameFirst,
                        style = TextStyle(
                            color = ColorPalette.secondaryColor(),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Thin,
                            fontFamily = appFontFamily(),
                        )
                    )
                }
            }
        }

        diallerView(
            modifier = Modifier
                .size(24.dp)
                .align(Alignment.BottomEnd)
                .offset(11.dp, 6.dp),
            phone = phone
        )
    }
}

/**
 * Small tappable card. It shows the pass code over a QR image, or a fixed blurred picture when
 * showFullScreen is true. Tapping the real card sends a QRCodeDialogState action carrying the
 * name, place, coordinates and times. Tapping the blurred card sends nothing.
 */
@Composable
fun qrCodeImage(
    modifier: Modifier = Modifier,
    passCode: String,
    name: String?,
    showShareInviteButton: Boolean = false,
    apartmentAndSocietyName: String?,
    address: String?,
    latitude: Double? = null,
    longitude: Double? = null,
    expectedInTime: Long?,
    expectedOutTime: Long?,
    onUIAction: (DraneRenAction) -> Unit,
    showFullScreen: Boolean,
) {
    val context = LocalContext.current
    // Keyed on passCode only, so the QR is rebuilt when the code changes but not on other
    // recompositions. The drawable is rasterised to a 1024 by 1024 bitmap and then drawn at 30 by
    // 32 dp. A null drawable leaves just the code text.
    val qrCodeDrawable = remember(passCode) {
        createQrDrawable(passCode, context)?.toBitmap(1024, 1024)
    }

    // Position and size of the QR card, updated on every layout pass
    var offset by remember { mutableStateOf(Offset.Zero) }
    var size by remember { mutableStateOf(IntSize.Zero) }
    val qrCodeState = remember(
        name,
        apartmentAndSocietyName,
        passCode,
        latitude,
        longitude,
        expectedInTime,
        expectedOutTime,
        address,
        showShareInviteButton
    ) {
        // showFullScreen in this state is the inverse of showShareInviteButton. It does not depend
        // on this function's own showFullScreen parameter, which only chooses the blurred image.
        // show is always true here, and the object is used only by the tap handler below.
        QRCodeState(
            show = true,
            showShareInviteButton = showShareInviteButton,
            name = name,
            apartmentAndSocietyName = apartmentAndSocietyName,
            address = address,
            passCode = passCode,
            latitude = latitude,
            longitude = longitude,
            expectedInTime = expectedInTime,
            expectedOutTime = expectedOutTime,
            showFullScreen = !showShareInviteButton
        )
    }

    val onQrClick = {
        if (!showFullScreen) {
            onUIAction(
                DraneRenAction.QRCodeDialogState(
                    qrCodeState
                )
            )
        }
    }
    val blurPadding = if (showFullScreen) 3.dp else 0.dp

    // indication = null removes the ripple, so a tap gives no visual feedback on the card itself.
    ThemeCardView(
        modifier = modifier
            .onGloballyPositioned { layoutCoordinates ->
                offset = layoutCoordinates.localToWindow(Offset.Zero)
                size = layoutCoordinates.size
            }
            .padding(start = 4.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                onQrClick()
            },
        color = ColorPalette.qrCardColor(),
        shadowAlpha = 0.38f,
        cornerRadius = 5.dp,
        borderWidth = 0.1.dp,
        elevation = 8.dp,
        shadowSpread = 4,
    ) {
        if (showFullScreen) {
            // Not-visited passes only show a blurred placeholder instead of the real code
            hoodComposeImage(
                modifier = Modifier
                    .padding(6.dp)
                    .size(42.dp, 48.dp),
                drawableId = R.drawable.qr_might_fine,
                imageContentDescription = "Blurred QR Code"
            )
        } else {
            Column(
                modifier = Modifier.padding(6.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                hoodComposeText(
                    text = passCode,
                    style = TextStyle(
                        color = ColorPalette.textColor(),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold,
                    )
                )
                Spacer(modifier = Modifier.height(7.dp))
                qrCodeDrawable?.let {
                    hoodComposeImage(
                        modifier = Modifier.size(30.dp, 32.dp),
                        image = it,
                        imageContentDescription = "QR Code",
                        allowInteractive = true
                    )
                }
            }
        }
    }
}

/**
 * Entry point for the header. Its choices come from headerInfo.approvalStatus: REJECTED narrows
 * the divider's end gap, APPROVED and PRE_APPROVED show the QR card, and NOT_VISITED shows it
 * blurred. showQr is forwarded as showShareInviteButton, so it changes the dialog state, not
 * whether the card appears.
 */
@Composable
fun passCodeHeader(
    modifier: Modifier = Modifier,
    selectedTab: DraneRenStatus,
    headerInfo: PassHeaderInfo,
    timeInfo: PassTimeInfo,
    locationInfo: PassLocationInfo,
    showQr: Boolean,
    onUIAction: (DraneRenAction) -> Unit,
) {
    val createdAt = headerInfo.createdAt
    // Keyed on createdAt, so the "Today" or "Yesterday" wording is worked out once and is not
    // refreshed if the date rolls over while the card stays on screen.
    val creationTime = remember(createdAt) { "Created on ${formatCreatedAt(createdAt)}" }

    // 13dp for every status except REJECTED, which gets 8dp. takeIf yields null when the check
    // fails, and the elvis operator supplies the fallback.
    val dividerPadding = remember(headerInfo.approvalStatus) {
        13.dp.takeIf {
            headerInfo.approvalStatus != "REJECTED"
        } ?: 8.dp
    }

    val showQrCode = remember(headerInfo.approvalStatus) {
        headerInfo.approvalStatus == "APPROVED" ||
                headerInfo.approvalStatus == "PRE_APPROVED" ||
                headerInfo.approvalStatus == "NOT_VISITED"
    }
    val showFullScreen = remember(headerInfo.approvalStatus) {
        headerInfo.approvalStatus == "NOT_VISITED"
    }
    Row(
        modifier = modifier
            .padding(start = 16.dp, top = 12.dp, end = 12.dp)
            .wrapContentHeight()
            .fillMaxWidth(),
    ) {
        Column(modifier = Modifier.weight(1f).fillMaxWidth()) {
            // The chip's date range starts at timeInfo.expectedInTime. The caption below uses
            // headerInfo.createdAt, a separate field.
            profileSection(
                name = headerInfo.name,
                phone = headerInfo.personPhone,
                imageUrl = headerInfo.personImage,
                approvalStatus = headerInfo.approvalStatus,
                selectedTab = selectedTab,
                createdAt = timeInfo.expectedInTime,
                expectedOutTime = timeInfo.expectedOutTime,
                modifier = Modifier.offset(0.dp, 0.dp),
            )

            Spacer(modifier = Modifier.height(14.dp))

            creationTimeWithDivider(
                formattedTime = creationTime, dividerPadding = dividerPadding
            )
        }

        if (showQrCode) {
            // A qualifying status without a pass code still shows no card.
            headerInfo.passCode?.let { passCode ->
                qrCodeImage(
                    passCode = passCode,
                    name = headerInfo.name,
                    showShareInviteButton = showQr,
                    apartmentAndSocietyName = headerInfo.location,
                    address = headerInfo.address,
                    latitude = locationInfo.latitude,
                    longitude = locationInfo.longitude,
                    expectedInTime = timeInfo.expectedInTime,
                    expectedOutTime = timeInfo.expectedOutTime,
                    onUIAction = onUIAction,
                    showFullScreen = showFullScreen,
                )
            }
        }
    }
}

/**
 * Formats a creation timestamp as "Today | 09:15 AM", "Yesterday | …" or "Tomorrow | …". For any
 * other day it puts the day with its suffix, the short month and a two-digit year before the time.
 * Null gives an empty string, as does any exception during formatting, which is logged first. It
 * uses the device's default locale and time zone.
 */
fun formatCreatedAt(createdAt: Long?): String {
    if (createdAt == null) return ""

    val date = Date(createdAt)
    val timeFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
    val formattedTime = timeFormat.format(date)

    return try {
        when {
            DateUtils.isToday(createdAt) -> "Today | $formattedTime"
            // Shifts the timestamp by exactly 24 hours and asks whether that lands on today. If
            // createdAt plus a day is today, createdAt was yesterday, and minus a day being today
            // means tomorrow. Example: 10 PM yesterday plus 24h is 10 PM today, giving
            // "Yesterday".
            DateUtils.isToday(createdAt + 24 * 60 * 60 * 1000) -> "Yesterday | $formattedTime"
            DateUtils.isToday(createdAt - 24 * 60 * 60 * 1000) -> "Tomorrow | $formattedTime"
            else -> {
                val dayFormat = SimpleDateFormat("d", Locale.getDefault())
                val monthYearFormat = SimpleDateFormat("MMM", Locale.getDefault())
                val yearFormat = SimpleDateFormat("yy", Locale.getDefault())

                // The day is parsed back to a number only to add its ordinal suffix, for example 2
                // becomes "2nd".
                val day = dayFormat.format(date).toInt()
                val monthYear = monthYearFormat.format(date)
                val year = yearFormat.format(date)

                "${ordinalSuffix(day)} $monthYear $year' | $formattedTime"
            }
        }
    } catch (e: Exception) {
        AppLogger.logException(e)
        ""
    }
}

/**
 * Builds the chip's date text. If start and end fall on the same calendar day, it returns one
 * date, plus " | " and endDate's "hh:mm a" time when isPreApproved is true. This is also the case
 * when endDate is null, since the end then equals the start. Otherwise it returns a range: the
 * "yy" year appears once when both years match and on each side when they differ. A null startDate
 * returns an empty string.
 */
fun formatDateRange(startDate: Long?, endDate: Long?, isPreApproved: Boolean): String {
    if (startDate == null) return ""
    val startT = Date(startDate)
    val endT = endDate?.let { Date(it) } ?: startT
    // Compared on year, month and day of month in the default time zone, so two times on the same
    // local date count as one day even if they are hours apart.
    val startCal = Calendar.getInstance().apply { time = startT }
    val endCal = Calendar.getInstance().apply { time = endT }

    return if (startCal.get(Calendar.YEAR) == endCal.get(Calendar.YEAR) &&
        startCal.get(Calendar.MONTH) == endCal.get(Calendar.MONTH) &&
        startCal.get(Calendar.DATE) == endCal.get(Calendar.DATE)
    ) {
        val day = TimestampFormatter(startDate, "d").toInt()
        val dateFormat = "${TimestampFormatter(startDate, "MMM yy")}"
        val timeFormat = if (isPreApproved)
            " | ${TimestampFormatter(endDate, "hh:mm a")}"
        else ""
        "${ordinalSuffix(day)} $dateFormat$timeFormat"
    } else {
        // Reaching this branch means the days differ, which cannot happen when endDate is null, so
        // every endDate call below receives a value.
        val startYear = startCal.get(Calendar.YEAR)
        val endYear = endCal.get(Calendar.YEAR)

        val startDateFormat = TimestampFormatter(startDate, "d").toInt()
        val startMonth = "${TimestampFormatter(startDate, "MMM")}"
        val endDateFormat = TimestampFormatter(endDate, "d").toInt()
        val endMonth = "${TimestampFormatter(endDate, "MMM")}"

        if (startYear == endYear) {
            "${ordinalSuffix(startDateFormat)} $startMonth - ${ordinalSuffix(endDateFormat)} $endMonth ${
                TimestampFormatter(
                    startDate,
                    "yy"
                )
            }"
        } else {
            "${ordinalSuffix(startDateFormat)} $startMonth ${
                TimestampFormatter(startDate, "yy")
            } - ${ordinalSuffix(endDateFormat)} $endMonth ${TimestampFormatter(endDate, "yy")}"
        }
    }
}

/**
 * Adds an English ordinal suffix: 1st, 2nd, 3rd, 4th, and 21st, 22nd, 23rd. The 11 to 13 check
 * comes first so those become 11th, 12th and 13th instead of the 11st, 12nd and 13rd the
 * last-digit rule would give.
 */
fun ordinalSuffix(day: Int): String {
    return if (day in 11..13) {
        "${day}th"
    } else {
        when (day % 10) {
            1 -> "${day}st"
            2 -> "${day}nd"
            3 -> "${day}rd"
            else -> "${day}th"
        }
    }
}


/**
 * Passes text, together with options built from ColorsPreviewTheme(context) and
 * ShapesPreviewTheme, into a chained call and returns its drawable, which may be null. qrCodeImage
 * shows only the code text in that case.
 */
fun createQrDrawable(text: String, context: Context): Drawable? {
    val options = Ea.l_2.a { builder: Fa.e_2 ->
        builder.a(ColorsPreviewTheme(context))
        Fa.e_2.a_2.a(builder, false, ShapesPreviewTheme, 1, null)
    }
    return Ea.j_2.b(Ba.b_2.a_2(text), options, null, 4, null)
}
