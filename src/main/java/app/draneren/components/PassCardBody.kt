package app.draneren.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.profile.ui.hoodComposeImage
import app.profile.ui.hoodComposeText
import app.ui.theme.ColorPalette

/**
 * The body line of a pass card: the status [icon] and [text] in [style]; with [showShare], a share icon at the end
 * that runs [onShareClick].
 */
@Composable
fun PassCardBody(
    icon: Int,
    text: String,
    style: TextStyle,
    showShare: Boolean,
    onShareClick: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        hoodComposeImage(modifier = Modifier.size(16.dp), drawableRes = icon, contentDescription = "")
        hoodComposeText(
            modifier = Modifier.weight(1f),
            text = text,
            style = style,
            textAlign = TextAlign.Start,
            maxLines = 2
        )
        if (showShare) {
            Icon(
                imageVector = Icons.Filled.Share,
                contentDescription = "Share pass",
                tint = ColorPalette.sharePassTextColor(),
                modifier = Modifier.size(20.dp).clickable(onClick = onShareClick)
            )
        }
    }
}

/** [text] with the first letter of its first word in upper case; null gives "". */
fun capitalizeFirstWord(text: String?): String =
    text.orEmpty().replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }
