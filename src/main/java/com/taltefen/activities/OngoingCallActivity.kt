/*
 * The screen fills its labels from intent extras and starts mute and speaker from the flags kept
 * on OngoingCallService. Each toggle writes both that flag and the AudioManager. EventBus events
 * close the screen or set and clear an error text, and a clock posted once a second writes either
 * that error or the service's pendingMessage into the status view. onCreate stores the live
 * instance in the companion and then posts ConnectionEvent, so the service can reach this screen
 * through activity. The companion also holds the call handed to createIntent or buildIntent.
 */
package com.taltefen.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.app.AppCompatActivity
import com.app.nobrokerhood.R
import com.beldetro.pro.core.BeldeTro
import com.beldetro.pro.core.Call
import com.beldetro.pro.core.CallSettings
import com.taltefen.service.OngoingCallService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import v7.CallStopEvent
import v7.ConnectionEvent
import v7.ConnectionStateEvent
import v7.EventBus
import v7.FinishEvent
import v7.ParticipantEvent

/**
 * The screen of an accepted call: who it is with, the call's time (kept by OngoingCallService), and mute, speaker and
 * end. The call service starts the call session with this screen (buildCallParams) once it is up.
 */
class OngoingCallActivity : AppCompatActivity() {

    /**
     * Holds every EventBus subscription so onDestroy can end them all at once.
     */
    private val disposables = CompositeDisposable()
    private val handler = Handler(Looper.getMainLooper())
    private var statusView: TextView? = null
    /**
     * Null means no error state; the clock then falls back to the service's message.
     */
    private var connectionText: String? = null

    /**
     * Reposts itself every 1000 ms until onDestroy removes it, and reads pendingMessage fresh on
     * each tick.
     */
    private val clock = object : Runnable {
        override fun run() {
            statusView?.text = connectionText ?: OngoingCallService.pendingMessage
            handler.postDelayed(this, 1000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ongoing_call)
        // Keeps the display on during the call and lets the screen show over the lock screen.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        supportActionBar?.hide()
        // Set before ConnectionEvent is posted at the end of onCreate, so the screen is already
        // published when the service reacts to that event.
        activity = this

        findViewById<TextView>(R.id.ongoing_call_name)?.text = intent.getStringExtra(EXTRA_NAME).orEmpty()
        findViewById<TextView>(R.id.ongoing_call_subtitle)?.text = intent.getStringExtra(EXTRA_SUBTITLE).orEmpty()
        findViewById<TextView>(R.id.ongoing_call_details)?.text = intent.getStringExtra(EXTRA_DETAILS).orEmpty()
        statusView = findViewById(R.id.ongoing_call_status)

        val audio = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        findViewById<ToggleButton>(R.id.ongoing_call_mute)?.apply {
            // The stored state is applied before the listener is attached, so restoring it does
            // not write the same value back into the AudioManager.
            isChecked = OngoingCallService.muted
            setOnCheckedChangeListener { _, checked ->
                OngoingCallService.muted = checked
                audio.isMicrophoneMute = checked
            }
        }
        findViewById<ToggleButton>(R.id.ongoing_call_speaker)?.apply {
            isChecked = OngoingCallService.speakerOn
            setOnCheckedChangeListener { _, checked ->
                OngoingCallService.speakerOn = checked
                @Suppress("DEPRECATION")
                audio.isSpeakerphoneOn = checked
            }
        }
        findViewById<ImageView>(R.id.ongoing_call_end)?.setOnClickListener {
            // Stops the SDK's active call through the bus and closes at once, without waiting for
            // the call to end.
            EventBus.post(CallStopEvent(BeldeTro.getActiveCall()))
            finish()
        }

        disposables.add(EventBus.observe(FinishEvent::class.java).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ finish() }, { it.printStackTrace() }))
        // A participant event clears any error text, so the next tick shows pendingMessage again.
        disposables.add(EventBus.observe(ParticipantEvent::class.java).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ connectionText = null }, { it.printStackTrace() }))
        // Only an error state shows its status; any state that is not an error clears it.
        disposables.add(EventBus.observe(ConnectionStateEvent::class.java).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ event -> connectionText = if (event.isError) event.status else null }, { it.printStackTrace() }))

        // The call service joins the session as soon as this screen is there.
        EventBus.post(ConnectionEvent())
        // Posting now makes the first tick run right away instead of a second later.
        handler.post(clock)
    }

    /** What the call session is started with: this screen and the session id. */
    fun buildCallParams(sessionId: String): CallSettings =
        CallSettings.CallSettingsBuilder(this).setSessionID(sessionId).build()

    override fun onDestroy() {
        handler.removeCallbacks(clock)
        disposables.dispose()
        // The identity check stops an old instance being destroyed from clearing a newer screen
        // that has already stored itself.
        if (activity === this) activity = null
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_NAME = "name"
        private const val EXTRA_SUBTITLE = "subtitle"
        private const val EXTRA_DETAILS = "details"
        private const val EXTRA_INCOMING = "isIncoming"

        /** The screen while it is up, for the call service to start the session with. */
        @SuppressLint("StaticFieldLeak")
        @JvmStatic
        var activity: OngoingCallActivity? = null
            /**
             * Only this class assigns it: onCreate sets it and onDestroy clears it.
             */
            private set

        private var currentCall: Call? = null

        @JvmStatic
        fun getCurrentCall(): Call? = currentCall ?: BeldeTro.getActiveCall()

        /** Opens the screen for an accepted call (from the ringing screen or its notification). */
        @JvmStatic
        fun createIntent(context: Context, call: Call?, incoming: Boolean, name: String?, subtitle: String?, details: String?): Intent {
            // The call is kept in the companion, not in the intent, so it is read from here later.
            currentCall = call
            return Intent(context, OngoingCallActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra(EXTRA_INCOMING, incoming)
                putExtra(EXTRA_NAME, name)
                putExtra(EXTRA_SUBTITLE, subtitle)
                putExtra(EXTRA_DETAILS, details)
            }
        }

        /** Brings the running call's screen back (from the ongoing-call notification). */
        @JvmStatic
        fun buildIntent(context: Context, call: Call?, fromNotification: Boolean): Intent {
            currentCall = call
            return Intent(context, OngoingCallActivity::class.java).apply {
                // From the notification, SINGLE_TOP reuses an instance already on top instead of
                // stacking another.
                flags = if (fromNotification) Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                else Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }

        /** Shows the call's screen with who it is with (the call service does this for the caller). */
        @JvmStatic
        fun showCall(
            context: Context, call: Call, isReceiver: Boolean, name: String, subtitle: String, details: String,
            participantsJoined: Boolean
        ) {
            context.startActivity(createIntent(context, call, isReceiver, name, subtitle, details))
            // Tells the screen that participants are already in, which clears any error text it
            // shows.
            if (participantsJoined) EventBus.post(ParticipantEvent(null))
        }
    }
}
