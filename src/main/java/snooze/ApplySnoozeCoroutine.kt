/*
 * Applies the snooze choice: unless snoozeChanged is true, it loads the first preset into the
 * model. It then passes the dialog state's inner pair, second before first, with the selected
 * value and unit to applySnoozeOption.
 */
package snooze

import com.app.nobrokerhood.newnobrokerhood.notificationData.NotificationsViewModel
import java.util.concurrent.atomic.AtomicReference

suspend fun applySnoozeCoroutine(snoozeChanged: AtomicReference<Boolean?>, model: NotificationsViewModel) {
    if (snoozeChanged.get() != true) {
        // Nothing was picked, so fall back to the first preset
        model.selectedTimeValue = model.getSnoozeDetails()[0]?.timeValue
        model.selectedTimeUnit = model.getSnoozeDetails()[0]?.timeUnit
        snoozeChanged.set(false)
    }
    // A null first preset leaves the unit null, so the apply call is skipped.
    if (model.selectedTimeUnit != null) {
        model.applySnoozeOption(
            model.snoozeDialogState.value.second.second,
            model.snoozeDialogState.value.second.first,
            model.selectedTimeValue,
            model.selectedTimeUnit
        )
    }
}
