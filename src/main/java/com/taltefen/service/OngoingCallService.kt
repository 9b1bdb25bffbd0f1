/*
 * Runs an active call as a foreground service. On creation it takes the library's active call,
 * reads the display details, posts an ongoing-call notification, opens the call screen for the
 * initiating side and joins the session using parameters built by the call screen. Library
 * callbacks, event-bus subscriptions and a connection listener all lead into endCall. endCall ends
 * each of its paths with stopSelf, the remote path from inside its callbacks. A one-second ping
 * timer pings the other party and ends the call when no PingEvent has arrived for over 25 seconds.
 * A separate clock timer, restarted once two participants are counted, writes the elapsed time
 * into the shared pendingMessage. onDestroy removes every registration and posts FinishEvent.
 */
package com.taltefen.service

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.telephony.TelephonyManager
import android.widget.Toast
import androidx.core.app.NotificationCompat
import com.app.nobrokerhood.R
import com.app.nobrokerhood.app.DoorAppController
import com.beldetro.pro.core.Call
import com.beldetro.pro.core.BeldeTro
import com.beldetro.pro.exceptions.BeldeTroException
import com.beldetro.pro.models.AudioMode
import com.beldetro.pro.models.User
import com.taltefen.activities.FeedbackDialogActivity
import com.taltefen.activities.OngoingCallActivity
import com.taltefen.broadcast_receivers.VoipNotificationAction
import com.taltefen.utils.CometUtils
import constants.CallConstants
import analytics.CallEventType
import j8.PhoneCallbacks
import j8.PhoneListeners
import org.json.JSONObject
import util.AppHelper
import util.AppLogger
import v7.CallStopEvent
import v7.ConnectionEvent
import v7.ConnectionStateEvent
import v7.EventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import v7.FinishEvent
import v7.ParticipantEvent
import v7.PingEvent
import v7.ShowCallUiEvent
import v7.UserListEvent
import java.util.Timer
import java.util.TimerTask

/**
 * Not bindable, since onBind returns null. The service is started, stays in the foreground through
 * showOngoingNotification, and finishes only through stopSelf or an external stop.
 */
class OngoingCallService : Service() {

    /**
     * Timer that advances seconds and minutes once a second. At most one exists at a time, because
     * startClockTimer cancels any previous timer before creating a new one.
     */
    private var clockTimer: Timer? = null
    /**
     * Elapsed call time, split into seconds (0 to 59) and minutes. The clock timer thread changes
     * them. They are reset when two participants are counted and again in onDestroy, and
     * sendConnectionStatus sends them out.
     */
    var seconds = 0
    var minutes = 0

    private var telephonyManager: TelephonyManager? = null

    /**
     * Created in startPingTimer and cancelled in stopPingTimer. pingTask is the one task it runs.
     */
    private var pingTimer: Timer? = null
    private var pingTask: TimerTask? = null
    /**
     * Counts ping-timer ticks, one per second. Its multiples of 5 and 25 decide when to ping and
     * when to check for a timeout.
     */
    internal var pingCounter = 0

    private var notificationManager: NotificationManager? = null
    /**
     * True when the signed-in person is the call's receiver, as set by loadCallDetails. It chooses
     * which metadata keys label the call and whether the call screen opens right away.
     */
    var isCallReceiver = false
        private set
    /**
     * Cleared whenever the call ends through a library callback and set when the user list
     * updates. It is handed to the call screen in showCallUi.
     */
    var participantsJoined = false
    /**
     * Records whether the last joinSession found the call screen alive. While it is false, each
     * ConnectionEvent retries the join.
     */
    var isActivityReady = false
        private set

    /**
     * Assigned in onCreate only when an active call exists. Every later reader, such as
     * loadCallDetails and dispatchParticipantEvent, runs after that assignment.
     */
    lateinit var call: Call
    /**
     * Used both for startForeground and when clearing the notification in onDestroy and
     * buildNotificationIntent.
     */
    private val notificationId = 193
    private var callerName = ""
    private var subtitle = ""
    private var extraText = ""
    /**
     * Starts at construction time, so the 25-second timeout is measured from service creation
     * until the first PingEvent arrives.
     */
    var lastPingTime = System.currentTimeMillis()

