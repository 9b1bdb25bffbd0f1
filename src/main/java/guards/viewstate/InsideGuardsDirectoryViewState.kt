/*
 * View-state for the inside directory; guardsList mixes area objects and guards, which is why it
 * is typed Any.
 */
package guards.viewstate

data class InsideGuardsDirectoryViewState(
    val shimmerLoading: Boolean = false,
    val showErrorView: Boolean = false,
    val showContentView: Boolean = false,
    val showEmptyView: Boolean = false,
    val isLoading: Boolean = false,
    val guardsList: List<Any>? = null
)
