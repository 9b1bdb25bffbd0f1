package home

/**
 * What the home grid asks of the screen hosting it: whether the resident may use a tile, and the
 * screen-level actions a tile can start.
 */
interface GridClickHandler {
    /** False while the resident's flat is not yet approved; tiles then do nothing. */
    fun isAllowed(): Boolean

    /** True when the resident's access is blocked. */
    fun isBlocked(): Boolean

    fun openSearch()

    /** Tells the resident that the flat's approval is still pending. */
    fun showApprovalPending()
}
