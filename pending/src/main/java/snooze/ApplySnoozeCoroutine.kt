package snooze

import com.app.nobrokerhood.newnobrokerhood.notificationData.NotificationsViewModel
import java.util.concurrent.atomic.AtomicReference

/**
 * Runs when the user applies the snooze; an empty preset list makes index 0 throw.
 */
suspend fun applySnoozeCoroutine(snoozeChanged: AtomicReference<Boolean?>, model: NotificationsViewModel) {
    if (snoozeChanged.get() != true) {
        // Nothing was picked, so fall back to the first preset
        model.setSelectedTimeValue(model.getSnoozeDetailsList()[0]?.timeValue)
        model.setSelectedTimeUnit(model.getSnoozeDetailsList()[0]?.timeUnit)
        // Storing false keeps the flag non-null but still not true, so later runs fall back again.
        snoozeChanged.set(false)
    }
    // With no unit, nothing is applied; the value may still be null here.
    if (model.getSelectedTimeUnit() != null) {
        model.applySnoozeOption(
            model.getSnoozeDialogState().getValue_2().second.second,
            model.getSnoozeDialogState().getValue_2().second.first,
            model.getSelectedTimeValue(),
            model.getSelectedTimeUnit()
        )
    }
}
