// Stands in for the minified options builder of the custom QR code drawing library (Fa.e_2; not served here):
// a = colors { }, and its Companion (a_2.a = shapes { } with its default mask; centralSymmetry is kept but not drawn).
package Fa

import scope.ColorsScope
import scope.ShapesScope

class e_2 {
    internal val colors = ColorsScope()
    internal val shapes = ShapesScope()
    internal var centralSymmetry = true

    /** colors { } */
    fun a(block: (ColorsScope) -> Unit) = block(colors)

    object a_2 {
        /** shapes(centralSymmetry, block) with its default mask (bit 1: centralSymmetry = true). */
        fun a(builder: e_2, centralSymmetry: Boolean, block: (ShapesScope) -> Unit, mask: Int, marker: Any?) {
            builder.centralSymmetry = if (mask and 1 != 0) true else centralSymmetry
            block(builder.shapes)
        }
    }
}
