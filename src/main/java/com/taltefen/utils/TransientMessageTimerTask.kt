/*
 * Timer task that sends a transient message to a user's uid and stops itself and its timer once
 * the shared counter passes 15.
 */
package com.taltefen.utils

import com.beldetro.pro.models.User
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicReference

class TransientMessageTimerTask internal constructor(
    private val counter: AtomicReference<Int?>,
    private val user: User,
    private val timer: Timer
) : TimerTask() {
    override fun run() {
        // Every third tick re-sends the transient message
        if (counter.get()!! % 3 == 0) {
            CometUtils.getInstance().sendTransientMessageToCaller(user.uid)

        }

        // If the counter starts at 0, messages go out at 0, 3, 6, 9, 12 and 15, and the tick at 16
        // cancels.
        if (counter.get()!! > 15) {
            this.cancel()
            timer.cancel()
        }
        counter.set(counter.get()!! + 1)
    }
}
