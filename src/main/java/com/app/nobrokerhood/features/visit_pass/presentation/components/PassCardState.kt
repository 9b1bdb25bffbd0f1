package com.app.nobrokerhood.features.visit_pass.presentation.components

import M0.colorOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * How a pass card looks for one approval status on one tab (built by buildPassCardState): the footer
 * button's text, style and colours, the body's icon and text, and where the card's notch sits.
 * A null [draneRenStatus] (the footer button's text) means the card has no footer button.
 */
data class PassCardState(
    val draneRenStatus: String? = null,
    val txtStyle: TextStyle? = null,
    val containerClr: Color = Color.Unspecified,
    val showFooterBorder: Boolean = false,
    val showSharePassButton: Boolean = false,
    val bodyText: String? = null,
    val showButtonIcon: Boolean = false,
    val buttonIcon: Int? = null,
    val bodyIcon: Int? = null,
    val showRequestButton: Boolean = true,
    val footerButtonBorder: Color = Color.Unspecified,
    val bodyPadding: Dp = 0.dp,
    val cutoutY: Float = 0.42f,
    val showCancelRequest: Boolean = false,
    val showRemindAgain: Boolean = false,
    val isApproved: Boolean = false
) {
    /**
     * The constructor as the compiled builder calls it: colours as Colors or packed Longs, the padding
     * as its Dp float, and a default mask (a set bit leaves that argument at its default).
     */
    constructor(
        draneRenStatus: String?, txtStyle: TextStyle?, containerClr: Any, showFooterBorder: Boolean,
        showSharePassButton: Boolean, bodyText: String?, showButtonIcon: Boolean, buttonIcon: Int?, bodyIcon: Int?,
        showRequestButton: Boolean, footerButtonBorder: Any, bodyPadding: Float, cutoutY: Float,
        showCancelRequest: Boolean, showRemindAgain: Boolean, isApproved: Boolean, mask: Int, marker: Any?
    ) : this(
        if (mask and 1 == 0) draneRenStatus else null,
        if (mask and 2 == 0) txtStyle else null,
        if (mask and 4 == 0) colorValue(containerClr) else Color.Unspecified,
        mask and 8 == 0 && showFooterBorder,
        mask and 0x10 == 0 && showSharePassButton,
        if (mask and 0x20 == 0) bodyText else null,
        mask and 0x40 == 0 && showButtonIcon,
        if (mask and 0x80 == 0) buttonIcon else null,
        if (mask and 0x100 == 0) bodyIcon else null,
        if (mask and 0x200 == 0) showRequestButton else true,
        if (mask and 0x400 == 0) colorValue(footerButtonBorder) else Color.Unspecified,
        if (mask and 0x800 == 0) Dp(bodyPadding) else 0.dp,
        if (mask and 0x1000 == 0) cutoutY else 0.42f,
        mask and 0x2000 == 0 && showCancelRequest,
        mask and 0x4000 == 0 && showRemindAgain,
        mask and 0x8000 == 0 && isApproved
    )
}

private fun colorValue(color: Any): Color = if (color is Color) color else colorOf(color as Long)
