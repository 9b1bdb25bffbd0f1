/*
 * Handles the BeldeTro reply with the number of users in a call. With two or more users it sends a
 * back-to-online status to the caller's uid when the service is not the receiver, or to the
 * receiver's uid otherwise, then posts a connected state event to the event bus. With fewer users
 * it stops the ongoing-call service.
 */
package com.taltefen.service

import com.beldetro.pro.core.Call
import com.beldetro.pro.core.BeldeTro
import com.beldetro.pro.exceptions.BeldeTroException
import com.beldetro.pro.models.User
import constants.CallConstants
import util.AppLogger
import v7.EventBus
import v7.ConnectionStateEvent

class UserCountCallback internal constructor(
    private val service: OngoingCallService,
    private val callerUser: User,
    private val call: Call,
    private val receiverUser: User
) : BeldeTro.CallbackListener<Int>() {
    override fun onSuccess(p0: Int?) {
        // A null count is read as 0, so it stops the service just as a count of 1 would.
        if ((p0 ?: 0) >= 2) {
            if (!service.isCallReceiver) {
                service.sendConnectionStatus(
                    callerUser.uid,
                    CallConstants.BACK_TO_ONLINE,
                    call.sessionId
                )
            } else {
                service.sendConnectionStatus(
                    receiverUser.uid,
                    CallConstants.BACK_TO_ONLINE,
                    call.sessionId
                )
            }

            EventBus.post(
                ConnectionStateEvent(
                    CallConstants.CONNECTED,
                    false,
                    1500L
                )
            )
        } else {
            service.stopSelf()
        }
    }

    /**
     * An error is only logged, so the service keeps running and no state event is posted.
     */
    override fun onError(p0: BeldeTroException?) {
        AppLogger.logInfo(
            OngoingCallService.TAG,
            "Error while getting the users count in a call ${p0?.localizedMessage}"
        )
    }
}
