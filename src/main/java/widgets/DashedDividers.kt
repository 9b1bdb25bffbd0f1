package widgets

import M0.colorOf
import U.callComposable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * The app's dashed divider (app.profile.ui.DashedDivider) in the compiled form that decompiled screens call: colour as
 * its packed value, an explicit composer and the default mask (bit 0 modifier, 1 thickness, 3 phase, 4 intervals).
 */
fun DashedDivider(
    modifier: Modifier?, thickness: Float, color: Long, phase: Float, intervals: FloatArray?,
    composer: Composer, changed: Int, mask: Int
) {
    fun given(bit: Int) = mask and (1 shl bit) == 0
    callComposable(composer) {
        app.profile.ui.DashedDivider(
            modifier = if (given(0) && modifier != null) modifier else Modifier,
            thickness = if (given(1)) thickness else 1f,
            color = colorOf(color),
            phase = if (given(3)) phase else 6f,
            intervals = if (given(4) && intervals != null) intervals else floatArrayOf(16f, 10f)
        )
    }
}
