/*
 * Renders received visit-pass cards: each composable turns a nullable DraneRenItem into values
 * cached with remember, then draws them inside a notched PreviewCustomCardShape. The society label
 * feeds the body text, the header info and the QR state. buildPassCardState turns the approval
 * status and tab into a card state that sets the notch position, the body row and every
 * footer-button style. Nothing is changed here: taps become DraneRenAction values passed to
 * onUIAction, and the footer click goes through passStatusAction. PassCardReceivedActed also adds
 * a location header, a "created on" body, and the cancel and remind buttons built from
 * StyledButton.
 */
package app.draneren.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import app.profile.ui.hoodComposeText
import app.profile.ui.hoodComposeImage
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.currentComposer
import app.ui.theme.AppFonts
import app.ui.theme.ColorPalette
import app.draneren.model.DraneRenStatus
import com.app.nobrokerhood.R
import com.app.nobrokerhood.features.visit_pass.data.remote.models.DraneRenItem
import com.app.nobrokerhood.features.visit_pass.presentation.QRCodeState
import com.app.nobrokerhood.features.visit_pass.presentation.DraneRenAction
import com.app.nobrokerhood.features.visit_pass.presentation.components.PassHeaderInfo
import com.app.nobrokerhood.features.visit_pass.presentation.components.PassLocationInfo
import com.app.nobrokerhood.features.visit_pass.presentation.components.PassTimeInfo

/**
 * Draws one card with a header, an optional body row and an optional footer button. index is not
 * used for layout; it is only carried into the actions the footer sends, so the caller can find
 * the list entry.
 */
@Composable
fun PassCardReceived(modifier: Modifier = Modifier,
    item: DraneRenItem? = null,
    index: Int,
    selectedTab: DraneRenStatus,
    isEnabled: Boolean,
    canShare: Boolean,
    onUIAction: (DraneRenAction) -> Unit) {

    // Keyed on the two name fields only, so a new item with the same apartment and society names
    // reuses the cached label.
    val societyLabel = remember(item?.apartmentName, item?.societyName) {
        joinWithComma(item?.apartmentName, item?.societyName)
    }

    // Picks the body text by tab: GIVEN uses the item's own action string, or "" when it is null,
    // RECEIVED reuses the society label, and every other tab gets "".
    val approvalActionString = remember(item?.approvalActionString, selectedTab, societyLabel) {
        when (selectedTab) {
            DraneRenStatus.GIVEN -> item?.approvalActionString ?: ""
            DraneRenStatus.RECEIVED -> societyLabel
            else -> ""
        }
    }

    // Rebuilt whenever the status, tab or body text changes, so switching tabs gives a different
    // card layout even for the same item.
    val passCardState = remember(item?.approvalStatus, selectedTab, approvalActionString) {
        buildPassCardState(
            status = item?.approvalStatus,
            selectedTab = selectedTab,
            bodyText = approvalActionString
        )
    }

    // Built from the whole item plus the label, so any change to the item rebuilds the header
    // data.
    val headerInfo = remember(societyLabel, item) {
        PassHeaderInfo(
            name = item?.personName,
            approvalStatus = item?.approvalStatus,
            personPhone = item?.personPhone,
            personImage = item?.personImage,
            createdAt = item?.createdOn,
            passCode = item?.passCode,
            location = societyLabel,
            address = item?.address,
        )
    }

    val timeInfo = remember(item) {
        PassTimeInfo(
            expectedInTime = item?.expectedInTime,
            expectedOutTime = item?.expectedOutTime
        )
    }

    val locationInfo = remember(item) {
        PassLocationInfo(
            latitude = item?.latitude,
            longitude = item?.longitude
        )
    }

    // Kept with show = false. The share paths send a copy with show = true, so this cached value
    // never changes when the dialog opens.
    val qrCodeInfo = remember(item, selectedTab, societyLabel) {
        QRCodeState(
            show = false,
            showShareInviteButton = selectedTab == DraneRenStatus.GIVEN,
            name = item?.personName,
            apartmentAndSocietyName = societyLabel,
            address = item?.address,
            passCode = item?.passCode,
            latitude = item?.latitude,
            longitude = item?.longitude,
            expectedInTime = item?.expectedInTime,
            expectedOutTime = item?.expectedOutTime
        )
    }

    // The notch position comes from the card state, so it changes with the approval status and
    // tab.
    val cardCutoutY = passCardState.cutoutY
    PreviewCustomCardShape(
        modifier = modifier.padding(horizontal = 16.dp),
        backgroundColor = ColorPalette.cardBackgroundColor(),
        notchFraction = cardCutoutY,
        cornerRadius = 0.dp,
        content = {
            Column(
                modifier = Modifier.fillMaxWidth().wrapContentHeight()
            ) {
                // The outer modifier is applied to the card only; the content and the spacer below
                // use their own modifiers.
                passCodeHeader(
                    modifier = Modifier,
                    selectedTab = selectedTab,
                    headerInfo = headerInfo,
                    timeInfo = timeInfo,
                    locationInfo = locationInfo,
                    showQr = selectedTab == DraneRenStatus.GIVEN,
                    onUIAction = onUIAction
                )
                Spacer(
                    modifier = Modifier.height(8.dp)
                )
                // The body row and the spacer after it are drawn only when the card state has an
                // icon; without one, the footer follows the 8.dp spacer directly.
                passCardState.bodyIcon?.let { bodyIconRes ->
                    PassCardBody(
                        icon = bodyIconRes,
                        text = capitalizeFirstWord(passCardState.bodyText),
                        style = TextStyle(),
                        showShare = passCardState.showSharePassButton,
                        onShareClick = { onUIAction(DraneRenAction.QRCodeDialogState(qrCodeInfo.copy(show = true))) }
                    )
                    // Leaves less space when the row also shows a share button: 8.dp with the
                    // button, 14.dp without it.
                    Spacer(
                        modifier = Modifier.height( if(passCardState.showSharePassButton) 8.dp else 14.dp)
                    )
                }
                // The footer needs both a non-null draneRenStatus and showRequestButton, and all
                // of its styling comes from passCardState.
                passCardState.draneRenStatus?.let { visitStatus ->
                    if (passCardState.showRequestButton) {
                        // Enabled only when isEnabled and canShare are both true, and the state's
                        // button icon is passed exactly when the button is disabled. For example,
                        // isEnabled = true and canShare = false gives a disabled button that shows
                        // buttonIcon. The click maps the item's status to an action, and a status
                        // with no mapping sends nothing.
                        PassCardFooterButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .padding(start = 12.dp, end = 12.dp, bottom = 7.dp),
                            tint = ColorFilter.tint(ColorPalette.footerIconTintColor()),
                            backgroundColor = passCardState.containerClr.value.toLong(),
                            value = visitStatus,
                            isLoading = false,
                            loadingTint = 0L,
                            enabled = isEnabled && canShare,
                            showBorder = passCardState.showFooterBorder,
                            borderColor = passCardState.footerButtonBorder.value.toLong(),
                            onClick = { passStatusAction(item, index, qrCodeInfo)?.let(onUIAction) },
                            iconRes = passCardState.buttonIcon.takeIf { isEnabled.not() || canShare.not() },
                            textStyle = passCardState.txtStyle,
                            composer = currentComposer,
                            changed = 0,
                            changed1 = 0,
                            defaultMask = if (passCardState.txtStyle == null) 0x160 else 0x60
                        )
                    }
                }
            }
        }
    )
}

