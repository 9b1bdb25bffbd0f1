// Stands in for the value types of the custom QR code drawing library the pass screens use (not served here), under
// the names the recovered files give them: a colour (ColorSpec.Solid, an ARGB int), the relative size of the code's
// shapes (ShapeSpec.Size, a fraction of a module), the frame's stroke (BorderSpec.Stroke) and the shadow
// (ShadowSpec.Elevation), both fractions of a module.
package spec

sealed interface ColorSpec {
    data class Solid(val color: Int) : ColorSpec
}

sealed interface ShapeSpec {
    data class Size(val fraction: Float) : ShapeSpec
}

sealed interface BorderSpec {
    data class Stroke(val width: Float) : BorderSpec
}

sealed interface ShadowSpec {
    data class Elevation(val size: Float) : ShadowSpec
}
