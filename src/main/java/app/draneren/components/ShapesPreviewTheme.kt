/*
 * When invoked, applies fixed fractional preview values to a ShapesScope: inner and outer shape
 * sizes, a border stroke width and a shadow elevation.
 */
package app.draneren.components

import scope.ShapesScope
import spec.BorderSpec
import spec.ShadowSpec
import spec.ShapeSpec

object ShapesPreviewTheme : (ShapesScope) -> Unit {
    override fun invoke(scope: ShapesScope) = scope.applyShapes()

    private fun ShapesScope.applyShapes() {
        innerShape(ShapeSpec.Size(0.3f))
        outerShape(ShapeSpec.Size(0.5f))
        border(BorderSpec.Stroke(0.5f))
        shadow(ShadowSpec.Elevation(0.25f))
    }
}
