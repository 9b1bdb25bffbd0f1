package com.taltefen.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Build
import android.telecom.TelecomManager
import androidx.core.content.ContextCompat
import app.util.DoorUtilities
import com.app.nobrokerhood.app.DoorAppController
import com.beldetro.pro.constants.BeldeTroConstants
import com.beldetro.pro.core.BeldeTro
import com.beldetro.pro.core.Call
import com.beldetro.pro.exceptions.BeldeTroException
import com.beldetro.pro.models.TransientMessage
import com.beldetro.pro.models.User
import com.google.firebase.messaging.FirebaseMessaging
import com.taltefen.service.CometRingingService
import com.taltefen.service.OngoingCallService
import constants.CallConstants
import org.json.JSONObject
import util.AppLogger
import v7.EventBus
import v7.PingEvent
import v7.ShowNotificationEvent
import v7.StatusEvent
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The app's side of the intercom calls (chat SDK calls): placing a call, the ringing and ongoing call services, the
 * pings both sides send while a call rings or runs, the phone's own calls, and the push token.
 */
class CometUtils private constructor() {

    private val endCallUiShown = AtomicBoolean(false)

    /** Places an audio call from [callerId] to [calleeId] ([name], [subtitle] and [avatar] describe the callee) and rings. */
    fun callFromBeldeTro(name: String?, callerId: String, calleeId: String, subtitle: String?, avatar: String?, role: String?) {
        val context = DoorAppController.getInstance().applicationContext
        val metadata = JSONObject().apply {
            put(CallConstants.KEY_NAME_OUT, name.orEmpty())
            put(CallConstants.KEY_TITLE_OUT, subtitle.orEmpty())
            put(CallConstants.RECEIVER_DISPLAY_NAME, name.orEmpty())
            put(CallConstants.RECEIVER_SUBTITLE, subtitle.orEmpty())
            put(CallConstants.OUTGOING_AVATAR_KEY, avatar.orEmpty())
            put(CallConstants.KEY_NAME_IN, DoorUtilities.getInstance().getUserName(context).orEmpty())
            put(CallConstants.ROLE_KEY, role ?: "RESIDENT")
        }
        val call = Call(
            UUID.randomUUID().toString(),
            User(callerId, DoorUtilities.getInstance().getUserName(context).orEmpty()),
            User(calleeId, name.orEmpty()),
            calleeId,
            "audio",
            BeldeTroConstants.RECEIVER_TYPE_USER
        )
        call.metadata = metadata
        BeldeTro.initiateCall(call, object : BeldeTro.CallbackListener<Call>() {
            override fun onSuccess(result: Call) {
                AppLogger.logInfo(TAG, "call initiated: $result")
                CometRingingService.currentCall = result
                startService(context, Intent(context, CometRingingService::class.java).putExtra("callType", "OUTGOING"))
            }

            override fun onError(e: BeldeTroException) {
                AppLogger.logInfo(TAG, "call could not be placed: ${e.message}")
                DoorUtilities.getInstance().showUniqueAlert(e.message ?: "Call failed", context)
            }
        })
    }

    /** Starts the service that runs the accepted call. */
    fun startOngoingCallService(context: Context) {
        startService(context, Intent(context, OngoingCallService::class.java))
    }

