/*
 * Runs the ringing phase of a call as a foreground service: it reads the shared currentCall, works
 * out whether the call is incoming or outgoing, fills the caller name, title and subtitle, posts
 * the matching call notification and opens the ringing screen. onCreate does the one-time setup in
 * a fixed order, while onStartCommand may later change the incoming flag from the intent and
 * reload the text fields. Events from EventBus then drive accept, reject, ring status, re-notify
 * and shutdown on the main thread. onDestroy silences the ringtone, clears the notification, posts
 * a StopEvent and releases the phone listener, subscriptions and settings observer.
 */
package com.taltefen.service

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.provider.Settings
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import io.reactivex.schedulers.Schedulers
import com.app.nobrokerhood.R
import com.app.nobrokerhood.app.DoorAppController
import com.beldetro.pro.core.Call
import com.beldetro.pro.core.BeldeTro
import com.beldetro.pro.models.User
import com.taltefen.activities.CometRingingActivity
import com.taltefen.activities.OngoingCallActivity
import com.taltefen.broadcast_receivers.VoipNotificationAction
import com.taltefen.utils.CometUtils
import f8.CallState
import f8.CallStateManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import util.RingerSettingsObserver
import constants.CallConstants
import j8.ClassActionDialog
import j8.SpacingItemDecoration
import notifications.NotificationChannelFactory
import r7.ChannelSetup
import r7.TelephonyCallbackFactory
import util.AppLogger
import app.util.CallRingtonePlayer
import app.util.DoorUtilities
import app.util.PerformanceTracer
import v7.AcceptEvent
import v7.DestroyEvent
import v7.EventBus
import v7.RejectEvent
import v7.RingEvent
import v7.ShowNotificationEvent
import v7.StatusEvent
import v7.StopEvent

/**
 * Holds no binder; all outside control arrives through the static currentCall, the start intent's
 * callType extra and EventBus events.
 */
class CometRingingService : Service() {

    /**
     * Assigned each time one of the notification builders runs, so it is not initialised until a
     * notification has been shown.
     */
    lateinit var notificationManager: NotificationManager
    /**
     * Chooses the incoming or outgoing branch for text, notification and teardown; set from the
     * receiver id in checkIncoming and overridden by the start intent's callType.
     */
    internal var incoming = false
    /**
     * Only created for incoming calls, so onDestroy unregisters it only when it is non-null.
     */
    private var settingsObserver: RingerSettingsObserver? = null
    private var telephonyManager: TelephonyManager? = null
    /**
     * Created lazily by initCallController, which only the outgoing path calls, so it stays null
     * for incoming calls.
     */
    var callStateManager: CallStateManager? = null
        private set
    /**
     * Filled beside callStateManager in initCallController and read nowhere in this class.
     */
    private var ringtoneUri: Uri? = null
    private var ringerSilenced = false
    /**
     * These three texts start empty and persist between loadCallDetails runs, so a missing
     * metadata key leaves the earlier value in place.
     */
    private var callerName = ""
    private var callTitle = ""
    private var callSubtitle = ""
    /**
     * Collects every EventBus subscription so onDestroy can drop them all with one clear call.
     */
    private val disposables = CompositeDisposable()

