/*
 * Fills a ColorsScope with solid colors resolved from Android color resources through the held
 * Context. The instance is used as a function on a scope and sets foreground, background and
 * accent in that order, all three from the same white resource.
 */
package app.draneren.components

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.app.nobrokerhood.R
import scope.ColorsScope
import spec.ColorSpec

class ColorsPreviewTheme(private val context: Context) : (ColorsScope) -> Unit {

    override fun invoke(scope: ColorsScope) = scope.applyColors()

    private fun ColorsScope.applyColors() {
        foreground(
            ColorSpec.Solid(resolveColor(R.color.white)),
        )
        background(
            ColorSpec.Solid(resolveColor(R.color.white)),
        )
        accent(
            ColorSpec.Solid(resolveColor(R.color.white)),
        )
    }

    /**
     * The color is looked up through the held Context, so it follows that Context's resources and
     * theme.
     */
    private fun resolveColor(@ColorRes res: Int) =
        ContextCompat.getColor(context, res)
}
