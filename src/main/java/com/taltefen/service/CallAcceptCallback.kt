/*
 * Reacts to the outcome of accepting a call through BeldeTro. On success it first ends the telecom
 * call if audio is already in call mode, then starts the ongoing-call service from the ringing
 * service and logs an accepted event. On error it logs an accept-failed event with the shared
 * session params, adding the exception message as the reason.
 */
package com.taltefen.service

import com.beldetro.pro.core.Call
import com.beldetro.pro.core.BeldeTro
import com.beldetro.pro.exceptions.BeldeTroException
import com.taltefen.utils.CometUtils
import util.AppLogger
import app.util.DoorUtilities
import analytics.CallEventType

class CallAcceptCallback internal constructor(private val service: CometRingingService) :
    BeldeTro.CallbackListener<Call>() {
    override fun onSuccess(call: Call) {
        if (com.taltefen.utils.CometUtils.isAudioInCallMode()) {
            com.taltefen.utils.CometUtils.endTelecomCall()
        }
        AppLogger.logInfo("OutgoingCallService", call.toString())
        // Both flags live on OngoingCallService itself, so they are reset here before that service
        // is started.
        OngoingCallService.muted = false
        OngoingCallService.speakerOn = false
        CometUtils.getInstance().startOngoingCallService(service)

        DoorUtilities.getInstance().logEventWithDefaults(CallEventType.instance.callAcceptedEvent)
    }

    override fun onError(e: BeldeTroException) {
        AppLogger.logDebug("OutgoingCallService", "onErrorAccept: ${e.message} ${e.code}")

        val sessionParams = DoorUtilities.getInstance().callSessionParams
        e.message?.let { sessionParams!!["reason"] = it }
        DoorUtilities.getInstance()
            .logEventWithParams(CallEventType.instance.callAcceptFailedEvent, sessionParams)
    }
}
