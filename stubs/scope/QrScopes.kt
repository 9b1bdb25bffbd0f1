// Stands in for the builder scopes of the custom QR code drawing library (not served here): the colours of the code
// (dark modules = foreground, light = background, finder patterns = accent) and its shapes.
package scope

import spec.BorderSpec
import spec.ColorSpec
import spec.ShadowSpec
import spec.ShapeSpec

class ColorsScope {
    internal var foreground: ColorSpec = ColorSpec.Solid(0xFF000000.toInt())
    internal var background: ColorSpec = ColorSpec.Solid(0xFFFFFFFF.toInt())
    internal var accent: ColorSpec? = null

    fun foreground(spec: ColorSpec) { foreground = spec }
    fun background(spec: ColorSpec) { background = spec }
    fun accent(spec: ColorSpec) { accent = spec }
}

class ShapesScope {
    internal var innerShape: ShapeSpec? = null
    internal var outerShape: ShapeSpec? = null
    internal var border: BorderSpec? = null
    internal var shadow: ShadowSpec? = null

    fun innerShape(spec: ShapeSpec) { innerShape = spec }
    fun outerShape(spec: ShapeSpec) { outerShape = spec }
    fun border(spec: BorderSpec) { border = spec }
    fun shadow(spec: ShadowSpec) { shadow = spec }
}
