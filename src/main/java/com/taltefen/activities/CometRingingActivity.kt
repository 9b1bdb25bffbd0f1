/*
 * Shows the full-screen ringing UI for a call, waking the screen over the lock screen and styling
 * it from the VoIP configuration. The Call being rung is kept in a companion field, set by
 * createIntent, storeCall or startCallActivity before launch. The display details travel as intent
 * extras that onCreate reads. Button taps and permission results become AcceptEvent, RejectEvent
 * and DestroyEvent posts on the EventBus, while StopEvent and StatusEvent from the bus close the
 * screen or update the status line. For an outgoing call, a one-second timer posts a cancellation
 * if the status has not reached ONGOING after 15 ticks. onResume finishes the screen when
 * CometRingingService is not running.
 */
package com.taltefen.activities

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import imaging.ImageRequestOptions
import com.app.nobrokerhood.R
import com.app.nobrokerhood.activities.DoorSplashScreen
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.fragments.PermissionDialogFragment
import com.bumptech.glide.Glide
import com.beldetro.pro.core.Call
import com.beldetro.pro.core.BeldeTro
import com.taltefen.service.CometRingingService
import com.taltefen.utils.CometUtils
import constants.CallConstants
import analytics.CallEventType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Timer
import java.util.TimerTask
import util.AppLogger
import app.util.DoorUtilities
import v7.AcceptEvent
import v7.DestroyEvent
import v7.StopEvent
import v7.RejectEvent
import v7.EventBus
import v7.StatusEvent

/**
 * Represents the ringing screen of an incoming or outgoing call
 */
class CometRingingActivity : AppCompatActivity(), View.OnClickListener {

    private var initialsView: TextView? = null
    private var nameView: TextView? = null
    private var betaBadge: ImageView? = null
    private var backgroundLayout: ConstraintLayout? = null
    private var headingView: TextView? = null
    private var callStatusView: TextView? = null
    private var flatNameView: TextView? = null
    private var avatarView: AppCompatImageView? = null
    private var acceptButton: AppCompatImageView? = null
    private var rejectButton: AppCompatImageView? = null
    /**
     * Taken from the isIncoming extra. When true, the accept button is shown, and reject posts
     * "rejected" with an analytics event instead of "cancelled".
     */
    private var isIncoming: Boolean = false
    private var avatarUrl: String? = null
    /**
     * Holds both EventBus subscriptions so that onDestroy can dispose of them together.
     */
    private val disposables = CompositeDisposable()
    private var isActive = true
    private var userName: String = ""
    private var apartmentName: String = ""
    /**
     * Holds the last status delivered through StatusEvent, and the ping timer polls it through
     * getCallStatus. It starts empty, so the timer keeps counting until some status arrives.
     */
    private var callStatus: String? = ""
    /**
     * Created only for an outgoing call in startPingTimer, and cancelled in onDestroy.
     */
    private var pingTimer: Timer? = null

    private val logTag = CometRingingActivity.javaClass.name

    /**
     * Copies the launch extras into fields. A missing extra leaves the field's default (avatarUrl
     * stays null), and a null string extra becomes empty. It must run before setupButtons and the
     * initials logic, which read these fields.
     */
    private fun readIntentExtras() {
        intent?.let { i ->
            if (i.extras != null) {
                if (i.hasExtra("isIncoming")) {
                    isIncoming = i.getBooleanExtra("isIncoming", false)
                }
                if (i.hasExtra("name")) {
                    userName = i.getStringExtra("name") ?: ""
                }
                if (i.hasExtra("apartmentName")) {
                    apartmentName = i.getStringExtra("apartmentName") ?: ""
                }
                if (i.hasExtra("avatar")) {
                    avatarUrl = i.getStringExtra("avatar") ?: ""
                }
            }
        }
    }