    private fun unregisterPhoneListener() {
        // Looks the TelephonyManager up again rather than relying on the instance stored by
        // attachPhoneListener.
        telephonyManager =
            getSystemService(TELEPHONY_SERVICE) as TelephonyManager
        telephonyManager?.apply {
            // Android 12 (API 31) and later use the TelephonyCallback API; older versions use
            // PhoneStateListener, where LISTEN_NONE stops all updates for that listener.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                unregisterTelephonyCallback(TelephonyCallbackFactory.create(SpacingItemDecoration.create()))
            } else {
                listen(ClassActionDialog.create(), PhoneStateListener.LISTEN_NONE)
            }
        }

    }

    private fun registerSettingsObserver() {
        // The Handler takes the looper of the calling thread, which is the main thread when
        // reached from onCreate through startRinging.
        settingsObserver =
            RingerSettingsObserver(this, Handler())
        // Passing true for notifyForDescendants makes the observer fire for changes under any URI
        // below Settings.System.CONTENT_URI, not just the root.
        applicationContext.contentResolver.registerContentObserver(
            Settings.System.CONTENT_URI, true, settingsObserver!!
        )
    }

    /**
     * Error handler for the DestroyEvent stream; like the other printer objects it only prints the
     * stack trace, so a failed stream ends without stopping the service.
     */
    object RingingFailurePrinter : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    object RingingCleanupErrorPrinter : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Every teardown step sits in one try, so an exception in any step skips all the steps
        // after it.
        try {
            // When callStateManager is null, as on the incoming path, setMuted fails inside
            // setAudioMuted and its empty catch absorbs it, so teardown continues.
            setAudioMuted(true)
            CallRingtonePlayer.getInstance().stopRingtone2()

            // Clears whichever notification the matching show method posted, since each one used
            // its own id with startForeground.
            if (incoming) {
                CometUtils.getInstance()
                    .clearNotification(this, CallConstants.INCOMING_NOTIFICATION_ID)
            } else {
                CometUtils.getInstance()
                    .clearNotification(this, CallConstants.OUTGOING_NOTIFICATION_ID)
            }
            // Tells other listeners on the bus that ringing has ended; posted before the phone
            // listener and subscriptions are released.
            EventBus.post(StopEvent(true))
            unregisterPhoneListener()
            // clear disposes every subscription but leaves the CompositeDisposable usable.
            disposables.clear()
            if (settingsObserver != null) {
                // Unregisters through the application context's resolver, which is where
                // registerSettingsObserver registered it.
                DoorAppController.sharedInstance.applicationContext.contentResolver.unregisterContentObserver(
                    settingsObserver!!
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    object RingingTeardownErrorPrinter : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            throwable.printStackTrace()
        }

    }

    // Stops the service after 45 seconds
    private fun scheduleAutoStop() {
        // The scope is created fresh here and nothing keeps a handle to it, so onDestroy does not
        // cancel the 45,000 ms wait.
        CoroutineScope(Dispatchers.IO).launch {
            delay(45_000)
            try {
                stopSelf()
            } catch (ex: Exception) {
                AppLogger.log("RingingService", "exception " + ex.message)
            }
        }
    }

    private fun initCallController() {
        // Guard so a second call reuses the existing manager instead of starting another one.
        if (callStateManager == null) {
            callStateManager =
                CallStateManager(DoorAppController.sharedInstance.applicationContext)
            callStateManager!!.start()
            ringtoneUri =
                Uri.parse(
                    ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + DoorAppController.sharedInstance.applicationContext.packageName + "/" + R.raw.door
                )
        }
    }

    private fun setAudioMuted(isMuted: Boolean) {
        try {
            // The not-null assertion throws when no manager exists; the empty catch turns that
            // into a silent no-op.
            callStateManager!!.setMuted(isMuted)
            ringerSilenced = false
        } catch (ignored: Exception) {
        }
    }

    private fun checkIncoming() {
        // The call counts as incoming when its receiver's uid equals the signed-in person's id;
        // the cast assumes callReceiver is a User and fails otherwise.
        incoming =
            (currentCall?.callReceiver as User).uid == DoorUtilities.instance.getPersonId(this)
    }

    private fun setInCommunicationStatus() {
        // Only the outgoing path calls this, right after initCallController, because it needs
        // callStateManager to be non-null.
        callStateManager!!.setState(CallState.Phase.IN_COMMUNICATION)
    }

    private fun sendTransientMessage() {
        // Sent only on incoming calls, so the initiator learns the receiver's device got the call.
        if (incoming && currentCall != null) {
            CometUtils.getInstance().sendTransientMessageToInitiator(currentCall!!)
        }
    }

    private fun startRinging() {
        // The channel has to exist before either show method builds a notification on channel "2".
        createCallChannel()
        try {
            // Incoming calls watch settings, play the ringtone and post the incoming notification;
            // outgoing calls start the call state manager in communication phase and post the
            // outgoing notification.
            if (incoming) {
                registerSettingsObserver()

                CallRingtonePlayer.getInstance().playRingtone()
                showIncomingNotification()
            } else {

                initCallController()
                setInCommunicationStatus()
                showOutgoingNotification()
            }
            // Opens the ringing screen for both directions with the text fields loadCallDetails
            // has already filled.
            CometRingingActivity.startCallActivity(
                this,
                currentCall!!,
                incoming,
                callerName,
                callTitle,
                callSubtitle
            )

        } catch (e: Exception) {
            AppLogger.log("Ringing service", "Exception while starting service " + e.message)
            e.printStackTrace()
        }

    }

    private fun attachPhoneListener() {
        try {
            // Stores the manager so unregisterPhoneListener can find the same system service
            // later.
            telephonyManager =
                getSystemService(TELEPHONY_SERVICE) as TelephonyManager
            telephonyManager?.apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // mainExecutor delivers callbacks on the main thread on Android 12 and later;
                    // the older listen call uses LISTEN_SERVICE_STATE to receive service-state
                    // changes.
                    registerTelephonyCallback(
                        mainExecutor,
                        TelephonyCallbackFactory.create(SpacingItemDecoration.create())
                    )
                } else {
                    listen(ClassActionDialog.create(), PhoneStateListener.LISTEN_SERVICE_STATE)
                }
            }

        } catch (e: Exception) {
            AppLogger.logError(
                "OutgoingCallService", "TelephoneLister attachment failed"
            )
            e.printStackTrace()
        }
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int,
    ): Int {
        // onStartCommand runs after onCreate, so a callType extra here overrides what
        // checkIncoming decided; any value other than "INCOMING" marks the call outgoing.
        if (intent != null) {
            if (intent.hasExtra("callType")) {
                incoming = intent.getStringExtra("callType") == "INCOMING"
            }
        }
        // Reloads the text fields because the direction may have changed; with a null currentCall
        // this does nothing.
        loadCallDetails()
        // Returns the base Service result for this start request.
        return super.onStartCommand(intent, flags, startId)
    }

    private fun bindEventStreams() {
        // Each stream is subscribed on the io scheduler and observed on the main thread, so every
        // handler below may touch views and service state directly.
        disposables.add(EventBus.observe(DestroyEvent::class.java)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                    AppLogger.log("RingingService","destroy the service")
                    stopSelf()
                }, RingingFailurePrinter))

        // A RingEvent reopens the ringing screen with the current text, for example after the user
        // left it; a null currentCall is caught and printed.
        disposables.add(EventBus.observe(RingEvent::class.java).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    try {
                        CometRingingActivity.startCallActivity(this,  currentCall!!,
                            incoming,
                            callerName,
                            callTitle,
                            callSubtitle)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, RingingCleanupErrorPrinter))

        disposables.add(EventBus.observe(RejectEvent::class.java)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ event ->
                    try {
                        // The reason from the event is passed straight to BeldeTro, and
                        // CallRejectCallback receives this service to act on the result.
                        BeldeTro.rejectCall(
                            currentCall!!.sessionId,
                            event.reason,
                            CallRejectCallback(this)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, RingingTeardownErrorPrinter))

        disposables.add(EventBus.observe(AcceptEvent::class.java)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    try {
                        // Checks for a call before accepting, so an AcceptEvent with no call in
                        // progress does nothing.
                        if (currentCall != null) {
                            BeldeTro.acceptCall(
                                currentCall!!.sessionId,
                                CallAcceptCallback(this)
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, RingingHangupErrorPrinter))

        disposables.add(EventBus.observe(StatusEvent::class.java)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ event ->
                    if (event != null) {
                        // Only STATUS_RINGING is acted on; safe-call skips it when
                        // callStateManager was never created, as on incoming calls.
                        if (event.status == CallConstants.STATUS_RINGING) {
                            callStateManager?.setState(CallState.Phase.RINGING)
                        }
                    }
                }, RingingStackTracePrinter))

        // Reposts the incoming notification on demand; this stream has no error handler, so an
        // exception here goes to RxJava's global error handler.
        disposables.add(EventBus.observe(ShowNotificationEvent::class.java)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe{ showIncomingNotification() })
    }

    object RingingHangupErrorPrinter : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    object RingingStackTracePrinter : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * Returning null means the service cannot be bound and is used only through start requests.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        // Setup only runs when a call was placed in currentCall before the service started;
        // otherwise the service stays up doing nothing but log.
        if (currentCall != null) {
            PerformanceTracer.stopCurrentTrace()
            attachPhoneListener()
            scheduleAutoStop()
            // checkIncoming must run before loadCallDetails and startRinging, since both branch on
            // the incoming flag it sets.
            checkIncoming()
            loadCallDetails()
            sendTransientMessage()
            // Subscriptions are bound before startRinging so events raised by the ringing screen
            // or notification are not missed.
            bindEventStreams()
            startRinging()
        } else {
            AppLogger.log("Ringing service", "call object is empty")
        }
    }

    private fun loadCallDetails() {
        // For example, an incoming call from initiator "A" whose metadata has KEY_NAME_IN set to
        // "B" shows "B"; if that key holds an empty string, "A" is kept.
        currentCall?.apply {
            val fromPersonDetails = callInitiator as User
            val toPersonDetails = callReceiver as User
            val callData = metadata

            // Incoming calls name the initiator and read the _IN keys; outgoing calls name the
            // receiver and read the _OUT keys.
            if (incoming) {
                callerName = fromPersonDetails.name
                if (callData != null && callData.has(CallConstants.KEY_TITLE_IN)) {
                    callTitle = callData.getString(CallConstants.KEY_TITLE_IN)
                }
                if (callData != null && callData.has(CallConstants.KEY_SUBTITLE_IN)) {
                    callSubtitle = callData.getString(CallConstants.KEY_SUBTITLE_IN)
                }
                if (callData != null && callData.has(CallConstants.KEY_NAME_IN)) {
                    val tempName = callData.getString(CallConstants.KEY_NAME_IN)
                    if (!tempName.isNullOrEmpty()) {
                        callerName = callData.getString(CallConstants.KEY_NAME_IN)
                    }
                }
            } else {
                callerName = toPersonDetails.name
                if (callData != null && callData.has(CallConstants.KEY_TITLE_OUT)) {
                    callTitle = callData.getString(CallConstants.KEY_TITLE_OUT)
                }
                if (callData != null && callData.has(CallConstants.KEY_SUBTITLE_OUT)) {
                    callSubtitle = callData.getString(CallConstants.KEY_SUBTITLE_OUT)
                }
                if (callData != null && callData.has(CallConstants.KEY_NAME_OUT)) {
                    val tempName: String = callData.getString(CallConstants.KEY_NAME_OUT)
                    if (tempName.length > 0) {
                        callerName = callData.getString(CallConstants.KEY_NAME_OUT)
                    }
                }
            }
        }
    }

    /**
     * Builds the incoming-call notification, with a full-screen intent to the ringing screen and a
     * custom view holding decline and pick-up controls, then promotes the service to the
     * foreground with it. ShowNotificationEvent can rebuild it at any time, and each rebuild
     * replaces the previous one under the same id.
     */
    @SuppressLint("LaunchActivityFromNotification")
    private fun showIncomingNotification() {
        notificationManager =
            applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Removes any notification with id 2 before the call notification is posted.
        notificationManager.cancel(2)
        val appContextCall = DoorAppController.sharedInstance.applicationContext

        val intent =
            CometRingingActivity.createIntent(
                appContextCall,
                currentCall,
                true,
                callerName,
                callTitle,
                callSubtitle
            )

        val intentOngoing =
            OngoingCallActivity.createIntent(
                appContextCall,
                currentCall,
                true,
                callerName,
                callTitle,
                callSubtitle
            )
        // Used both as the tap action and as the full-screen intent, so on a locked device the
        // ringing screen can open without a tap.
        val pendingIntent = PendingIntent.getActivity(
            applicationContext, 889, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val expandedView =
            RemoteViews(this.packageName, R.layout.remote_view_collapse_report_issue)
        expandedView.setTextViewText(
            R.id.notification_callerName,
            "$callerName - $callTitle"
        )
        expandedView.setTextViewText(
            R.id.notification_message,
            "Incoming audio call"
        )
        // decline call
        expandedView.setOnClickPendingIntent(
            R.id.notification_icon_reject, PendingIntent.getBroadcast(
                this, 0, buildActionIntent("Decline"),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )

        // While audio is already in call mode, the accept layout is hidden, the pick icon is shown
        // and the shared end-call flag is set so other code knows that UI is up.
        if (CometUtils.isAudioInCallMode()) {
            expandedView.setViewVisibility(R.id.accept_call_layout, View.GONE)
            expandedView.setViewVisibility(R.id.notification_icon_pick, View.VISIBLE)
            CometUtils.getInstance().isEndCallUiShown().set(true)
        }
        // Tapping the picked icon opens the ongoing-call screen directly rather than the ringing
        // screen.
        expandedView.setOnClickPendingIntent(
            R.id.notification_icon_picked, PendingIntent.getActivity(
                this, 0,
                intentOngoing,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )
        val notificationBuilder: NotificationCompat.Builder =
            NotificationCompat.Builder(this, "2")
                .setOngoing(true)
                .setSmallIcon(R.drawable.notification_icon)
                .setColor(resources.getColor(R.color.teal_700))
                .setContentTitle("$callerName - $callTitle")
                .setContentText("Incoming audio call")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setFullScreenIntent(pendingIntent, true)
                .setCategory(NotificationCompat.CATEGORY_CALL)

        // API 29 and later and API 24 to 28 both use the custom view; only API 23 and below fall
        // back to a plain BigTextStyle without the buttons.
        when {
            Build.VERSION.SDK_INT >= 29 -> {
                notificationBuilder.setCustomContentView(expandedView)
                notificationBuilder.setCustomBigContentView(expandedView)
                notificationBuilder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
            }

            Build.VERSION.SDK_INT <= 23 -> {
                val bigTextStyle: NotificationCompat.BigTextStyle = NotificationCompat.BigTextStyle()
                bigTextStyle.setBigContentTitle("$callerName - $callTitle")
                val mainContent: CharSequence = "Incoming audio call"
                bigTextStyle.setSummaryText(mainContent);
                notificationBuilder.setStyle(bigTextStyle)
            }

            else -> {
                notificationBuilder.setCustomContentView(expandedView)
                notificationBuilder.setCustomBigContentView(expandedView)
                notificationBuilder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
            }
        }
        // On Android 10 (API 29) and later, startForeground is given the extra
        // foreground-service-type argument; older versions take only the id and notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(
                CallConstants.INCOMING_NOTIFICATION_ID, notificationBuilder.build(), 4
            )
        } else {
            startForeground(
                CallConstants.INCOMING_NOTIFICATION_ID, notificationBuilder.build()
            )
        }
    }


    /**
     * Builds an explicit intent to VoipNotificationAction whose action string tells the receiver
     * which button was pressed.
     */
    private fun buildActionIntent(actionName: String?): Intent {
        val intent = Intent(
            DoorAppController.sharedInstance.applicationContext, VoipNotificationAction::class.java
        )
        // FLAG_ACTIVITY_NEW_TASK is added as well, although the intent is sent as a broadcast.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = actionName
        return intent
    }

    /**
     * Builds the low-priority ongoing notification for an outgoing call, with an End call action
     * and a tap that returns to the ringing screen, and uses it to put the service in the
     * foreground.
     */
    @SuppressLint("LaunchActivityFromNotification")
    private fun showOutgoingNotification() {
        notificationManager =
            applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(2)
        val appContextCall = DoorAppController.sharedInstance.applicationContext
        val intent = CometRingingActivity.createIntent(
            appContextCall,
            currentCall,
            false,
            callerName,
            callTitle,
            callSubtitle
        )
        val pendingIntent = PendingIntent.getActivity(
            applicationContext, 889, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Sends "DismissCall" to VoipNotificationAction when End call is pressed.
        val endCallActionPendingIntent = PendingIntent.getBroadcast(
            applicationContext, 0, buildActionIntent(
                "DismissCall"
            ), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )


        val notificationBuilder: NotificationCompat.Builder =
            NotificationCompat.Builder(this, "2")
                .setOngoing(true)
                .setSmallIcon(R.drawable.notification_icon)
                .setColor(resources.getColor(R.color.teal_700))
                .setContentTitle("Outgoing call with $callerName")
                .setContentText(CallConstants.OUTGOING_TEXT)
                .addAction(R.drawable.ic_call_end, "End call", endCallActionPendingIntent)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setContentIntent(pendingIntent)
                .setCategory(NotificationCompat.CATEGORY_CALL)

        // Uses the same API-level split for startForeground as the incoming notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) startForeground(
            CallConstants.OUTGOING_NOTIFICATION_ID, notificationBuilder.build(), 4
        )
        else startForeground(
            CallConstants.OUTGOING_NOTIFICATION_ID, notificationBuilder.build()
        )
    }

    private fun createCallChannel() {
        // Channels exist only on Android 8 (API 26) and later; older versions read priority from
        // the builder instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ChannelSetup.ensure()
            // Creating a channel with an existing id does not change its importance, so the high
            // importance here applies only the first time channel "2" is made.
            val channel = NotificationChannelFactory.create(
                "2", "Call Notifications", NotificationManager.IMPORTANCE_HIGH
            )
            channel.description = "Notifications for calls"
            // Vibration is turned off on this channel.
            channel.enableVibration(false)
            val notificationManager: NotificationManager? = getSystemService(
                NotificationManager::class.java
            )
            notificationManager?.createNotificationChannel(channel)
        }
    }

    companion object {
        /**
         * Shared across the process; callers must set it before starting the service, since
         * onCreate reads it once to decide whether to set up ringing at all.
         */
        var currentCall: Call? = null
    }
}
