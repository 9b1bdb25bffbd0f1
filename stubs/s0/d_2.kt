// Stands in for the minified androidx.compose.ui.graphics.painter.Painter (s0.d_2), which the decompiled files spell out.
package s0

typealias d_2 = androidx.compose.ui.graphics.painter.Painter
