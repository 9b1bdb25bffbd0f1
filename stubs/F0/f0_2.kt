// Stands in for the minified androidx.compose.ui.node.NodeCoordinator (F0.f0_2; o2 = wrappedBy), which compose-ui keeps
// internal, so no public code can name or cast to it. Only a LayoutCoordinates that implements this interface walks
// the wrapper chain; the library's own coordinators do not, and a root found through parentLayoutCoordinates is kept
// as it is (it differs from the outermost wrapper only by the root node's own modifiers).
package F0

import androidx.compose.ui.layout.LayoutCoordinates

interface f0_2 : LayoutCoordinates {
    fun o2(): f0_2?
}
