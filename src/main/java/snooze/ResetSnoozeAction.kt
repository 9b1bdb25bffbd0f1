package snooze

import com.app.nobrokerhood.newnobrokerhood.notificationData.NotificationsViewModel
import kotlinx.coroutines.CoroutineScope as L_2

/**
 * Suspend form of closing the snooze dialog, with -1, -1 passed to toggleSnoozeDialog.
 */
class ResetSnoozeAction(private val model: NotificationsViewModel) : suspend (L_2) -> Unit {
    override suspend fun invoke(scope: L_2) {
        model.toggleSnoozeDialog(-1, -1)
    }
}
