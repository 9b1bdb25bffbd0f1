/*
 * Parts of the pass request sheet: a heading naming whose flat is asked, a generic tappable text
 * box, and a row of visit date chips. SelectDateView draws from the selection state passed in and
 * lays out equal-width chips through VisitDateItemView, one per DateOption value plus a final
 * calendar chip. Taps send DateTabSelected with the option, or null for the calendar chip, and the
 * action handler changes the selection.
 */
package app.draneren.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.draneren.model.DateOption
import app.profile.ui.hoodComposeText
import app.ui.theme.AppFontFamily
import app.ui.theme.ColorPalette
import com.app.nobrokerhood.features.visit_pass.presentation.DraneRenAction

/** Heading of the request sheet: whose flat the pass is asked from. */
@Composable
fun SelectFlatTopHeader(name: String) {
    // The name is inserted as given, with no blank fallback. maxLines 2 limits how far a long name
    // wraps.
    hoodComposeText(
        modifier = Modifier.fillMaxWidth(),
        text = "Request a pass from $name",
        style = TextStyle(color = ColorPalette.titleText(), fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = AppFontFamily),
        textAlign = TextAlign.Start,
        maxLines = 2
    )
}

/** A text in a shaped, outlined box; a tap runs [onClick] while [enabled]. */
@Composable
fun SelectableTextBox(
    modifier: Modifier = Modifier,
    textModifier: Modifier = Modifier,
    backgroundColor: Color,
    shape: Shape,
    text: String,
    textStyle: TextStyle,
    enabled: Boolean = true,
    border: BorderStroke? = null,
    onClick: () -> Unit
) {
    // The border is added only when one is given. It comes after clip and background, so it is
    // drawn over the filled shape.
    val outlined = if (border != null) Modifier.border(border, shape) else Modifier
    // clickable is applied last, so the tap area and ripple follow the clipped shape. With enabled
    // false, taps are ignored.
    Box(
        modifier = modifier
            .clip(shape)
            .background(backgroundColor, shape)
            .then(outlined)
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // Kept to one line: text longer than the box is cut off rather than wrapped.
        Text(text = text, modifier = textModifier, style = textStyle, maxLines = 1)
    }
}

/**
 * The visit date chips: one per [DateOption] and one for a date picked from the calendar ([dateInfo] holds its label
 * and time). The chosen chip is highlighted; while a request is in progress (showProgress.second) none can be tapped.
 */
@Composable
fun SelectDateView(
    showProgress: Triple<Boolean, Boolean, String>,
    isSelected: Boolean?,
    dateInfo: Pair<String, Long>?,
    dateOption: DateOption?,
    onUIAction: (DraneRenAction) -> Unit
) {
    // Only showProgress.second is read here; when it is true, every chip is disabled.
    val enabled = !showProgress.second
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Each label comes from the enum name with only its first letter upper-cased, so a
        // constant named ABC_DEF would show as "Abc_def". A chip is highlighted when isSelected is
        // true or null and dateOption equals that option.
        DateOption.values().forEach { option ->
            VisitDateItemView(
                modifier = Modifier.weight(1f),
                text = option.name.lowercase().replaceFirstChar { it.uppercase() },
                isHighlighted = isSelected != false && dateOption == option,
                onUIAction = { onUIAction(DraneRenAction.DateTabSelected(option)) },
                isEnabled = enabled
            )
        }
        // Shows the picked date's label, or "Pick a date" when dateInfo is null. It is highlighted
        // only when no DateOption is chosen, a date is present and isSelected is not false. A tap
        // always sends DateTabSelected(null), whatever dateInfo holds.
        VisitDateItemView(
            modifier = Modifier.weight(1f),
            text = dateInfo?.first ?: "Pick a date",
            isHighlighted = isSelected != false && dateOption == null && dateInfo != null,
            onUIAction = { onUIAction(DraneRenAction.DateTabSelected(null)) },
            isEnabled = enabled
        )
    }
}
