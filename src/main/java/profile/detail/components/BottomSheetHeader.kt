/*
 * Lays out a bottom sheet's top bar as a row of an optional left icon button, an optional title
 * and an optional right icon button, spaced out to the edges. The icons default to close and check
 * drawables and forward taps to onCrossClicked and onCheckClicked. Passing null for an icon or for
 * the title drops that slot entirely.
 */
package profile.detail.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.profile.ui.hoodComposeImage
import app.profile.ui.hoodComposeText
import app.ui.theme.ColorPalette
import app.ui.theme.appFontFamily
import com.app.nobrokerhood.R

@Composable
fun BottomSheetHeader(
    modifier: Modifier = Modifier,
    title: String?,
    // drawable resource ids
    leftIcon: Int? = R.drawable.ic_close,
    rightIcon: Int? = R.drawable.ic_check,
    onCrossClicked: () -> Unit,
    onCheckClicked: () -> Unit
) {
    // SpaceBetween spreads whichever slots are present, so with the left icon null the title moves
    // to the start edge, and a single slot sits at the start.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        leftIcon?.let {
            IconButton(onClick = onCrossClicked) {
                // Taps are handled by the surrounding IconButton, whose onClick is the cross
                // callback.
                hoodComposeImage(
                    modifier = Modifier.size(16.dp),
                    drawableRes = it,
                    contentDescription = "",
                    isClickable = false
                )
            }
        }
        title?.let {
            hoodComposeText(
                text = title,
                style = TextStyle(
                    color = ColorPalette.Black,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Thin,
                    fontFamily = appFontFamily
                )
            )
        }
        rightIcon?.let {
            IconButton(onClick = onCheckClicked) {
                hoodComposeImage(
                    modifier = Modifier.size(16.dp),
                    drawableRes = it,
                    contentDescription = "",
                    isClickable = false
                )
            }
        }
    }
}