    /**
     * Shared by every instance. currentCall is stored before the activity starts, so the accept
     * path can hand the same Call to OngoingCallActivity and to the posted events.
     */
    companion object {
        private var currentCall: Call? = null

        @SuppressLint("StaticFieldLeak")
        private var instance: CometRingingActivity? = null

        /**
         * Builds the launch intent without starting it, and stores the call as a side effect. The
         * caller must start the returned intent for the stored call to be used.
         * FLAG_ACTIVITY_NEW_TASK allows starting it from a non-activity Context.
         */
        fun createIntent(
            context: Context,
            call: Call?,
            incoming: Boolean,
            name: String,
            apartmentName: String,
            avatar: String
        ): Intent {
            storeCall(call)
            return Intent(context, CometRingingActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra("isIncoming", incoming)
                putExtra("name", name)
                putExtra("apartmentName", apartmentName)
                putExtra("avatar", avatar)
            }
        }

        fun storeCall(call: Call?) {
            currentCall = call
        }

        /**
         * Puts the same extras and flag as createIntent, but starts the activity at once. Here the
         * call cannot be null.
         */
        fun startCallActivity(
            context: Context,
            call: Call,
            isIncoming: Boolean,
            userName: String,
            apartmentName: String,
            avatar: String
        ) {
            val intent = Intent(context, CometRingingActivity::class.java)
            storeCall(call)
            intent.apply {
                putExtra("isIncoming", isIncoming)
                putExtra("name", userName)
                putExtra("apartmentName", apartmentName)
                putExtra("avatar", avatar)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = this
        // Extras are read before the views are set up, because setupButtons calls updateCallUi,
        // which uses isIncoming, apartmentName and avatarUrl.
        readIntentExtras()
        setContentView(R.layout.activity_ringing)
        initialsView = findViewById(R.id.tvInitials)
        nameView = findViewById(R.id.tv_name_value)
        betaBadge = findViewById(R.id.ivBeta)
        backgroundLayout = findViewById(R.id.rL)
        headingView = findViewById(R.id.tv_call_status)
        callStatusView = findViewById(R.id.tv_call_timer)
        flatNameView = findViewById(R.id.tvFlat)
        avatarView = findViewById(R.id.iv_avatar)
        AppLogger.log(logTag, "onCreate()")
        // Lets the ringing screen wake the device and appear above the keyguard, and keeps the
        // screen on while it is showing.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        // setupButtons needs the layout inflated first. applyCallingTheme then overrides colours
        // and heading text on the views found above.
        setupButtons()
        applyCallingTheme()
        subscribeToEvents()
        // For an outgoing call that the SDK already reports as active, the stored call is replaced
        // by the SDK's active call, the status shows CALLING and the ping timeout starts. Incoming
        // calls keep the stored call and get no timeout.
        if (!isIncoming && BeldeTro.getActiveCall() != null) {
            currentCall = BeldeTro.getActiveCall()
            showStatusText(CallConstants.CALLING)
            startPingTimer()
        }
        // Initials are the first two characters exactly as given; for example, "abc" gives "ab". A
        // name shorter than two characters leaves the layout's own text.
        if (initialsView != null && userName.length >= 2) {
            initialsView?.text = "${userName[0]}${userName[1]}"
        }
        nameView?.text = userName
        // Runs after the views are filled, so the screen is populated before any permission dialog
        // appears.
        requestCallPermissions()
    }

    /**
     * Asks for the microphone first and returns. The answer-calls permission (API 26 and up) is
     * then requested from the 1254 result branch, so the two requests are chained rather than
     * issued together.
     */
    private fun requestCallPermissions() {
        if (isAudioPermissionMissing()) {
            requestPermissions(
                arrayOf(Manifest.permission.RECORD_AUDIO),
                1254
            )
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !CometUtils.hasAnswerCallsPermission()) {
            requestPermissions(
                arrayOf(Manifest.permission.ANSWER_PHONE_CALLS),
                1200
            )
        }
    }

    /**
     * Wires both buttons to onClick; the !! expects activity_ringing to contain both ids. The
     * accept button's visibility is then set from isIncoming.
     */
    private fun setupButtons() {
        acceptButton = findViewById(R.id.iv_call_accept)
        acceptButton!!.setOnClickListener(this)
        rejectButton = findViewById(R.id.iv_call_reject)
        rejectButton!!.setOnClickListener(this)
        updateCallUi(isIncoming)
    }

    private fun isAudioPermissionMissing(): Boolean =
        ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.RECORD_AUDIO
        ) != PackageManager.PERMISSION_GRANTED

    /**
     * Both streams deliver on the main thread, so closeScreen and the TextView update run on the
     * UI thread. An error is printed and ends that subscription.
     */
    private fun subscribeToEvents() {
        disposables.add(
            EventBus.observe(StopEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ closeScreen() }, { error -> error.printStackTrace() })
        )

        disposables.add(
            EventBus.observe(StatusEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ event -> updateStatus(event.status) }, { error -> error.printStackTrace() })
        )
    }

    // Cancels the outgoing call if the call has not become ongoing within 15 seconds
    private fun startPingTimer() {
        // The TimerTask captures count and changes it only on the Timer thread. The first tick
        // runs at once and sets count to 1, so count first exceeds 15 on the 16th tick, about 15
        // seconds after the start.
        var count = 0
        pingTimer = Timer()
        pingTimer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                count++
                if (getCallStatus() == CallConstants.ONGOING) {
                    // TimerTask.cancel stops further ticks of this task. The Timer's thread itself
                    // is released by pingTimer.cancel in onDestroy.
                    cancel()
                    return
                }
                if (getCallStatus() != CallConstants.ONGOING && count > 15) {
                    cancel()
                    runOnUiThread {
                        // Skips the alert once onDestroy has run, since a tick may still be
                        // running after the activity is gone.
                        if (isActive) {
                            DoorUtilities.getInstance().showUniqueAlert(
                                "$userName seems to be offline. Call disconnected",
                                this@CometRingingActivity
                            )
                        }
                    }
                    // The shared session params get the timeout reason before the ping-timeout
                    // event is logged. The !! expects callSessionParams to be set by the time the
                    // timer fires.
                    val params = DoorUtilities.getInstance().callSessionParams
                    params!!["reason"] = "Ping not received from Opponent"
                    DoorUtilities.getInstance()
                        .logEventWithParams(CallEventType.tracker.pingTimeout(), params)

                    // Posted from the Timer thread. This method does not call closeScreen, so the
                    // cancellation is left to RejectEvent listeners.
                    EventBus.post(RejectEvent("cancelled"))
                }
            }
        }, 0, 1000)
    }

    /**
     * With a URL, Glide loads it into avatarView with the default avatar as placeholder and error
     * image, and the initials are hidden. With an empty URL, the initials show and the avatar
     * becomes INVISIBLE, which keeps its layout space.
     */
    private fun loadAvatar(url: String) {
        if (url.isNotEmpty()) {
            val options = ImageRequestOptions()
                .placeholder(R.drawable.ic_default_avatar)
                .error(R.drawable.ic_default_avatar)
                .build()

            Glide.with(this)
                .load(url)
                .apply(options)
                .into(avatarView!!)
            initialsView?.apply {
                visibility = View.GONE
            }
        } else {
            initialsView?.apply {
                visibility = View.VISIBLE
            }
            avatarView?.apply {
                visibility = View.INVISIBLE
            }
        }
    }

    /**
     * The parameter shadows the field. The accept button appears only for incoming calls, so an
     * outgoing call offers reject alone. A null avatarUrl is treated as empty.
     */
    private fun updateCallUi(isIncoming: Boolean) {
        acceptButton!!.visibility = if (isIncoming) View.VISIBLE else View.GONE
        flatNameView?.text = apartmentName
        loadAvatar(avatarUrl ?: "")
        supportActionBar?.hide()
    }

    /**
     * Each override applies only when the configuration gives a non-empty value; otherwise the
     * layout's value stays. A null config hides the beta badge and changes nothing else. Colour
     * strings must be in a format Color.parseColor accepts, such as "#RRGGBB".
     */
    private fun applyCallingTheme() {
        val config = DoorUtilities.getVoipConfiguration()
        if (config != null && config.isShowBeta()) {
            betaBadge?.visibility = View.VISIBLE
        } else {
            betaBadge?.visibility = View.GONE
        }

        if (!android.text.TextUtils.isEmpty(config?.callingScreenBgColor)) {
            backgroundLayout?.setBackgroundColor(
                android.graphics.Color.parseColor(
                    config?.callingScreenBgColor
                )
            )
        }

        if (!android.text.TextUtils.isEmpty(config?.callingScreenHeadingText)) {
            headingView?.text = config?.callingScreenHeadingText
        }

        if (!android.text.TextUtils.isEmpty(config?.callingScreenHeadingTextColor)) {
            headingView?.setTextColor(
                android.graphics.Color.parseColor(
                    config?.callingScreenHeadingTextColor
                )
            )
        }

        if (!android.text.TextUtils.isEmpty(config?.callingScreenUserNameTextColor)) {
            nameView?.setTextColor(
                android.graphics.Color.parseColor(
                    config?.callingScreenUserNameTextColor
                )
            )
        }

        if (!android.text.TextUtils.isEmpty(config?.callingScreenCallTimerTextColor)) {
            callStatusView?.setTextColor(
                android.graphics.Color.parseColor(
                    config?.callingScreenCallTimerTextColor
                )
            )
        }

        if (!android.text.TextUtils.isEmpty(config?.callingScreenFlatNameTextColor)) {
            flatNameView?.setTextColor(
                android.graphics.Color.parseColor(
                    config?.callingScreenFlatNameTextColor
                )
            )
        }
    }

    /**
     * Stores the status for getCallStatus as well as showing it; showStatusText only changes the
     * text.
     */
    private fun updateStatus(status: String) {
        callStatus = status
        callStatusView?.text = status
    }

    /**
     * Reached from the StopEvent subscription and after a reject tap.
     */
    fun closeScreen() {
        finish()
    }

    /**
     * Polled from the ping timer's background thread as well as from the main thread.
     */
    fun getCallStatus(): String? = callStatus

    override fun onClick(view: View?) {
        // Only the two button ids are registered in setupButtons, so no other view reaches this.
        when (view!!.id) {
            R.id.iv_call_accept -> {
                // Request code 1054 resumes this accept flow in onRequestPermissionsResult once
                // the microphone is granted.
                if (isAudioPermissionMissing()) {
                    requestPermissions(
                        arrayOf(Manifest.permission.RECORD_AUDIO),
                        1054
                    )
                    return
                }
                // Without a connection only an alert is shown, yet DestroyEvent below is still
                // posted either way.
                if (DoorUtilities.getInstance().isOnWifiOrMobile(this)) {

                    startActivity(
                        OngoingCallActivity.createIntent(
                            DoorAppController.getInstance().applicationContext, currentCall, isIncoming, userName,
                            apartmentName, avatarUrl
                        )
                    )
                    // The ringing service accepts the call with the SDK, which starts the ongoing call service.
                    EventBus.post(AcceptEvent(currentCall))
                } else {
                    DoorUtilities.getInstance().showUniqueAlert("Internet is not available", this)
                }
                EventBus.post(DestroyEvent(currentCall))
            }

            R.id.iv_call_reject -> {
                // Only an incoming reject logs the rejected analytics event. Both cases post
                // RejectEvent with a reason string and then close the screen.
                if (isIncoming) {
                    DoorUtilities.getInstance()
                        .logEventWithDefaults(CallEventType.tracker.rejected())
                    EventBus.post(RejectEvent("rejected"))
                } else {
                    EventBus.post(RejectEvent("cancelled"))
                }
                closeScreen()
            }
        }
    }

    /**
     * Clearing isActive and cancelling the timer keeps a pending tick from showing an alert or
     * running on. Disposing stops StopEvent and StatusEvent delivery to the finished activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        isActive = false
        pingTimer?.cancel()
        disposables.dispose()
    }

    /**
     * Each request code continues the flow that asked for it: 1254 comes from
     * requestCallPermissions at start-up, 1054 from the accept tap, and 1200 from the answer-calls
     * request.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            1254 -> {
                // Chains the answer-calls request whatever the microphone result was, so it is
                // asked for even after a microphone denial.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !CometUtils.hasAnswerCallsPermission()) {
                    requestPermissions(arrayOf(Manifest.permission.ANSWER_PHONE_CALLS), 1200)
                }
                if (!isAudioPermissionMissing()) return
                // When the system offers no rationale after a denial, the app's own permission
                // dialog is shown. Otherwise a plain alert explains why the microphone is needed.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                    PermissionDialogFragment().apply {
                        arguments = Bundle().apply {
                            putString("bundle_key", "denied")
                            putString("bundleTitleKey", "permission_voice")
                        }
                        show(supportFragmentManager, PermissionDialogFragment::class.java.name)
                    }
                } else {
                    DoorUtilities.getInstance().showUniqueAlert(
                        "Microphone permission required to make call.",
                        this
                    )
                }
            }

            1054 -> {
                if (isAudioPermissionMissing()) {
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                        PermissionDialogFragment().apply {
                            arguments = Bundle().apply {
                                putString("bundle_key", "denied")
                                putString("bundleTitleKey", "permission_voice")
                            }
                            show(supportFragmentManager, PermissionDialogFragment::class.java.name)
                        }
                    } else {
                        DoorUtilities.getInstance().showUniqueAlert(
                            "Microphone permission required to accept the call.",
                            this
                        )
                    }
                    return
                }
                // As the click path: the ongoing-call screen opens and the call is accepted.
                if (DoorUtilities.getInstance().isOnWifiOrMobile(this)) {
                    startActivity(
                        OngoingCallActivity.createIntent(
                            DoorAppController.getInstance().applicationContext, currentCall, isIncoming, userName,
                            apartmentName, avatarUrl
                        )
                    )
                    EventBus.post(AcceptEvent(currentCall))
                } else {
                    DoorUtilities.getInstance().showUniqueAlert("Internet is not available", this)
                }
                EventBus.post(DestroyEvent(currentCall))
            }

            // The denied dialog appears only while the permission is still missing and the system
            // offers no rationale. A denial with a rationale available shows nothing.
            1200 -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                    !CometUtils.hasAnswerCallsPermission() &&
                    !shouldShowRequestPermissionRationale(Manifest.permission.ANSWER_PHONE_CALLS)
                ) {
                    PermissionDialogFragment().apply {
                        arguments = Bundle().apply {
                            putString("bundle_key", "denied")
                            putString("bundleTitleKey", "permission_phone_state")
                        }
                        show(supportFragmentManager, PermissionDialogFragment::class.java.name)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // When CometRingingService is not running, the screen finishes. If this activity is the
        // task's root, the splash screen is started first so that the task still has a screen
        // after finish.
        if (!CometUtils.getInstance().isMyServiceRunning(this, CometRingingService::class.java)) {
            if (isTaskRoot) {
                startActivity(Intent(this, DoorSplashScreen::class.java))
                finish()
            } else {
                finish()
            }
        }
        // Still runs when finish has just been called above.
        CometUtils.getInstance().checkAndUpdateIncomingCallNotification()
    }

    /**
     * Only sets the text; callStatus stays unchanged, so the ping timer does not see this value.
     */
    fun showStatusText(s: String) {
        callStatusView?.text = s
    }
}
