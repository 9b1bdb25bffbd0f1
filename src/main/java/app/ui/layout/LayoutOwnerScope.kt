package app.ui.layout

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.LayoutDirection

/**
 * Exposes the direction, coordinates and attachment state of hosted content; coordinates should be
 * read only while isAttached is true.
 */
interface LayoutOwnerScope {
    /**
     * The layout direction of the content
     */
    val layoutDirection: LayoutDirection

    /**
     * The coordinates of the content
     */
    val coordinates: LayoutCoordinates

    /**
     * Whether the scope is attached
     */
    val isAttached: Boolean
}