/**
 * The card for passes already acted on. Here cutoutY sets only the outer horizontal padding, while
 * the notch uses the card state's cutoutY. isFirst enables the footer and the cancel/remind
 * buttons, and pendingActionBtnLoadingState holds the loading flags for cancel (first) and remind
 * (second).
 */
@Composable
fun PassCardReceivedActed(modifier: Modifier = Modifier,
    item: DraneRenItem? = null, cutoutY: Dp = 14.dp,
    index: Int,
    isEnabled: Boolean = false, selectedTab: DraneRenStatus, canShare: Boolean, isFirst: Boolean,
    onUIAction: (DraneRenAction) -> Unit,
    pendingActionBtnLoadingState: Pair<Boolean, Boolean>) {
    val societyLabel = remember(item?.apartmentName, item?.societyName) {
        joinWithComma(item?.apartmentName, item?.societyName)
    }

    // Uses the same tab rule as PassCardReceived: GIVEN gives the item's action string, RECEIVED
    // gives the society label, any other tab gives "".
    val approvalActionString = remember(item?.approvalActionString, societyLabel) {
        when (selectedTab) {
            DraneRenStatus.GIVEN -> item?.approvalActionString ?: ""
            DraneRenStatus.RECEIVED -> societyLabel
            else -> ""
        }
    }

    val passCardState = remember(item?.approvalStatus, selectedTab, societyLabel) {
        buildPassCardState(
            status = item?.approvalStatus,
            selectedTab = selectedTab,
            bodyText = approvalActionString
        )
    }

    val headerInfo = remember(societyLabel, item) {
        PassHeaderInfo(
            name = item?.personName,
            approvalStatus = item?.approvalStatus,
            personPhone = item?.personPhone,
            personImage = item?.personImage,
            createdAt = item?.createdOn,
            passCode = item?.passCode,
            location = societyLabel,
            address = item?.address,
        )
    }

    // True for three statuses: APPROVED, PRE_APPROVED and NOT_VISITED. Any other status, or a null
    // one, gives false. This flag sets the bottom spacing, the body's top margin and the spacer
    // above the footer.
    val isApprovedOrPreApproved = remember(headerInfo.approvalStatus) {
        headerInfo.approvalStatus == "APPROVED"
                || headerInfo.approvalStatus == "PRE_APPROVED"
                || headerInfo.approvalStatus == "NOT_VISITED"
    }

    val timeInfo = remember(item) {
        PassTimeInfo(
            expectedInTime = item?.expectedInTime,
            expectedOutTime = item?.expectedOutTime
        )
    }

    val locationInfo = remember(item) {
        PassLocationInfo(
            latitude = item?.latitude,
            longitude = item?.longitude
        )
    }

    val qrCodeInfo = remember(selectedTab, item, societyLabel) {
        QRCodeState(
            show = false,
            showShareInviteButton = selectedTab == DraneRenStatus.GIVEN,
            name = item?.personName,
            apartmentAndSocietyName = societyLabel,
            address = item?.address,
            passCode = item?.passCode,
            latitude = item?.latitude,
            longitude = item?.longitude,
            expectedInTime = item?.expectedInTime,
            expectedOutTime = item?.expectedOutTime
        )
    }

    // Bottom space is 4.dp for the three statuses above and 12.dp for all others.
    val padding = remember(isApprovedOrPreApproved) { if (isApprovedOrPreApproved) 4.dp else 12.dp }
    val cardCutoutY = passCardState.cutoutY
    PreviewCustomCardShape(
        modifier = modifier.padding(horizontal = cutoutY),
        backgroundColor = ColorPalette.cardBackgroundColor(),
        notchFraction = cardCutoutY,
        cornerRadius = 0.dp,
        content = {
            Column(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
                // Fixed top space. The notch position comes separately from the card state.
                Spacer(
                    modifier = Modifier.height(14.dp)
                )

                // The society name goes in both as the label and in the navigation action the
                // header sends.
                PassCodeReceivedTabHeader(
                    modifier = Modifier.padding(horizontal = 12.dp),
                    locationInfo = locationInfo,
                    onUIAction = onUIAction,
                    societyName = societyLabel
                )

                Spacer(modifier = Modifier.height(12.dp))

                // isFirst here is the three-status flag, not this composable's isFirst parameter.
                // It only moves the created-on text up by removing its 8.dp top margin.
                PassCodeReceivedBody(
                    modifier = Modifier.padding(horizontal = 12.dp),
                    selectedTab = selectedTab,
                    headerInfo = headerInfo,
                    timeInfo = timeInfo,
                    locationInfo = locationInfo,
                    isGiven = selectedTab == DraneRenStatus.GIVEN,
                    isFirst = isApprovedOrPreApproved,
                    onUIAction = onUIAction,
                    qrCodeState = qrCodeInfo
                )

                passCardState.draneRenStatus?.let { visitStatus ->
                    if (passCardState.showRequestButton) {
                        // The extra 12.dp gap appears only for statuses outside the three-status
                        // set. For APPROVED, the button sits directly under the body.
                        if (isApprovedOrPreApproved.not()) {
                            Spacer(modifier = Modifier.height(12.dp))
                        }

                        // Here the enabled state depends on canShare and isFirst, not on
                        // isEnabled. The icon is again passed only when the button is disabled,
                        // for example canShare = true and isFirst = false gives a disabled button
                        // with its icon. There is no bottom padding, because the spacer after the
                        // button provides it.
                        PassCardFooterButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .padding(start = 12.dp, end = 12.dp),
                            tint = ColorFilter.tint(ColorPalette.footerIconTintColor()),
                            backgroundColor = passCardState.containerClr.value.toLong(),
                            value = visitStatus,
                            isLoading = false,
                            loadingTint = 0L,
                            enabled = canShare && isFirst,
                            showBorder = passCardState.showFooterBorder,
                            borderColor = passCardState.footerButtonBorder.value.toLong(),
                            onClick = { passStatusAction(item, index, qrCodeInfo)?.let(onUIAction) },
                            iconRes = passCardState.buttonIcon.takeIf { canShare.not() || isFirst.not() },
                            textStyle = passCardState.txtStyle,
                            composer = currentComposer,
                            changed = 0,
                            changed1 = 0,
                            defaultMask = if (passCardState.txtStyle == null) 0x160 else 0x60
                        )
                    }
                }

                // isEnabled decides whether the cancel/remind row exists at all, and isFirst
                // decides whether its buttons are active. orEmpty keeps the id in both actions
                // non-null even when item is null.
                if (isEnabled) {
                    RequestActionButtons(
                        modifier = Modifier,
                        isEnabled = isFirst,
                        onCancelClick = { onUIAction(DraneRenAction.DeleteDraneRen(item?.id.orEmpty(), index)) },
                        onRemindClick = { onUIAction(DraneRenAction.RemindDraneRen(item?.id.orEmpty(), index)) },
                        pendingActionBtnLoadingState = pendingActionBtnLoadingState
                    )
                }

                // Closes the card with the 4.dp or 12.dp space chosen from the status.
                Spacer(
                    modifier = Modifier.height(padding)
                )
            }
        }
    )
}

