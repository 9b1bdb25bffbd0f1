package com.taltefen.broadcast_receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.beldetro.pro.core.BeldeTro
import util.AppLogger
import v7.CallStopEvent
import v7.EventBus
import v7.RejectEvent

/**
 * The call notifications' buttons: "Decline" rejects the ringing incoming call, "DismissCall" cancels the ringing
 * outgoing one, "EndOngoingCall" ends the running call.
 */
class VoipNotificationAction : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        AppLogger.log("VoipNotificationAction", "action ${intent.action}")
        when (intent.action) {
            "Decline" -> EventBus.post(RejectEvent("rejected"))
            "DismissCall" -> EventBus.post(RejectEvent("cancelled"))
            "EndOngoingCall" -> EventBus.post(CallStopEvent(BeldeTro.getActiveCall()))
        }
    }
}
