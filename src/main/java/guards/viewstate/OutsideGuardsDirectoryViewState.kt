/*
 * View-state for the outside directory; guardsList holds the response's GuardOutside items exactly
 * as returned, with no grouping by area.
 */
package guards.viewstate

import com.app.nobrokerhood.models.GuardOutside

data class OutsideGuardsDirectoryViewState(
    val shimmerLoading: Boolean = false,
    val showErrorView: Boolean = false,
    val showContentView: Boolean = false,
    val showEmptyView: Boolean = false,
    val isLoading: Boolean = false,
    val guardsList: List<GuardOutside>? = null
)
