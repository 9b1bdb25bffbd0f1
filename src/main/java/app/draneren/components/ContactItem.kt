/*
 * Draws one contact row: a 36dp circular avatar showing the first character of the name, then
 * NamePhoneRadioButtonView given the name, phone, index, optional icon and action callback. The
 * avatar and that view are centred on the same vertical line, and the row's height wraps its
 * content. Nothing is handled here: onUIAction is passed through unchanged.
 */
package app.draneren.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.ColorPalette
import com.app.nobrokerhood.features.visit_pass.presentation.DraneRenAction
import app.profile.ui.hoodComposeText

/**
 * index, iconRes and onUIAction are only forwarded. name and phone have sample defaults, so a
 * caller that omits name gets the avatar letter A.
 */
@Composable
fun ContactItem(
    modifier: Modifier = Modifier,
    index: Int,
    name: String = "ABC",
    phone: String = "+91123231",
    iconRes: Int? = null,
    onUIAction: (DraneRenAction) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Surface(
                modifier = Modifier.size(36.dp),
                shape = CircleShape,
                color = ColorPalette.avatarBackground(),
                border = BorderStroke(1.dp, ColorPalette.avatarBorder())
            ) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    hoodComposeText(
                        text = name[0].toString(),
                        style = TextStyle(
                            color = ColorPalette.avatarText(),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    )
                }
            }
            // weight(1f) resolves through the enclosing RowScope and gives this view all the width
            // left after the 36dp avatar.
            NamePhoneRadioButtonView(
                modifier = Modifier.Companion.weight(1f),
                name = name,
                mobile = phone,
                index = index,
                iconRes = iconRes,
                onUIAction = onUIAction
            )
        }
    }
}
