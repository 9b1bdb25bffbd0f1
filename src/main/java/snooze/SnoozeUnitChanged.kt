/*
 * Stores the picked unit in the model and sets snoozeChanged, so applySnoozeCoroutine keeps this
 * choice instead of the first preset.
 */
package snooze

import com.app.nobrokerhood.newnobrokerhood.notificationData.NotificationsViewModel
import java.util.concurrent.atomic.AtomicReference

class SnoozeUnitChanged(
    private val snoozeChanged: AtomicReference<Boolean?>,
    private val model: NotificationsViewModel
) : (String) -> Unit {
    override fun invoke(it: String) {
        snoozeChanged.set(true)
        model.selectedTimeUnit = it
    }
}
