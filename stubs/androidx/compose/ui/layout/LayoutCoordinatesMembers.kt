// Stands in for the minified LayoutCoordinates members the decompiled files call (P = localToWindow: a local offset in
// window coordinates); hands on to the real one.
package androidx.compose.ui.layout

import androidx.compose.ui.geometry.Offset

fun LayoutCoordinates.P(relativeToLocal: Offset): Offset = localToWindow(relativeToLocal)

/** k0 = localToRoot: a local offset in the root's coordinates. */
fun LayoutCoordinates.k0(relativeToLocal: Offset): Offset = localToRoot(relativeToLocal)
