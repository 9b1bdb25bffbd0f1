package snooze

import com.app.nobrokerhood.newnobrokerhood.notificationData.NotificationsViewModel
import kotlinx.coroutines.CoroutineScope as L_2
import gj.c0_2
import gj.i_2
import java.util.concurrent.atomic.AtomicReference

class ApplySnoozeAction(
    private val scope: L_2,
    private val snoozeChanged: AtomicReference<Boolean?>,
    private val model: NotificationsViewModel
) : () -> Unit {
    override fun invoke() {
        // Launches applySnoozeCoroutine in the given scope on the dispatcher from c0_2.b(), so the
        // click handler returns at once.
        i_2.d(
            scope,
            c0_2.b(),
            null,
            { applySnoozeCoroutine(snoozeChanged, model) },
            2,
            null
        )
    }
}
