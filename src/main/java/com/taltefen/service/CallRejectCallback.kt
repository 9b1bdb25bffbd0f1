/*
 * Reacts to the outcome of rejecting a call through BeldeTro; both paths stop the ringing service,
 * so it ends whether or not the rejection succeeded.
 */
package com.taltefen.service

import com.beldetro.pro.core.Call
import com.beldetro.pro.core.BeldeTro
import com.beldetro.pro.exceptions.BeldeTroException
import util.AppLogger
import app.util.DoorUtilities
import analytics.CallEventType

class CallRejectCallback internal constructor(private val service: CometRingingService) :
    BeldeTro.CallbackListener<Call>() {
    override fun onError(e: BeldeTroException) {
        AppLogger.logInfo("BeldeTro", "call rejected exception $e")

        val sessionParams = DoorUtilities.getInstance().callSessionParams
        // Logged only when call session params exist; the service is stopped either way.
        if (sessionParams != null) {
            // Calling toString() on a null message stores the text "null" as the reason instead of
            // leaving the key out.
            sessionParams["reason"] = e.message.toString()
            DoorUtilities.getInstance().logEventWithParams(
                CallEventType.instance.callRejectFailedEvent,
                sessionParams
            )
        }

        service.stopSelf()
    }

    override fun onSuccess(call: Call?) {
        AppLogger.logInfo("BeldeTro", "call rejected" + call)
        // The rejected event is logged only when the service is not flagged as incoming; stopping
        // happens regardless.
        if (!service.incoming)
            DoorUtilities.getInstance()
                .logEventWithDefaults(CallEventType.instance.callRejectedEvent)
        service.stopSelf()
    }
}
