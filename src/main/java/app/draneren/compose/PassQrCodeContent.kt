/*
 * Lays out the standard QR pass view: a centered column with an optional 199dp square QR image, a
 * 7dp gap, and the given text at 34sp in a light weight and the palette's passcode color.
 * FullScreenQrCodeContent repeats this layout with a larger gap and wider letter spacing.
 */
package app.draneren.compose

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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

/**
 * Column showing the QR code bitmap, if any, above the given text.
 */
internal class PassQrCodeContent(
    private val bitmap: Bitmap?,
    private val name: String
) {

    @Composable
    fun invoke() {
        // The padding gives 48dp of horizontal and 34dp of vertical space around the content.
        val modifier = Modifier.padding(
            start = 24.dp,
            top = 20.dp,
            end = 24.dp,
            bottom = 14.dp
        )
        val horizontalAlignment = Alignment.CenterHorizontally
        val verticalArrangement = Arrangement.Center
        // The column's content lambda reads these local copies of the fields.
        val bitmapLocal = bitmap
        val nameLocal = name
        Column(
            modifier = modifier,
            verticalArrangement = verticalArrangement,
            horizontalAlignment = horizontalAlignment
        ) {
            // When bitmap is null, only the image is skipped; the gap and the text still show, so
            // the text sits 7dp below the top padding.
            if (bitmapLocal != null) {
                hoodComposeImage(
                    modifier = Modifier.size(199.dp, 199.dp),
                    bitmap = bitmapLocal,
                    contentDescription = "QR Code",
                    useConstraint = true
                )
            }
            Spacer(Modifier.height(7.dp))
            val fontSize = 34.sp
            val fontWeight = FontWeight.W300
            // The 3sp letter spacing widens the gap between the characters of the text.
            val textStyle = TextStyle(
                color = ColorPalette.passcodeTextColor,
                fontSize = fontSize,
                fontWeight = fontWeight,
                letterSpacing = 3.sp
            )
            hoodComposeText(
                text = nameLocal,
                style = textStyle
            )
        }
    }
}