    /**
     * Holds all event-bus subscriptions so onDestroy can dispose them in one call.
     */
    private val eventDisposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Companion fields outlive any single service instance. Their values stay set across calls for
     * the life of the process unless changed elsewhere.
     */
    companion object {
        internal val TAG: String = javaClass.name

        var muted = false
        var speakerOn = false

        // Set to true the first time showFeedbackOnce runs. Nothing in this class sets it back to
        // false.
        var feedbackShown = false
        // Written by the clock timer as minutes and seconds joined by a colon, for example "03 :
        // 07".
        var pendingMessage = ""
    }

    /**
     * Joins the call session. This works only while the call screen exists, because that screen
     * builds the call parameters. The listener routes joins into the participant count check, and
     * routes errors, departures and call ends into endCall.
     */
    internal fun joinSession(sid: String) {
        try {
            val activeCall = OngoingCallActivity.activity

            // The call screen is not created yet. The flag records this so that a later
            // ConnectionEvent calls joinSession again.
            if(activeCall == null){
                AppLogger.log(TAG, "activity is not ready")
                isActivityReady = false
                return
            }
            isActivityReady = true

            val callSettings = activeCall.buildCallParams(sid)
            BeldeTro.startCall(callSettings, object : BeldeTro.OngoingCallListener() {
                override fun onUserJoined(user: User?) {
                    AppHelper.getInstance2()
                        .logEventWithDefaults(CallEventType.userJoined())
                    user?.uid?.let { AppLogger.logInfo("beldetro", "onUserJoined : $it") }
                    // Asks the server for the participant count and restarts the clock only when
                    // at least two are present.
                    checkParticipantCount(user)
                }

                override fun onError(e: BeldeTroException) {
                    AppHelper.getInstance2()
                        .logEventWithReason(CallEventType.startError(), e.message ?: "")
                    e.message?.let { AppLogger.logInfo("onstartcallError: ", it) }
                    AppLogger.log(TAG, "on error")
                    // An error, a departing user or the call ending all take the same path: clear
                    // the joined flag and end the call, which also stops the service.
                    participantsJoined = false
                    endCall()
                }

                override fun onUserLeft(user: User?) {
                    AppLogger.log(TAG, "onUserLeft")
                    user?.uid?.let {
                        AppLogger.logInfo("user: ", it)
                    }
                    participantsJoined = false
                    endCall()
                }

                override fun onCallSwitchedToVideo(
                    sessionId: String?,
                    initiator: User?,
                    receiver: User?
                ) {
                    AppLogger.log("beldetro", "onCallSwitchedToVideo")
                }

                override fun onUserListUpdated(userList: MutableList<User>?) {
                    AppLogger.logInfo("beldetro", "onUserListUpdated: $userList")
                    // A user-list update counts as participants having joined. The list is
                    // forwarded on the event bus as it is.
                    participantsJoined = true
                    EventBus.post(UserListEvent(userList))
                }

                override fun onCallEnded(call: Call?) {
                    AppLogger.logInfo("beldetro", "onCallEnded:...")
                    participantsJoined = false
                    AppHelper.getInstance2()
                        .logEventWithDefaults(CallEventType.callEnded())
                    endCall()
                }

                override fun onAudioModesUpdated(audioModes: MutableList<AudioMode>?) {
                    AppLogger.logInfo("beldetro", "onAudioModesUpdated: $audioModes")
                }

                override fun onRecordingStarted(user: User?) {
                    AppLogger.log("beldetro", "onRecordingStarted")
                }

                override fun onRecordingStopped(user: User?) {
                    AppLogger.log("beldetro", "onRecordingStopped")
                }

                override fun onUserMuted(user: User?, muteduser: User?) {
                    AppLogger.log("beldetro", "onUserMuted")
                }
            }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // ─────────────────────────────────────────────
    // Phone State Handling
    // ─────────────────────────────────────────────

    private fun attachPhoneListener() {
        // Removes any earlier registration first, so calling this again does not register the same
        // listener twice.
        detachPhoneListener()
        try {
            val tm = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
            telephonyManager = tm
            // On API 31 and above a TelephonyCallback runs on the main executor. Older versions
            // use the listen method. Any failure is logged and the service keeps running.
            if (Build.VERSION.SDK_INT >= 31) {
                tm.registerTelephonyCallback(
                    mainExecutor,
                    PhoneCallbacks.get()
                )
            } else {
                (@Suppress("DEPRECATION")
                tm.listen(PhoneListeners.get(), 1))
            }
        } catch (e: Exception) {
            AppHelper.getInstance2()
                .logEventWithReason("telephone_attach_failed", e.message ?: "")
            AppLogger.logInfo(TAG, "TelephoneLister attachment failed")
            e.printStackTrace()
        }
    }

    internal fun checkPingTimeout() {
        // Stops the service when the library no longer holds an active call. Otherwise it ends the
        // call once more than 25000 ms have passed since lastPingTime.
        val call: Call? = BeldeTro.getActiveCall()
        if (call == null)
            stopSelf()

        if (call != null) {
            // For example, if the last PingEvent arrived 26 seconds ago, 26000 is greater than
            // 25000, so a call-ended event is logged with the no-ping reason and endCall runs.
            if (System.currentTimeMillis() - lastPingTime > 25000) {
                val map = AppHelper.getInstance2().callSessionParams!!
                map["reason"] = "Call ended, no ping received for 25 seconds"
                AppHelper.getInstance2().logEventWithParams(CallEventType.callEnded(), map)
                endCall()
            }
        }
    }

    internal fun endCall() {
        val context = this
        // Has three outcomes. With no active call, or with no Wi-Fi or mobile connection, it stops
        // at once. Otherwise it asks the library to end the session and stops in both the success
        // and the error callback.
        if (BeldeTro.getActiveCall() != null) {
            if (AppHelper.getInstance2().isOnWifiOrMobile(context)) {
                BeldeTro.endCall(
                    BeldeTro.getActiveCall().sessionId,
                    object : BeldeTro.CallbackListener<Call>() {
                        override fun onSuccess(call: Call?) {
                            AppLogger.log(TAG, "Call Ended")
                            AppHelper.getInstance2()
                                .logEventWithDefaults(CallEventType.callEnded())
                            context.stopSelf()
                        }

                        override fun onError(e: BeldeTroException) {
                            AppLogger.log(TAG, "Error in endcall " + e.message)
                            AppHelper.getInstance2()
                                .logEventWithReason(
                                    CallEventType.endError(),
                                    e.message ?: ""
                                )
                            context.stopSelf()
                            e.printStackTrace()
                        }
                    })
            } else
                context.stopSelf()
        } else
            context.stopSelf()
    }

    // ─────────────────────────────────────────────
    // BeldeTro Event handling
    // ─────────────────────────────────────────────

    private fun loadCallDetails() {
        try {
            // The receiver and initiator come from CometRingingService.currentCall, while the
            // metadata comes from this service's own call. If either user is null, the cast
            // throws, the exception is caught, and the name fields keep their earlier values.
            val call = CometRingingService.currentCall
            val user = call?.callReceiver as User

            val call1: Call? = CometRingingService.currentCall
            val user1 = call1?.callInitiator as User
            val callJo: JSONObject? = this.call.metadata
            // When the local person is the receiver, the notification shows the initiator's name
            // with CALLER_* metadata. Otherwise it shows the receiver's name with RECEIVER_*
            // metadata.
            isCallReceiver = user.uid == AppHelper.getInstance2().getPersonId(this)
            if (isCallReceiver) {
                callerName = user1.name
                if (callJo != null && callJo.has(CallConstants.CALLER_SUBTITLE))
                    subtitle = callJo.getString(CallConstants.CALLER_SUBTITLE)
                if (callJo != null && callJo.has(CallConstants.CALLER_DETAILS))
                    extraText = callJo.getString(CallConstants.CALLER_DETAILS)
                if (callJo != null && callJo.has(CallConstants.CALLER_DISPLAY_NAME)) {
                    // A display name from metadata replaces the user name only when it is
                    // non-empty. An empty string keeps the name taken from the user.
                    if (callJo.getString(CallConstants.CALLER_DISPLAY_NAME).length > 0)
                        callerName = callJo.getString(CallConstants.CALLER_DISPLAY_NAME)
                }
            } else {
                callerName = user.name
                if (callJo != null && callJo.has(CallConstants.RECEIVER_SUBTITLE))
                    subtitle = callJo.getString(CallConstants.RECEIVER_SUBTITLE)
                if (callJo != null && callJo.has(CallConstants.RECEIVER_DETAILS))
                    extraText = callJo.getString(CallConstants.RECEIVER_DETAILS)
                if (callJo != null && callJo.has(CallConstants.RECEIVER_DISPLAY_NAME)) {
                    if (callJo.getString(CallConstants.RECEIVER_DISPLAY_NAME).length > 0)
                        callerName = callJo.getString(CallConstants.RECEIVER_DISPLAY_NAME)
                }
            }
        } catch (e: Exception) {
            AppLogger.log(TAG, "Error in initialization")
            e.printStackTrace()
        }

    }

    // ─────────────────────────────────────────────
    // Event Subscriptions
    // ─────────────────────────────────────────────

    private fun subscribeToEvents() {
        // Every subscription subscribes on the io scheduler and delivers on the main thread, so
        // these handlers run on the main thread. Errors are only printed.
        eventDisposables.add(
            EventBus.observe(ConnectionEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::dispatchParticipantEvent, { error -> error.printStackTrace() })

        )
        eventDisposables.add(
            EventBus.observe(CallStopEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::dispatchStopEvent, { error -> error.printStackTrace() })
        )
        // Each PingEvent refreshes lastPingTime. The ping timer reads that value to decide whether
        // the call has timed out.
        eventDisposables.add(
            EventBus.observe(PingEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ lastPingTime = System.currentTimeMillis() }, { error -> error.printStackTrace() })
        )
        // Shows the call screen for whatever call the library holds when the event arrives.
        // showCallUi ignores the event if that call is null.
        eventDisposables.add(
            EventBus.observe(ShowCallUiEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showCallUi(BeldeTro.getActiveCall()) }, { error -> error.printStackTrace() })
        )
    }

    /**
     * Connection events matter only while the earlier join found no call screen. In that case the
     * join is retried with the stored call's session id.
     */
    private fun dispatchParticipantEvent(event: Any){
        if(!isActivityReady){
            joinSession(call.sessionId)
        }    }

    /**
     * A stop event without a call just stops the service. An event that carries a call goes
     * through endCall, so the session is ended remotely first when a connection exists.
     */
    private fun dispatchStopEvent(event: Any) {
        val callStopEvent = event as CallStopEvent
        AppLogger.log(TAG, "Call-> ${callStopEvent.call}")
        if (callStopEvent.call == null)
            stopSelf()
        else
            endCall()
    }

    // ─────────────────────────────────────────────
    // Phone Listener Cleanup
    // ─────────────────────────────────────────────

    private fun detachPhoneListener() {
        // Mirrors attachPhoneListener. It uses the same API-level split and the same callback and
        // listener objects returned by their get methods.
        val tm = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
        telephonyManager = tm
        if (Build.VERSION.SDK_INT >= 31) {
            telephonyManager?.unregisterTelephonyCallback(
                PhoneCallbacks.get()
            )
        } else {
            (@Suppress("DEPRECATION")
            telephonyManager?.listen(PhoneListeners.get(), 0))
        }
    }

    // ─────────────────────────────────────────────
    // BeldeTro Messaging
    // ─────────────────────────────────────────────

    internal fun sendConnectionStatus(uid: String, senderType: String, statusText: String) {
        try {
            // The payload marks the sender type as a key set to true, puts statusText under the
            // SESSION_ID key, and adds the current clock values, then sends them as a transient
            // message to uid.
            val payload = JSONObject()
            payload.put(senderType, true)
            payload.put(CallConstants.SESSION_ID, statusText)
            payload.put("sec", seconds)
            payload.put("min", minutes)
            CometUtils.getInstance().sendTransientMsg(uid, payload)
        } catch (e: Exception) {
            AppLogger.log(TAG, "exception in updateconectionstatus " + e.message)
        }
    }

    // ─────────────────────────────────────────────
    // Notifications and Foreground Service
    // ─────────────────────────────────────────────

    @SuppressLint("LaunchActivityFromNotification")
    private fun showOngoingNotification() {
        // Cancels notification id 2 before this service posts its own notification, then keeps the
        // manager for later use in buildNotificationIntent.
        this.notificationManager =
            (applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager).also { manager ->
                manager.cancel(2)
            }
        val context = DoorAppController.getInstance().applicationContext
        // Tapping the notification reopens the call screen for the library's active call. The
        // final true argument is passed to buildIntent as given.
        val resultPendingIntent = PendingIntent.getActivity(
            this,
            0,
            OngoingCallActivity.buildIntent(context, BeldeTro.getActiveCall(), true),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // On Android S and above a PendingIntent must declare its mutability, so this branch adds
        // FLAG_MUTABLE. Older versions take only FLAG_UPDATE_CURRENT.
        val delPendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(
                applicationContext,
                0,
                buildNotificationIntent("EndOngoingCall"),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
        } else {
            PendingIntent.getBroadcast(
                applicationContext,
                0,
                buildNotificationIntent("EndOngoingCall"),
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        // Posted on channel "2" and marked ongoing with the call category. The title joins
        // callerName and subtitle, which loadCallDetails must have filled in first.
        val notification = NotificationCompat.Builder(this, "2").apply {
            setOngoing(true)
            setSmallIcon(R.drawable.call_loading)
            setColor(resources.getColor(R.color.blue_bg_color))
            setContentTitle("$callerName - $subtitle")
            setContentText("Ongoing voice call")
            addAction(R.drawable.ic_call_end_purple_24dp, "End call", delPendingIntent)
            setShowWhen(true)
            setPriority(NotificationCompat.PRIORITY_DEFAULT)
            setContentIntent(resultPendingIntent)
            setCategory(NotificationCompat.CATEGORY_CALL)
        }.build()
        // From Q on, the foreground type is declared as a phone call. Earlier versions use the
        // two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(
                this.notificationId,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL
            )
        } else {
            startForeground(this.notificationId, notification)
        }
    }

    @SuppressLint("LaunchActivityFromNotification")
    private fun startForegroundCall() {
        // The notification is posted first so the service is in the foreground before the
        // initiating side's call screen opens. The receiver side gets the screen through a
        // ShowCallUiEvent instead.
        showOngoingNotification()
        if (!isCallReceiver)
            showCallUi(this.call)
    }

    /**
     * Passes the current role, labels and joined flag to the call screen. A null call does
     * nothing.
     */
    internal fun showCallUi(call: Call?) {
        if (call != null) {
            OngoingCallActivity.showCall(
                this,
                call,
                isCallReceiver,
                callerName,
                subtitle,
                extraText,
                participantsJoined
            )
        }
    }

    /**
     * Builds the broadcast intent for the notification's end-call action. With an active call, the
     * session id and type become extras and title becomes the action. Without one, the intent gets
     * only the new-task flag and this service's notification is cancelled.
     */
    fun buildNotificationIntent(title: String): Intent {
        val hangupIntent = Intent(applicationContext, VoipNotificationAction::class.java)
        try {
            if (BeldeTro.getActiveCall() != null) {
                hangupIntent.putExtra(CallConstants.SESSION_ID, BeldeTro.getActiveCall().sessionId)
                hangupIntent.putExtra("type", BeldeTro.getActiveCall().type)
                hangupIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                hangupIntent.action = title
            } else {
                hangupIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // The non-null assertion depends on call order. showOngoingNotification assigns
                // notificationManager before it builds this intent. Any exception thrown here is
                // caught.
                notificationManager!!.cancel(this.notificationId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return hangupIntent
    }

    // ─────────────────────────────────────────────
    // Ping Timer
    // ─────────────────────────────────────────────

    // Pings the other party every 5 ticks and checks for a 25 second ping timeout every 25 ticks.
    fun startPingTimer() {
        // The opposite user's id is resolved once when the timer starts and reused for every later
        // ping.
        val oppositeId = CometUtils.getInstance().getOppositeUserUid(BeldeTro.getActiveCall())
        pingTimer = Timer()
        pingTask = object : TimerTask() {
            override fun run() {
                // The log shows the counter value before the increment, while the checks below use
                // the value after it. So pings go out on ticks 5, 10, 15 and so on, and timeout
                // checks happen on ticks 25, 50 and so on.
                AppLogger.log("AppInBackground: ", (pingCounter++).toString())
                if (pingCounter % 5 == 0 && BeldeTro.getActiveCall() != null) {
                    CometUtils.getInstance()
                        .pingOppositeUser(BeldeTro.getActiveCall(), oppositeId)
                }
                // Runs on the Timer's own thread, so checkPingTimeout and any endCall it triggers
                // start off the main thread.
                if (pingCounter % 25 == 0 && System.currentTimeMillis() - lastPingTime > 25000) {
                    checkPingTimeout()
                }
            }
        }
        // The first tick comes one second after the timer starts, and later ticks follow every
        // second.
        pingTimer!!.schedule(pingTask, 1000.toLong(), 1000.toLong())
    }

    /**
     * Cancelling the Timer also drops pingTask. pingCounter is not reset here.
     */
    fun stopPingTimer() {
        if (pingTimer != null) {
            pingTimer!!.cancel()
            pingTimer = null
        }
    }

    // ─────────────────────────────────────────────
    // Timer
    // ─────────────────────────────────────────────

    internal fun checkParticipantCount(user: User?) {
        try {
            // The session id comes from the call screen's current call. If it is null, the
            // assertion throws and the exception is caught, so no count request is made.
            val sessionId = OngoingCallActivity.getCurrentCall()?.sessionId
            BeldeTro.getCallParticipantCount(sessionId!!, "DEFAULT",
                object : BeldeTro.CallbackListener<Int?>() {
                    override fun onSuccess(count: Int?) {
                        AppLogger.log(TAG, "getCallParticipantCount -> $count")

                        // A count of 2 or more restarts the clock from zero and posts a
                        // ParticipantEvent. A count of 1 or null leaves the clock as it is.
                        if (count != null && count >= 2) {
                            stopClockTimer()
                            seconds = 0
                            minutes = 0
                            startClockTimer()
                            EventBus.post(ParticipantEvent(user))
                        }
                    }

                    override fun onError(e: BeldeTroException?) {
                        AppLogger.log(
                            TAG,
                            "Error while getting the users count in a call " + e?.localizedMessage
                        )
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The first tick runs right away (delay 0L), so the first value displayed is "00 : 01".
     */
    fun startClockTimer() {
        AppLogger.log(TAG, "static timer started")
        try {
            // The Handler binds to the looper of the calling thread. Values are computed on the
            // Timer thread and then posted back to that looper.
            val handler = Handler()
            stopClockTimer()
            clockTimer = Timer()

            clockTimer!!.schedule(object : TimerTask() {
                override fun run() {
                    seconds++
                    if (seconds == 60) {
                        seconds = 0
                        minutes++
                    }
                    // A single-digit value gets a leading zero. For example, minutes 3 and seconds
                    // 7 become "03" and "07". Values of 100 or more are left unpadded.
                    val strMinute = if (("$minutes").length == 1) "0$minutes" else "$minutes"
                    val strSecond = if (("$seconds").length == 1) "0$seconds" else "$seconds"

                    handler.post { display(strMinute, strSecond) }
                }

                private fun display(minutes: String, seconds: String) {
                    pendingMessage = "$minutes : $seconds"
                }
            }, 0L, 1000L)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    internal fun stopClockTimer() {
        try {
            if (clockTimer != null) {
                clockTimer?.cancel()
                clockTimer = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the rating screen only while the companion flag is false, then sets the flag.
     */
    private fun showFeedbackOnce() {
        if (!feedbackShown) {
            feedbackShown = true
            startActivity(FeedbackDialogActivity.createStateIntent(this, "RATING"))
        }
    }

    // ─────────────────────────────────────────────
    // Service Lifecycle
    // ─────────────────────────────────────────────

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        stopClockTimer()
        attachPhoneListener()

        val activeCall = BeldeTro.getActiveCall()
        if (activeCall != null) {
            startPingTimer()
            call = activeCall
            loadCallDetails()
            subscribeToEvents()
            startForegroundCall()
            CometUtils.getInstance().listenToTransientMessages()
            registerConnectionListener()
            joinSession(call.sessionId)
        } else {
            stopSelf()
        }
    }

    /**
     * START_STICKY lets the system recreate the service after it is killed. The recreated
     * service's onCreate stops itself if no active call exists.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing first means no event-bus handler can call endCall or joinSession while
        // teardown is in progress.
        eventDisposables.dispose()
        try {
            showFeedbackOnce()
            CometUtils.getInstance().clearNotification(this, notificationId)
            // These keys must match the ones used when registering. The connection listener uses
            // "DoorAppController", as in registerConnectionListener.
            BeldeTro.removeConnectionListener("DoorAppController")
            BeldeTro.removeCallListener("DoorAppController")
            stopPingTimer()
            seconds = 0
            minutes = 0
            stopClockTimer()
            detachPhoneListener()
            EventBus.post(FinishEvent(true))
            BeldeTro.removeMessageListener("DoorAppControllerTransientListener")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This overrides Context.stopService, so the ping timer is also stopped whenever this service
     * is used to stop the service named by the intent.
     */
    override fun stopService(name: Intent): Boolean {
        stopPingTimer()
        return super.stopService(name)
    }

    private fun registerConnectionListener() {
        try {
            // The initiator and receiver are read once at registration. Each later onConnected
            // passes these same objects to UserCountCallback.
            val call = BeldeTro.getActiveCall()
            val initiator = call.callInitiator as User
            val receiver = call.callReceiver as User
            BeldeTro.addConnectionListener("DoorAppController", object : BeldeTro.ConnectionListener {
                override fun onConnected() {
                    AppLogger.log("beldetro status ", "onConnected")
                    if (BeldeTro.getActiveCall() != null) {
                        try {
                            // After a reconnect, the participant count is fetched again for the
                            // call the library holds at that moment.
                            BeldeTro.getCallParticipantCount(
                                BeldeTro.getActiveCall()?.sessionId!!,
                                "DEFAULT",
                                UserCountCallback(
                                    this@OngoingCallService,
                                    receiver,
                                    call,
                                    initiator
                                )
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                override fun onConnecting() {
                    AppLogger.log("beldetro status ", "onConnecting")
                    // Connecting and disconnecting both post a RE_CONNECTING state event. Only the
                    // boolean differs: true while connecting, false once disconnected.
                    EventBus.post(
                        ConnectionStateEvent(
                            CallConstants.RE_CONNECTING,
                            true,
                            1500L
                        )
                    )
                }

                override fun onDisconnected() {
                    AppLogger.log("beldetro status ", "onDisconnected")
                    try {
                        EventBus.post(
                            ConnectionStateEvent(
                                CallConstants.RE_CONNECTING,
                                false,
                                1500L
                            )
                        )
                        Toast.makeText(this@OngoingCallService, "Internet Disconnected", Toast.LENGTH_SHORT).show()

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFeatureThrottled() {
                    AppLogger.log("beldetro status ", "onFeatureThrottled")
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
