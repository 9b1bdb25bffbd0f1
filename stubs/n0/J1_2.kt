// Stands in for the minified androidx.compose.ui.graphics.ImageBitmap (n0.J1_2), which the decompiled files spell out.
package n0

typealias J1_2 = androidx.compose.ui.graphics.ImageBitmap
