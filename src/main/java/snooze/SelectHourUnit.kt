/*
 * A callback that passes the unit string "HOUR" to the supplied onSelect handler.
 */
package snooze

class SelectHourUnit(private val onSelect: (String) -> Unit) : () -> Unit {
    override fun invoke() {
        onSelect.invoke("HOUR")
    }
}
