/*
 * Plain functions that take an explicit Composer, a changed flag and a default mask, and forward
 * to the app's text, image and icon composables. Inside each one, a local given(bit) is true when
 * that argument's mask bit is clear. Only then is the caller's value used; otherwise a fixed
 * default goes in its place. Values that arrive as Int or Long are turned back into TextAlign,
 * TextOverflow, TextUnit or Color before the call.
 */
package app.profile.ui

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import M0.colorOf
import M0.textAlignOf
import M0.textUnitOf
import U.callComposable

// The app's text and image composables (HoodComposeText, HoodComposeImage) in the compiled form that decompiled
// screens call them in: value classes as their Int/Long values, an explicit composer, and the default mask (a set bit
// leaves that argument at its default).

fun hoodComposeText(
    modifier: Modifier?, text: String, style: TextStyle?, textAlign: Int, maxLines: Int, overflow: Int,
    letterSpacing: Long, composer: Composer, changed: Int, mask: Int
) {
    // For example, a mask of 8 sets only bit 3, so textAlign falls back to TextAlign.Center while
    // every other argument is used as passed; text has no check and is always used.
    fun given(bit: Int) = mask and (1 shl bit) == 0
    callComposable(composer) {
        // A null modifier or style also falls back to Modifier or TextStyle() even when its bit is
        // clear.
        HoodComposeText(
            modifier = if (given(0) && modifier != null) modifier else Modifier,
            text = text,
            style = if (given(2) && style != null) style else TextStyle(),
            textAlign = if (given(3)) textAlignOf(textAlign) else TextAlign.Center,
            maxLines = if (given(4)) maxLines else 1,
            overflow = if (given(5)) overflowOf(overflow) else TextOverflow.Visible,
            letterSpacing = if (given(6)) textUnitOf(letterSpacing) else TextUnit.Unspecified
        )
    }
}

/** The same, for callers that pass the TextAlign itself (such as TextAlign.Center). */
fun hoodComposeText(
    modifier: Modifier?, text: String, style: TextStyle?, textAlign: TextAlign, maxLines: Int, overflow: Int,
    letterSpacing: Long, composer: Composer, changed: Int, mask: Int
) {
    fun given(bit: Int) = mask and (1 shl bit) == 0
    callComposable(composer) {
        // Differs from the Int overload only in textAlign, which needs no conversion and goes
        // through as given.
        HoodComposeText(
            modifier = if (given(0) && modifier != null) modifier else Modifier,
            text = text,
            style = if (given(2) && style != null) style else TextStyle(),
            textAlign = if (given(3)) textAlign else TextAlign.Center,
            maxLines = if (given(4)) maxLines else 1,
            overflow = if (given(5)) overflowOf(overflow) else TextOverflow.Visible,
            letterSpacing = if (given(6)) textUnitOf(letterSpacing) else TextUnit.Unspecified
        )
    }
}

/**
 * The suppressed warning is the errorContent cast, which treats a Function2 over Composer and Int
 * as a composable lambda with no parameters.
 */
@Suppress("UNCHECKED_CAST")
fun hoodComposeImage(
    modifier: Modifier?, url: String?, placeholder: Painter?, bitmap: Bitmap?, drawableRes: Int?, colorFilter: ColorFilter?,
    contentDescription: String, useAsyncImage: Boolean, contentScale: ContentScale?, errorContent: Function2<Composer, Int, Unit>?,
    composer: Composer, changed: Int, mask: Int
) {
    fun given(bit: Int) = mask and (1 shl bit) == 0
    callComposable(composer) {
        // Unlike the text functions, a set bit leaves an image source null rather than a value.
        // contentScale falls back to ContentScale.FillBounds, and a set bit 7 forces useAsyncImage
        // to false.
        HoodComposeImage(
            modifier = if (given(0) && modifier != null) modifier else Modifier,
            url = if (given(1)) url else null,
            placeholder = if (given(2)) placeholder else null,
            bitmap = if (given(3)) bitmap else null,
            drawableRes = if (given(4)) drawableRes else null,
            colorFilter = if (given(5)) colorFilter else null,
            contentDescription = contentDescription,
            useAsyncImage = given(7) && useAsyncImage,
            contentScale = if (given(8) && contentScale != null) contentScale else ContentScale.FillBounds,
            errorContent = if (given(9)) errorContent as (@Composable () -> Unit)? else null
        )
    }
}

/** HoodIcon in the compiled form (bit 1 of the mask leaves the tint at HoodIcon's default, bit 3 the description). */
fun hoodIcon(
    modifier: Modifier?, tint: Color, resId: Int, contentDescription: String?, composer: Composer, changed: Int, mask: Int
) {
    fun given(bit: Int) = mask and (1 shl bit) == 0
    val iconModifier = if (given(0) && modifier != null) modifier else Modifier
    // A null description, or one whose bit is set, becomes the empty string.
    val description = if (given(3) && contentDescription != null) contentDescription else ""
    callComposable(composer) {
        // When bit 1 is set, the tint argument is left out altogether, so HoodIcon's own default
        // tint applies rather than whatever Color was passed.
        if (given(1)) {
            HoodIcon(modifier = iconModifier, tint = tint, resId = resId, contentDescription = description)
        } else {
            HoodIcon(modifier = iconModifier, resId = resId, contentDescription = description)
        }
    }
}

/** DrawScope.drawDashedBorder as the decompiled draw lambdas call it: the scope first, the colour packed. */
fun drawDashedBorder(drawScope: DrawScope, color: Long, dashLength: Float, gapLength: Float, cornerRadius: CornerRadius) {
    // The Long goes through colorOf to become the Color that the DrawScope extension takes; the
    // other arguments pass unchanged.
    drawScope.drawDashedBorder(colorOf(color), dashLength, gapLength, cornerRadius)
}

/**
 * Matches the Int against the hashCode of each of three TextOverflow values. Any Int matching none
 * of them gives Clip, not the Visible that a set bit gives.
 */
private fun overflowOf(value: Int): TextOverflow =
    listOf(TextOverflow.Clip, TextOverflow.Ellipsis, TextOverflow.Visible).firstOrNull { it.hashCode() == value }
        ?: TextOverflow.Clip
