/*
 * A no-argument callback that calls the model's toggleSnoozeDialog with -1 for both arguments.
 */
package snooze

import com.app.nobrokerhood.newnobrokerhood.notificationData.NotificationsViewModel

class ResetSnooze(private val model: NotificationsViewModel) : () -> Unit {
    override fun invoke() {
        model.toggleSnoozeDialog(-1, -1)
    }
}
