/*
 * Draws one notice card in Compose. The order of modifiers places the 8 dp gap outside the
 * rounded, tinted card and the 12 dp padding inside it. The subject is cut to one line, and the
 * HTML body is flattened to plain text and cut to two lines.
 */
package app.noticeboard.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import com.app.nobrokerhood.newnobrokerhood.noticeboard.data.model.Notice

/**
 * One notice of the home carousel: its subject (bold while unread) and the start of its text, on a
 * rounded card; a tap hands the notice and its position to onClick.
 */
@Composable
fun NoticeItem(
    modifier: Modifier,
    notice: Notice,
    index: Int,
    onClick: (Notice, Int) -> Unit
) {
    // End padding comes before clip and background, so it spaces cards rather than colouring.
    // clickable comes before the inner padding, so the whole card, padding included, takes the
    // tap.
    Column(
        modifier = modifier
            .padding(end = 8.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(Color(0xFFF5F6FA))
            .clickable(onClick = NoticeClickAction(onClick, notice, index))
            .padding(12.dp)
    ) {
        // A null isRead counts as unread, so the subject is bold unless isRead is exactly true. A
        // null subject shows as empty.
        Text(
            text = notice.subject.orEmpty(),
            fontSize = 14.sp,
            fontWeight = if (notice.isRead == true) FontWeight.Normal else FontWeight.Bold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        // The notice text is HTML. It is parsed, turned into a plain string without markup, and
        // trimmed, so trailing newlines from paragraphs don't use up the two lines.
        Text(
            text = HtmlCompat.fromHtml(notice.text.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim(),
            fontSize = 12.sp,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(top = 4.dp)
        )
    }
}
