/*
 * A callback that passes the unit string "DAY" to the supplied onSelect handler.
 */
package snooze

class SelectDayUnit(private val onSelect: (String) -> Unit) : () -> Unit {
    override fun invoke() {
        onSelect.invoke("DAY")
    }
}
