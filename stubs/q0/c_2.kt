// Stands in for the minified androidx.compose.ui.graphics.layer.GraphicsLayer (q0.c_2), which the decompiled files spell out.
package q0

typealias c_2 = androidx.compose.ui.graphics.layer.GraphicsLayer
