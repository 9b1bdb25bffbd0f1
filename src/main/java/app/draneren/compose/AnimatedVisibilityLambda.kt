/*
 * Draws a rounded, elevated card button with an icon and a bold label, meant to be the content of
 * an AnimatedVisibility. A click sends DraneRenAction.OnFabClicked through onAction, carrying the
 * tab index read from the shared MutableIntState with readTabIndex, the counterpart of the
 * writeTabIndex calls in this package. The animation scope is passed along but the drawing does
 * not use it.
 */
package app.draneren.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.app.nobrokerhood.features.visit_pass.presentation.DraneRenAction
import app.profile.ui.hoodComposeText
import app.ui.theme.ColorPalette

/**
 * count is handed to painterResource, so it must be a drawable resource id rather than a number of
 * items; text is the label shown beside the icon.
 */
internal class AnimatedVisibilityLambda(
    private val onAction: (DraneRenAction) -> Unit,
    private val state: MutableIntState,
    private val count: Int,
    private val text: String
) {
    @Composable
    fun invoke(scope: AnimatedVisibilityScope) {
        drawVisibilityContent(scope)
    }

    /**
     * readTabIndex runs inside the lambda, at click time, so the remembered handler reports the
     * tab current at the moment of the click even though state is not a remember key.
     */
    @Composable
    fun drawVisibilityContent(scope: AnimatedVisibilityScope) {
        // The click handler is only recreated when onAction changes
        val onClick: () -> Unit = remember(onAction) {
            { onAction(DraneRenAction.OnFabClicked(readTabIndex(state))) }
        }
        Surface(
            onClick = onClick,
            shape = RoundedCornerShape(36.dp),
            color = ColorPalette.cardColor(),
            shadowElevation = 4.dp
        ) {
            Row(
                modifier = Modifier.padding(10.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(count),
                    contentDescription = "",
                    modifier = Modifier.size(20.dp),
                    tint = ColorPalette.textPrimary()
                )
                // A 4dp gap separates the 20dp icon from the 14sp label, and the Row centres both
                // within 10dp of padding.
                Spacer(Modifier.width(4.dp))
                hoodComposeText(
                    text = text,
                    style = TextStyle(
                        color = ColorPalette.textPrimary(),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
            }
        }
    }
}
