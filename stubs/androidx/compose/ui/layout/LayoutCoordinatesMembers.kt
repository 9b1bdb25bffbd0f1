// Stands in for the minified LayoutCoordinates members the decompiled files call (P = localToWindow: a local offset in
// window coordinates); hands on to the real one.
package androidx.compose.ui.layout

import androidx.compose.ui.geometry.Offset

fun LayoutCoordinates.P(relativeToLocal: Offset): Offset = localToWindow(relativeToLocal)
