/*
 * Lays out the full-screen QR code view: an optional 199dp square QR image above the given text,
 * in a centered column. Compared with PassQrCodeContent, it leaves 14dp instead of 7dp below the
 * image and spaces letters 5sp instead of 3sp. It also takes its text color from a fixed ARGB
 * literal rather than from the palette.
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.profile.ui.hoodComposeImage
import app.profile.ui.hoodComposeText

/**
 * Full-screen variant of [PassQrCodeContent]: larger spacing below the QR code,
 * wider letter spacing and a fixed text color.
 */
internal class FullScreenQrCodeContent(
    private val bitmap: Bitmap?,
    private val name: String
) {

    @Composable
    fun invoke() {
        // Vertically, the padding adds 34dp around the content: 20dp on top and 14dp below.
        val modifier = Modifier.padding(
            start = 24.dp,
            top = 20.dp,
            end = 24.dp,
            bottom = 14.dp
        )
        // Layout matches PassQrCodeContent: same padding, alignment and arrangement.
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
            // A null bitmap drops only the image; the spacer and the text are still drawn.
            if (bitmapLocal != null) {
                hoodComposeImage(
                    modifier = Modifier.size(199.dp, 199.dp),
                    bitmap = bitmapLocal,
                    contentDescription = "QR Code",
                    useConstraint = true
                )
            }
            // With the 199dp image, the image and this gap take 213dp above the text.
            Spacer(Modifier.height(14.dp))
            val fontSize = 34.sp
            val fontWeight = FontWeight.W300
            val textStyle = TextStyle(
                color = Color(4280229663L),
                fontSize = fontSize,
                fontWeight = fontWeight,
                letterSpacing = 5.sp
            )
            hoodComposeText(
                text = nameLocal,
                style = textStyle
            )
        }
    }
}
