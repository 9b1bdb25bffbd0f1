/*
 * Renders an editable bio box with a 150-grapheme limit, a placeholder row and a live counter. The
 * caller owns the text: BioEdit only reports accepted edits through onTextChange, tagged
 * ProfileField.BIO, and redraws when value comes back changed. Two remembered states sit between
 * those calls: the grapheme count shown in the counter, and a flag that shows the placeholder. An
 * effect keyed on value refreshes both. graphemeCount measures trimmed text, so the limit, the
 * counter and the empty check all ignore leading and trailing whitespace.
 */
package profile.detail.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.profile.ui.hoodComposeImage
import app.profile.ui.hoodComposeText
import app.ui.theme.ColorPalette
import app.ui.theme.appFontFamily
import com.app.nobrokerhood.R
import com.app.nobrokerhood.features.profile.ProfileField
import java.text.BreakIterator

@Composable
fun BioEdit(value: String, onTextChange: (String, ProfileField) -> Unit) {
    // Seeded from the first value so the counter is right on the first frame, before the effect
    // below has run.
    val textFieldValue = remember { mutableIntStateOf(value.graphemeCount()) }
    // Starts false, so for an empty bio the placeholder appears only after the effect runs
    // following the first composition.
    val focusState = remember { mutableStateOf(false) }
    LaunchedEffect(value) {
        textFieldValue.intValue = value.graphemeCount()
        // The placeholder returns whenever the trimmed text counts zero, even while the field
        // still has focus; a bio of only spaces counts zero too.
        focusState.value = textFieldValue.intValue == 0
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .border(1.dp, ColorPalette.ProgressIndicator, RoundedCornerShape(12.dp))
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(12.dp)
        ) {
            if (focusState.value) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    hoodComposeImage(
                        modifier = Modifier.size(11.dp),
                        drawableRes = R.drawable.ic_pencil,
                        colorFilter = ColorFilter.tint(ColorPalette.DividerColorLightGray),
                        contentDescription = "Edit"
                    )
                    Spacer(modifier = Modifier.width(6.dp))
                    hoodComposeText(
                        text = "Write something fun",
                        style = TextStyle(
                            color = ColorPalette.DividerColorLightGray,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Thin,
                            fontFamily = appFontFamily
                        ),
                        textAlign = TextAlign.Start
                    )
                }
            }
            ProfileInputField(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .onFocusChanged {
                        // Only gaining focus hides the placeholder; losing focus leaves it hidden
                        // until a later value change with a zero count brings it back.
                        if (it.hasFocus) {
                            focusState.value = false
                        }
                    },
                hint = "",
                value = value,
                maxLines = 5,
                minLines = 5,
                enabled = true,
                placeholder = {},
                onValueChange = {
                    // Accept the change while within the limit, or when it shortens the text
                    if (it.graphemeCount() <= 150 || it.graphemeCount() < value.graphemeCount()) {
                        // Example: a value already at 152 graphemes may be cut to 151 because that
                        // shortens it, but typing from 150 to 151 is dropped and onTextChange is
                        // not called. Trailing spaces past 150 still pass, because trimming leaves
                        // the count unchanged.
                        onTextChange(it, ProfileField.BIO)
                    }
                }
            )
            // Shows the stored count rather than recomputing it, so it follows value through the
            // effect.
            hoodComposeText(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                text = "${textFieldValue.intValue}/150",
                style = TextStyle(
                    color = ColorPalette.DividerColorLightGray,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = appFontFamily
                ),
                textAlign = TextAlign.End
            )
        }
    }
}

/**
 * Counts user-perceived characters with the default-locale character BreakIterator, so a letter
 * followed by a combining accent counts as one. Whitespace is trimmed first, and an empty or blank
 * string yields 0 because next() returns DONE at once.
 */
fun String.graphemeCount(): Int {
    val trimmed = this.trim()
    val iterator = BreakIterator.getCharacterInstance()
    iterator.setText(trimmed)
    var count = 0
    while (iterator.next() != BreakIterator.DONE) {
        count++
    }
    return count
}
