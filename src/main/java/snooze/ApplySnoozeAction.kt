package snooze

import com.app.nobrokerhood.newnobrokerhood.notificationData.NotificationsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicReference

class ApplySnoozeAction(
    private val scope: CoroutineScope,
    private val snoozeChanged: AtomicReference<Boolean?>,
    private val model: NotificationsViewModel
) : () -> Unit {
    override fun invoke() {
        // Launches applySnoozeCoroutine in the given scope on Dispatchers.IO, so the
        // click handler returns at once.
        scope.launch(Dispatchers.IO) { applySnoozeCoroutine(snoozeChanged, model) }
    }
}