    @Suppress("DEPRECATION")
    fun isMyServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
        return manager.getRunningServices(Int.MAX_VALUE).any { it.service.className == serviceClass.name }
    }

    fun clearNotification(context: Context, notificationId: Int) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.cancel(notificationId)
    }

    /** Set while the incoming-call notification shows "end your phone call first" instead of the accept button. */
    fun isEndCallUiShown(): AtomicBoolean = endCallUiShown

    /** Once the phone's own call is over, the incoming-call notification is posted again with its accept button. */
    fun checkAndUpdateIncomingCallNotification() {
        if (endCallUiShown.get() && !isAudioInCallMode()) {
            endCallUiShown.set(false)
            EventBus.post(ShowNotificationEvent())
        }
    }

    /** The uid of the other side of [call], seen from the signed-in person; "" without a call. */
    fun getOppositeUserUid(call: Call?): String {
        if (call == null) return ""
        val me = DoorUtilities.getInstance().getPersonId(DoorAppController.getInstance().applicationContext)
        val initiator = (call.callInitiator as? User)?.uid.orEmpty()
        val receiver = (call.callReceiver as? User)?.uid.orEmpty()
        return if (initiator == me) receiver else initiator
    }

    /** Tells the other side of the running call that this side is still in it. */
    fun pingOppositeUser(call: Call?, uid: String) {
        if (call == null || uid.isEmpty()) return
        sendTransientMsg(uid, JSONObject().put(KEY_PING, true).put(CallConstants.SESSION_ID, call.sessionId))
    }

    /** The receiving side tells the caller that the call rings. */
    fun sendTransientMessageToCaller(uid: String) {
        sendTransientMsg(uid, JSONObject().put(KEY_STATUS, CallConstants.STATUS_RINGING))
    }

    fun sendTransientMessageToInitiator(call: Call) {
        (call.callInitiator as? User)?.uid?.let { sendTransientMessageToCaller(it) }
    }

    fun sendTransientMsg(uid: String, data: JSONObject) {
        BeldeTro.sendTransientMessage(TransientMessage(uid, BeldeTroConstants.RECEIVER_TYPE_USER, data))
    }

    /** Hears the other side's transient messages: a status goes out as a StatusEvent, anything else as a ping. */
    fun listenToTransientMessages() {
        BeldeTro.addMessageListener(TRANSIENT_LISTENER, object : BeldeTro.MessageListener() {
            override fun onTransientMessageReceived(message: TransientMessage) {
                val data = message.data
                if (data != null && data.has(KEY_STATUS)) {
                    EventBus.post(StatusEvent(data.optString(KEY_STATUS)))
                } else {
                    EventBus.post(PingEvent())
                }
            }
        })
    }

    /** A call push: the active call, when it is for this person and not ringing yet, starts ringing. */
    fun handlePushMessageReceived(context: Context, data: Map<String, String>?) {
        AppLogger.logInfo(TAG, "push received: ${data?.keys}")
        val call = BeldeTro.getActiveCall() ?: return
        val me = DoorUtilities.getInstance().getPersonId(context)
        if ((call.callReceiver as? User)?.uid == me && !isMyServiceRunning(context, CometRingingService::class.java)) {
            CometRingingService.currentCall = call
            startService(context, Intent(context, CometRingingService::class.java).putExtra("callType", "INCOMING"))
        }
    }

    /** Hands the device's push token to the chat SDK, so calls can reach this device. */
    fun pushFcmToBeldetro() {
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            if (!token.isNullOrEmpty()) BeldeTro.registerTokenForPushNotification(token, PushTokenListener())
        }
    }

    /** Records an event of a feature (for example the pinless gate flow); there is no cloud log here, so it goes to the app log. */
    fun startLogToCloudFunction(feature: String, type: String, data: Any?) {
        AppLogger.logInfo("$feature/$type", data.toString())
    }

    private fun startService(context: Context, intent: Intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) context.startForegroundService(intent)
        else context.startService(intent)
    }

    companion object {
        private const val TAG = "CometUtils"
        private const val TRANSIENT_LISTENER = "DoorAppControllerTransientListener"
        private const val KEY_PING = "ping"
        private const val KEY_STATUS = "status"

        @SuppressLint("StaticFieldLeak")
        private val instance = CometUtils()

        @JvmStatic
        fun getInstance(): CometUtils = instance

        /** Whether a chat call rings or runs on this device. */
        @JvmStatic
        fun isInCall(context: Context): Boolean =
            BeldeTro.getActiveCall() != null ||
                instance.isMyServiceRunning(context, CometRingingService::class.java) ||
                instance.isMyServiceRunning(context, OngoingCallService::class.java)

        @JvmStatic
        fun isCallInProgress(context: Context): Boolean = isInCall(context)

        /** Whether the phone itself is in a call (a normal phone call, not a chat call). */
        @JvmStatic
        fun isAudioInCallMode(): Boolean {
            val audio = DoorAppController.getInstance().applicationContext.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
            return audio?.mode == AudioManager.MODE_IN_CALL
        }

        @JvmStatic
        fun hasAnswerCallsPermission(): Boolean =
            Build.VERSION.SDK_INT < Build.VERSION_CODES.O ||
                ContextCompat.checkSelfPermission(
                    DoorAppController.getInstance().applicationContext, Manifest.permission.ANSWER_PHONE_CALLS
                ) == PackageManager.PERMISSION_GRANTED

        /** Ends the phone's own call (Android 9 and later, with the answer-calls permission). */
        @JvmStatic
        @SuppressLint("MissingPermission")
        fun endTelecomCall() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || !hasAnswerCallsPermission()) return
            val telecom = DoorAppController.getInstance().applicationContext.getSystemService(Context.TELECOM_SERVICE) as? TelecomManager
            try {
                @Suppress("DEPRECATION")
                telecom?.endCall()
            } catch (e: SecurityException) {
                AppLogger.logInfo(TAG, "endCall refused: ${e.message}")
            }
        }
    }
}
