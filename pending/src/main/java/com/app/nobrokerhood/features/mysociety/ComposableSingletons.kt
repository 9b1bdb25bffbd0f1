/*
 * Draws the centred footer for a lazy list: a row with grey text and a 20 dp icon, a second grey
 * text line in another font family, then a 212 dp tall image. The composable lambda is kept in an
 * internal val on a singleton object, so every caller gets the same lambda instance.
 */
package com.app.nobrokerhood.features.mysociety

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.app.nobrokerhood.features.mysociety.ui.theme.robotoFontFamily
import com.app.nobrokerhood.features.mysociety.ui.theme.robotoFontFamilyW700
import app.profile.ui.hoodComposeImage

object `ComposableSingletons$ActivityMySocietyKt` {
    // Footer item shown at the end of the society page list
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 60.dp, bottom = 60.dp)
        ) {
            // The Box fills the width and adds 60 dp above and below, so this Column sits
            // horizontally centred with that space around it.
            Column(modifier = Modifier.align(Alignment.Center)) {
                // The Column is only as wide as its widest child, so centring this Row shows only
                // when the text line or image below is wider.
                Row(modifier = Modifier.align(Alignment.CenterHorizontally)) {
                    // Color 0x806F6F6F is ARGB with alpha 0x80, about half-opaque grey, and the
                    // second text line uses the same colour and size.
                    Text(
                        text = "Crafted with ",
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            color = Color(0x806F6F6F),
                            fontSize = 20.sp,
                            fontFamily = robotoFontFamily
                        )
                    )
                    // The icon is 20 dp, the same number as the 20 sp text, and is vertically
                    // centred against it in the Row.
                    hoodComposeImage(
                        modifier = Modifier
                            .size(20.dp)
                            .align(Alignment.CenterVertically),
                        drawableRes = 2131232829,
                        contentDescription = ""
                    )
                }
                // Only the font family differs from the first text's style, robotoFontFamilyW700
                // instead of robotoFontFamily.
                Text(
                    text = "in Bengaluru, India",
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = Color(0x806F6F6F),
                        fontSize = 20.sp,
                        fontFamily = robotoFontFamilyW700
                    )
                )
                // Only a height is given here, so the width is left to hoodComposeImage.
                hoodComposeImage(
                    modifier = Modifier.height(212.dp),
                    drawableRes = 2131232828,
                    contentDescription = ""
                )
            }
        }
    }
}