/**
 * Shows only a "Created on …" line, and only on the GIVEN tab. On other tabs the constraint layout
 * is still placed but holds nothing.
 */
@Composable
fun PassCodeReceivedBody(
    modifier: Modifier,
    selectedTab: DraneRenStatus,
    headerInfo: PassHeaderInfo,
    timeInfo: PassTimeInfo,
    locationInfo: PassLocationInfo,
    isGiven: Boolean,
    isFirst: Boolean = false,
    onUIAction: (DraneRenAction) -> Unit,
    qrCodeState: QRCodeState
) {
    // Recomputed only when the creation time changes. formatCreatedAt's result is appended after
    // the fixed prefix.
    val createdOnMessage = remember(headerInfo.createdAt) {
        "Created on " + formatCreatedAt(headerInfo.createdAt)
    }
    val isNotVisitedOrExpired = remember(headerInfo.approvalStatus) {
        headerInfo.approvalStatus == "NOT_VISITED" || headerInfo.approvalStatus == "EXPIRED"
    }

    BoxWithConstraints(
        modifier = modifier.fillMaxSize()
    ) {
        // The reference name must match the layoutId given to the Text below, or the constraints
        // are not applied to it.
        val constraintSet = ConstraintSet {
            val createdOn = createRefFor("createdOn")
            constrain(createdOn) {
                // A 0.dp top margin when isFirst is true, otherwise 8.dp. Either way the text is
                // pinned to the parent's top-start corner.
                top.linkTo(parent.top, margin = if (isFirst) 0.dp else 8.dp)
                start.linkTo(parent.start)
            }
        }

        ConstraintLayout(
            constraintSet = constraintSet,
            modifier = Modifier.fillMaxSize()
        ) {
            if (isGiven) {
                Text(
                    text = createdOnMessage,
                    modifier = Modifier.layoutId("createdOn")
                )
            }
        }
    }
}


