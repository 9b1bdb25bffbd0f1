/*
 * Loading and error flags plus NewTabCardItem entries, empty by default.
 */
package guards.viewstate

data class NewTabCardState(
    val isLoading: Boolean,
    val data: List<NewTabCardItem> = emptyList(),
    val isError: Boolean = false

)
