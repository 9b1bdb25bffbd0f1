package app.draneren.components

import M0.colorOf
import U.callComposable
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * The pass cards' spinning loader, in the compiled form the pass-card buttons call it in: an indeterminate circular
 * indicator in [color] (a packed Long) with [strokeWidth] (a Dp float). The 4th and 5th arguments (a Dp float and an
 * Int) are left at their defaults by every caller and draw the indicator's default track and cap. A set bit of [mask]
 * leaves that argument at its default.
 */
fun CircularLoader(
    modifier: Modifier?, strokeWidth: Float, color: Long, unusedSize: Float, unusedCap: Int,
    composer: Composer, changed: Int, mask: Int
) {
    fun given(bit: Int) = mask and (1 shl bit) == 0
    callComposable(composer) {
        CircularProgressIndicator(
            modifier = if (given(0) && modifier != null) modifier else Modifier,
            color = if (given(2)) colorOf(color) else ProgressIndicatorDefaults.circularColor,
            strokeWidth = if (given(1)) Dp(strokeWidth) else ProgressIndicatorDefaults.CircularStrokeWidth,
            trackColor = ProgressIndicatorDefaults.circularIndeterminateTrackColor,
            strokeCap = ProgressIndicatorDefaults.CircularIndeterminateStrokeCap
        )
    }
}