/**
 * A single row: a location pin, the society name and a tappable navigation tile. A tap sends the
 * pass's coordinates together with the name shown here.
 */
@Composable
fun PassCodeReceivedTabHeader(
    modifier: Modifier,
    locationInfo: PassLocationInfo,
    onUIAction: (DraneRenAction) -> Unit,
    societyName: String
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        hoodComposeImage(
            modifier = Modifier.size(22.dp),
            contentDescription = "Location Icon",
            drawableRes = R.drawable.ic_location_pin,
        )
        Spacer(
            modifier = Modifier.width(6.dp)
        )

        // weight(1f) gives the name all width the fixed-size icon, spacers and tile leave over.
        // The 49.dp end padding keeps it further from the tile, and long names are cut to one line
        // with an ellipsis.
        hoodComposeText(
            modifier = Modifier
                .weight(1f)
                .padding(end = 49.dp),
            text = societyName,
            style = TextStyle(
                color = ColorPalette.primaryTextColor(),
                fontSize = 16.sp,
                fontWeight = FontWeight.Thin,
                fontFamily = AppFonts.fontFamily()
            ),
            textAlign = TextAlign.Start,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )

        Spacer(
            modifier = Modifier.width(2.dp)
        )

        // The 32.dp tile is clipped to the 8.dp rounded shape used by its shadow, and the whole
        // tile is the click target.
        Box(
            modifier =
                Modifier
                    .size(32.dp)
                    .shadow(
                        elevation = 2.dp,
                        shape = RoundedCornerShape(8.dp),
                        clip = true,
                        ambientColor = Color(0x20000000),
                        spotColor = Color(0x30000000)
                    )
                    .clickable {
                        // Sends both the coordinates and the name, so the handler has a label for
                        // the destination without looking up the item again.
                        onUIAction(
                            DraneRenAction.OnNavigationIconClicked(
                                location = locationInfo,
                                societyName = societyName
                            )
                        )
                    }
        ) {
            hoodComposeImage(
                modifier = Modifier.fillMaxSize(),
                contentDescription = "Navigation Icon",
                drawableRes = R.drawable.ic_navigation_location,
            )
        }
    }
}

