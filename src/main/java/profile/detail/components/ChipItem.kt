/*
 * Renders an interest as a chip. A CustomButton with chip colours and a shadow wraps the
 * interest's icon, a 4 dp gap and the interest's name. The click handler passed to it is empty.
 */
package profile.detail.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.profile.ui.hoodComposeImage
import app.profile.ui.hoodComposeText
import app.ui.theme.AppFonts
import app.ui.theme.ColorPalette
import com.app.nobrokerhood.features.profile.data.remote.model.InterestItem

/**
 * modifier goes to the whole chip, while buttonModifier is applied only to the icon.
 */
@Composable
fun ChipItem(
    modifier: Modifier = Modifier,
    buttonModifier: Modifier = Modifier,
    interestItem: InterestItem

) {
    CustomButton(
        modifier = modifier,
        contentPadding = Modifier.padding(horizontal = 10.dp, vertical = 8.dp),
        background = ColorPalette.chipBackground(),
        foreground = ColorPalette.chipText(),
        strokeWidth = 0.dp,
        radius = 0.dp,
        otherShape = 50,
        hasShadow = true,
        onClick = { }
    ) {

        // The photo comes from the nested PNG field and is null when interestIcon is null;
        // drawable is null as well.
        hoodComposeImage(
            photo = interestItem.interestIcon?.interestIconPng,
            modifier = buttonModifier,
            drawable = null,
            contentDescription = "",
            isRow = false,
        )
        Spacer(modifier = Modifier.width(4.dp))

        // A null interestName becomes an empty string, so the text passed here is never null.
        hoodComposeText(
            text = "${interestItem.interestName ?: ""}",
            style = TextStyle(
                color = ColorPalette.titleText(),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFonts.fontFamily()
            ),
        )


    }
}
