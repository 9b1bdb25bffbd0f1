/*
 * Lays out the post-approval cards in a Column that moves and fades as one. PostApprovalCardView
 * adds the close cross and up to two PacCard entries. PacCard builds one card from the server
 * data, resolving each colour through UiResolver.parseColorSafe, and for the background and button
 * it falls back to fixed colours when the result is Color.Unspecified.
 */
package approvalflow.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.profile.ui.UiResolver
import app.profile.ui.hoodComposeImage
import app.profile.ui.hoodComposeText
import app.ui.theme.AppFontFamily
import com.app.nobrokerhood.features.approvalflow.models.ApprovalDataModel
import com.app.nobrokerhood.newnobrokerhood.postApprovalCard.data.model.PostApprovalCardResponseData

/**
 * The card shown once a visit is answered: the server's post-approval [card] (its media, title, subtitle and button)
 * and, under it, the [bottomCard], both faded by [contentAlpha] and slid in by [cardOffset]. A tap on a card or its
 * button hands the card's address (url, else link) to [onCardClick] with whether it was the bottom card; the cross
 * runs [onClose]. [approvalData] is the answered visit.
 */
@Composable
fun PostApprovalCardView(
    modifier: Modifier,
    contentAlpha: State<Float>,
    approvalData: State<ApprovalDataModel?>,
    card: PostApprovalCardResponseData?,
    bottomCard: PostApprovalCardResponseData?,
    cardOffset: State<IntOffset>,
    onCardClick: (String, Boolean) -> Unit,
    onClose: () -> Unit
) {
    // The offset lambda and graphicsLayer read their State only during layout and drawing. An
    // animation driving cardOffset or contentAlpha therefore moves and fades the column without
    // recomposing the cards.
    Column(
        modifier = modifier
            .offset { cardOffset.value }
            .graphicsLayer { alpha = contentAlpha.value },
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(modifier = Modifier.fillMaxWidth()) {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "Close",
                tint = Color.White,
                modifier = Modifier.align(Alignment.TopEnd).size(24.dp).clickable(onClick = onClose)
            )
        }
        // The address falls back from url to link to an empty string, so onCardClick always
        // receives a String. For example, url null and link set passes the link, and neither set
        // passes an empty string. The Boolean is false for the main card and true for the bottom
        // card; a null card draws nothing.
        card?.let { PacCard(it) { onCardClick(it.url ?: it.link ?: "", false) } }
        bottomCard?.let { PacCard(it) { onCardClick(it.url ?: it.link ?: "", true) } }
    }
}

@Composable
private fun PacCard(data: PostApprovalCardResponseData, onClick: () -> Unit) {
    val shape = RoundedCornerShape(16.dp)
    // A bgColor that parseColorSafe turns into Color.Unspecified is rejected by takeIf and
    // replaced by white, so the card always has a background colour.
    val background = UiResolver.parseColorSafe(data.bgColor).takeIf { it != Color.Unspecified } ?: Color.White
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(background, shape)
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Media appears only for a non-blank URL, at a fixed 120 dp height and cropped to fill the
        // width.
        if (!data.cardMediaUrl.isNullOrBlank()) {
            hoodComposeImage(
                modifier = Modifier.fillMaxWidth().height(120.dp).clip(RoundedCornerShape(12.dp)),
                url = data.cardMediaUrl,
                contentDescription = data.title,
                contentScale = ContentScale.Crop
            )
        }
        data.title?.let {
            // The title and subtitle each try their own colour key first and use the shared
            // textColor when it is null. Unlike the background and button, the parsed colour goes
            // to the style with no fallback.
            hoodComposeText(
                text = it,
                style = TextStyle(
                    color = UiResolver.parseColorSafe(data.titleTextColor ?: data.textColor),
                    fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = AppFontFamily
                ),
                maxLines = 2
            )
        }
        data.subtitle?.let {
            hoodComposeText(
                text = it,
                style = TextStyle(
                    color = UiResolver.parseColorSafe(data.subTitleTextColor ?: data.textColor),
                    fontSize = 13.sp, fontFamily = AppFontFamily
                ),
                maxLines = 3
            )
        }
        // The button appears only when btnText is set. It runs the same onClick as a tap on the
        // card, so both report the same address.
        data.btnText?.let {
            Button(
                onClick = onClick,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = UiResolver.parseColorSafe(data.btnColor).takeIf { c -> c != Color.Unspecified } ?: Color.Black
                )
            ) {
                // The text colour comes from the color field. Both this and the button's btnColor
                // fall back, to white and black respectively, when parseColorSafe gives
                // Color.Unspecified.
                Text(text = it, color = UiResolver.parseColorSafe(data.color).takeIf { c -> c != Color.Unspecified } ?: Color.White)
            }
        }
    }
}