/**
 * Two equal-width buttons side by side, with a 12.dp gap above them. isEnabled applies to both,
 * while each takes its own loading flag from the pair: first for cancel, second for remind.
 */
@Composable
fun RequestActionButtons(modifier: Modifier = Modifier,
    isEnabled: Boolean = false,
    onCancelClick: () -> Unit,
    onRemindClick: () -> Unit,
    pendingActionBtnLoadingState: Pair<Boolean, Boolean>
) {
    val buttonTextColor = ColorPalette.cancelButtonContentColor()
    val remindButtonBackgroundColor = ColorPalette.cancelButtonContainerColor()
    val remindButtonBorderColor = ColorPalette.remindButtonContentColor()
    val remindButtonTextColor = Color(0x70F3F2F2)

    // This spacer is emitted outside the Row, so it lands in whatever column calls this
    // composable.
    Spacer(modifier = Modifier.height(12.dp))

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // weight(1f) on both buttons splits the row in half after the 8.dp gap.
        StyledButton(
            text = "Cancel request",
            iconRes = R.drawable.ic_delete_pass,
            contentColor = buttonTextColor,
            containerColor = remindButtonBackgroundColor,
            onClick = onCancelClick,
            isEnabled = isEnabled,
            modifier = Modifier
                .weight(1f),
            isLoading = pendingActionBtnLoadingState.first
        )

        // The container colour comes from remindButtonTextColor and the content colour from
        // remindButtonBorderColor, as declared above.
        StyledButton(
            text = "Remind Again",
            iconRes = R.drawable.ic_whatsapp,
            contentColor = remindButtonBorderColor,
            containerColor = remindButtonTextColor,
            onClick = onRemindClick,
            isEnabled = isEnabled,
            modifier = Modifier
                .weight(1f),
            isLoading = pendingActionBtnLoadingState.second
        )
    }
}

/**
 * A rounded text button with an icon and label, or a spinner while loading. isEnabled is not
 * passed to TextButton, so it only decides when the spinner shows and when clicks are dropped.
 */
@Composable
fun StyledButton(
    text: String,
    iconRes: Int,
    contentColor: Color,
    containerColor: Color,
    onClick: () -> Unit,
    isEnabled: Boolean = false,
    modifier: Modifier = Modifier,
    isLoading: Boolean
) {
    val shape = RoundedCornerShape(10.dp)

    TextButton(
        onClick = {
            // Clicks are ignored while an enabled button is loading
            if (isLoading && isEnabled) return@TextButton
            onClick()
        },
        modifier = modifier,
        shape = shape,
        colors = ButtonDefaults.textButtonColors(
            containerColor = containerColor,
            contentColor = contentColor
        ),
        contentPadding = PaddingValues(horizontal = 10.dp, vertical = 8.dp)
    ) {
        // The spinner replaces the content only when the button is both loading and enabled. A
        // button that is loading but disabled still shows its icon and text.
        if (isLoading && isEnabled) {
            CircularProgressIndicator(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(30.dp),
                color = ColorPalette.loaderColor(),
            )
        } else {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(
                    8.dp
                ),
            ) {
                // The icon is tinted with the same content colour as the button, so icon and label
                // change colour together.
                hoodComposeImage(
                    modifier = Modifier.size(20.dp),
                    contentDescription = "Icon",
                    drawableRes = iconRes,
                    colorFilter = ColorFilter.tint(contentColor)
                )

                hoodComposeText(
                    text = text,
                    style = TextStyle(
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Light
                    ),
                )
            }
        }
    }


}

/**
 * What the footer button of a pass does for the pass's status (the button [buildPassCardState] labels): an expired or
 * rejected pass is re-requested, a pending one is cancelled, an approved or pre-approved one is shared as its QR code.
 */
private fun passStatusAction(item: DraneRenItem?, index: Int, qrCodeInfo: QRCodeState): DraneRenAction? =
    when (item?.approvalStatus) {
        "EXPIRED", "REJECTED" -> DraneRenAction.ReRequestDraneRen(item, index)
        "PENDING_APPROVAL" -> DraneRenAction.DeleteDraneRen(item.id.orEmpty(), index)
        "APPROVED", "PRE_APPROVED" -> DraneRenAction.QRCodeDialogState(qrCodeInfo.copy(show = true))
        else -> null
    }
