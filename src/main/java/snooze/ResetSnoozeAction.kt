/*
 * A suspending callback that ignores its CoroutineScope argument and calls toggleSnoozeDialog(-1,
 * -1) directly in the caller's coroutine.
 */
package snooze

import com.app.nobrokerhood.newnobrokerhood.notificationData.NotificationsViewModel
import kotlinx.coroutines.CoroutineScope

class ResetSnoozeAction(private val model: NotificationsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.toggleSnoozeDialog(-1, -1)
    }
}
