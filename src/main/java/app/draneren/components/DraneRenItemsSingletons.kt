/*
 * Holds a ready-made composable lambda that draws a loading placeholder out of PlaceholderBox
 * shapes. Because it lives in an object, the lambda is created once, on first access, and every
 * caller reuses that same instance. Every size is fixed and depends on no input, so the
 * placeholder can be shown before any data exists.
 */
package app.draneren.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.theme.ColorPalette
import common.PlaceholderBox

internal object DraneRenItemsSingletons {
    // Loading placeholder: two round items in a row, followed by two bars.
    val `lambda-1`: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = 24.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // SpaceBetween pushes the two 40dp circles to opposite edges of the padded width
            // instead of placing them side by side.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each circle is clipped, bordered and filled with the same CircleShape, so the
                // outline and the white fill both match the 40dp round bounds.
                PlaceholderBox(
                    Modifier
                        .size(40.dp)
                        .clip(CircleShape)
                        .border(1.dp, ColorPalette.placeholderBorder(), CircleShape)
                        .background(Color.White, CircleShape)
                )
                PlaceholderBox(
                    Modifier
                        .size(40.dp)
                        .clip(CircleShape)
                        .border(1.dp, ColorPalette.placeholderBorder(), CircleShape)
                        .background(Color.White, CircleShape)
                )
            }
            // With the 10dp and 6dp spacers and 10dp of vertical padding, the placeholder is
            // 10+40+10+30+6+30+10 = 136dp tall.
            Spacer(modifier = Modifier.height(10.dp))
            // The bars narrow from 180dp to 160dp at the same 30dp height. They are not clipped,
            // so only their border and background follow the 10dp rounded corners.
            PlaceholderBox(
                Modifier
                    .width(180.dp)
                    .height(30.dp)
                    .border(1.dp, ColorPalette.placeholderBorder(), RoundedCornerShape(10.dp))
                    .background(Color.White, RoundedCornerShape(10.dp))
            )
            Spacer(modifier = Modifier.height(6.dp))
            PlaceholderBox(
                Modifier
                    .width(160.dp)
                    .height(30.dp)
                    .border(1.dp, ColorPalette.placeholderBorder(), RoundedCornerShape(10.dp))
                    .background(Color.White, RoundedCornerShape(10.dp))
            )
        }
    }
}
