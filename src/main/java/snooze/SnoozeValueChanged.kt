/*
 * Checks typed snooze amounts against the current unit, ignoring case: HOUR accepts 1 to 23 and
 * DAY accepts 1 to 30. Accepted numbers set the value and snoozeChanged.
 */
package snooze

import com.app.nobrokerhood.newnobrokerhood.notificationData.NotificationsViewModel
import java.util.concurrent.atomic.AtomicReference

class SnoozeValueChanged(
    private val model: NotificationsViewModel,
    private val snoozeChanged: AtomicReference<Boolean?>
) : (String) -> Unit {
    override fun invoke(it: String) {
        // Clearing the field nulls the value but leaves snoozeChanged as it was.
        if (it.length == 0) {
            model.selectedTimeValue = null
        } else if (model.selectedTimeUnit?.equals("HOUR", true) == true &&
            it.toIntOrNull() in 1 until 24
        ) {
            snoozeChanged.set(true)
            model.selectedTimeValue = it.toInt()
        } else if (model.selectedTimeUnit?.equals("DAY", true) == true &&
            it.toIntOrNull() in 1 until 31
        ) {
            snoozeChanged.set(true)
            model.selectedTimeValue = it.toInt()
        }
    }
}
