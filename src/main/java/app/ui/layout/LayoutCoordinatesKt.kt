/*
 * Extension properties that read a layout node's position and bounds in root or window space,
 * built on findRootCoordinates, which climbs parent links to the topmost coordinates.
 * clippedBoundsInRoot clamps the node's root-space bounds to the root's size, then maps the
 * clamped corners into window coordinates.
 */
package app.ui.layout

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import kotlin.math.max
import kotlin.math.min

val LayoutCoordinates.boundsInRoot: Rect get() = findRootCoordinates().localBoundingBoxOf(this)

/**
 * Bounds are relative to the direct parent rather than the root; with no parent, the result is the
 * node's own size placed at the origin.
 */
val LayoutCoordinates.boundsInRootOrSize: Rect get() {
    val parent = parentLayoutCoordinates
    return if (parent != null) parent.localBoundingBoxOf(this) else Rect(0f, 0f, size.width.toFloat(), size.height.toFloat())
}

val LayoutCoordinates.topLeftOffset: Offset get() = localToWindow(Offset.Zero)

/**
 * Yields the root-space position of the node's local origin (0, 0).
 */
val LayoutCoordinates.centerOffset: Offset get() = localToRoot(Offset.Zero)

val LayoutCoordinates.clippedBoundsInRoot: Rect get() {
    val coordinates = findRootCoordinates()

    val width = coordinates.size.width.toFloat()
    val height = coordinates.size.height.toFloat()

    val bounds = boundsInRoot

    val l = bounds.left.coerceIn(0f, width)
    val t = bounds.top.coerceIn(minimumValue = 0f, height)
    val r = bounds.right.coerceIn(minimumValue = 0f, width)
    val b = bounds.bottom.coerceIn(minimumValue = 0f, height)

    // A node wholly outside the root collapses to zero width or height and gives Rect.Zero; for
    // example, left 1200 and right 1300 with a root width of 1080 both clamp to 1080.
    return if (l == r || t == b) {
        Rect.Zero
    } else {
        val tl = coordinates.localToWindow(Offset(l, t))
        val tr = coordinates.localToWindow(Offset(r, t))
        val br = coordinates.localToWindow(Offset(r, b))
        val bl = coordinates.localToWindow(Offset(l, b))

        // Taking the min and max over all four mapped corners gives an axis-aligned window
        // rectangle even if the mapping rotates or mirrors.
        return Rect(
            left = min(tl.x, min(tr.x, min(bl.x, br.x))),
            top = min(tl.y, min(tr.y, min(bl.y, br.y))),
            right = max(tl.x, max(tr.x, max(bl.x, br.x))),
            bottom = max(tl.y, max(tr.y, max(bl.y, br.y))),
        )
    }
}

/**
 * The parent chain is walked first, then the chain of wrapping coordinators, and the outermost coordinator
 * reached is returned.
 */
fun LayoutCoordinates.findRootCoordinates(): LayoutCoordinates {
    var root: LayoutCoordinates = this

    var parent = root.parentLayoutCoordinates
    while (parent != null) {
        root = parent
        parent = root.parentLayoutCoordinates
    }

    // Continue through the wrapping coordinators up to the outermost one
    var rootCoordinator = root as? F0.f0_2 ?: return root
    var wrapper = rootCoordinator.o2()
    while (wrapper != null) {
        rootCoordinator = wrapper
        wrapper = rootCoordinator.o2()
    }

    return rootCoordinator
}
