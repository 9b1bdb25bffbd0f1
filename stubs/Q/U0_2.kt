// Stands in for the minified androidx.compose.material3 TextKt (Q.U0_2: b = Text(String, ...) as compiled, with an
// explicit composer, changed flags and default mask). Arguments whose bit is set take Text's own defaults; value-class
// arguments come as their packed values. Hands on to the real material3 Text.
package Q

import M0.colorOf
import M0.textUnitOf
import U.callComposable
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

object U0_2 {
    /**
     * The changed and changed1 flags are ignored here, while the compiled material3 Text reads
     * them to decide whether it can skip.
     */
    fun b(
        text: String?, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: FontStyle?, fontWeight: FontWeight?,
        fontFamily: FontFamily?, letterSpacing: Long, textDecoration: TextDecoration?, textAlign: TextAlign?,
        lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
        onTextLayout: ((TextLayoutResult) -> Unit)?, style: TextStyle?, composer: Composer, changed: Int, changed1: Int,
        mask: Int
    ) {
        fun given(bit: Int) = mask and (1 shl bit) == 0
        callComposable(composer) {
            Text(
                text = requireNotNull(text),
                modifier = if (given(1) && modifier != null) modifier else Modifier,
                color = if (given(2)) colorOf(color) else Color.Unspecified,
                fontSize = if (given(3)) textUnitOf(fontSize) else TextUnit.Unspecified,
                fontStyle = if (given(4)) fontStyle else null,
                fontWeight = if (given(5)) fontWeight else null,
                fontFamily = if (given(6)) fontFamily else null,
                letterSpacing = if (given(7)) textUnitOf(letterSpacing) else TextUnit.Unspecified,
                textDecoration = if (given(8)) textDecoration else null,
                textAlign = if (given(9)) textAlign else null,
                lineHeight = if (given(10)) textUnitOf(lineHeight) else TextUnit.Unspecified,
                overflow = if (given(11)) overflowOf(overflow) else TextOverflow.Clip,
                softWrap = if (given(12)) softWrap else true,
                maxLines = if (given(13)) maxLines else Int.MAX_VALUE,
                minLines = if (given(14)) minLines else 1,
                onTextLayout = if (given(15)) onTextLayout else null,
                style = if (given(16) && style != null) style else LocalTextStyle.current
            )
        }
    }

    /**
     * Only Clip, Ellipsis and Visible are matched by hash code; any other value becomes Clip,
     * where the real Text keeps whatever overflow it is given.
     */
    private fun overflowOf(value: Int): TextOverflow =
        listOf(TextOverflow.Clip, TextOverflow.Ellipsis, TextOverflow.Visible).firstOrNull { it.hashCode() == value }
            ?: TextOverflow.Clip
}
