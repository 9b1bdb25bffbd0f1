/*
 * Runs speech recognition inside a foreground service and shuts itself down when a phone call
 * starts or a time limit passes. onCreate subscribes to CallStateEvent on the app's event bus,
 * registers a telephony listener that posts that event for ringing or off-hook states, starts a
 * delayed coroutine that stops the service, and enters the foreground on Android O and later.
 * onStartCommand builds a recognizer intent and starts a fresh SpeechRecognizer with a
 * SpeechRecognitionListener, but only when the start intent carries a notification ID, a tag and a
 * visit ID. stopListeningAndService and onDestroy release the recognizer, the subscription and the
 * telephony registration.
 */
package com.app.nobrokerhood.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.telephony.PhoneStateListener
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import androidx.core.app.NotificationCompat
import com.app.nobrokerhood.R
import com.app.nobrokerhood.activities.DoorSplashScreen
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.models.SpeechModel
import com.taltefen.utils.CometUtils
import eventbus.CallStateEvent
import v7.EventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import util.AppLogger
import app.util.DoorUtilities
import utils.SpeechRecognitionListener
import java.util.Locale

class CustomRecognitionService : Service() {

    private val TAG: String = "CustomRecognitionService"
    private val channelId = "CustomRecognitionServiceChannel"
    private val notificationId: Int = 101010
    /**
     * Holds the call-state subscription made in onCreate, which is disposed in onDestroy.
     */
    private val disposables: io.reactivex.disposables.CompositeDisposable = io.reactivex.disposables.CompositeDisposable()
    /**
     * Replaced on each qualifying start command, and destroyed on stop and on destroy.
     */
    private var speechRecognizer: SpeechRecognizer? = null
    /**
     * Only one of this field and phoneStateListener is set, depending on the SDK level, so
     * onDestroy can unregister whichever one was registered.
     */
    private var telephonyCallback: TelephonyCallback? = null
    private var phoneStateListener: PhoneStateListener? = null
    /**
     * Keeps the timed-stop coroutine so that onDestroy can cancel it.
     */
    private var timerJob: Job? = null

    override fun onCreate() {
        super.onCreate()
        // Any CallStateEvent, whatever its flag, stops listening and the service when recognition
        // is available on the device, and the handler runs on the main thread.
        EventBus.observe(CallStateEvent::class.java).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ event: CallStateEvent ->
                if (SpeechRecognizer.isRecognitionAvailable(this.applicationContext)) {
                    stopListeningAndService()
                }
            }) { obj: Throwable -> AppLogger.logException(obj) }
            .also { disposables.add(it) }

        try {
            val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // On Android S and later the callback API is used and runs on the main executor,
                // while older versions use PhoneStateListener.
                telephonyManager.registerTelephonyCallback(
                    applicationContext.mainExecutor,
                    object : TelephonyCallback(),
                        TelephonyCallback.CallStateListener {
                        override fun onCallStateChanged(state: Int) {
                            // Handle call state changes
                            if (state == TelephonyManager.CALL_STATE_OFFHOOK
                                || state == TelephonyManager.CALL_STATE_RINGING
                            ) {
                                // Posting to the bus instead of stopping directly routes both API
                                // paths through the single subscriber registered above.
                                EventBus.post(CallStateEvent(true))
                            }
                        }
                    }.also { telephonyCallback = it })
            } else {
                telephonyManager.listen(object : PhoneStateListener() {
                    override fun onCallStateChanged(state: Int, phoneNumber: String?) {
                        super.onCallStateChanged(state, phoneNumber)
                        if (state == TelephonyManager.CALL_STATE_OFFHOOK
                            || state == TelephonyManager.CALL_STATE_RINGING
                        ) {
                            EventBus.post(CallStateEvent(true))
                        }
                    }
                }.also { phoneStateListener = it }, PhoneStateListener.LISTEN_CALL_STATE)
            }
        } catch (e: Exception) {
            // Any failure here is logged, and the service continues without call monitoring.
            AppLogger.logException(e)
        }


        // Reads the stored SpeechModel; when none is stored, the timer below falls back to 60000.
        val speechModel = DoorUtilities.loadObject(
            DoorAppController.getInstance(),
            "pref_enable_speech",
            "speech_to_text",
            SpeechModel::class.java
        )

        // The value is passed to delay, so it is read as milliseconds: for example, a stored
        // length of 30000 stops the service after 30 seconds, and a missing model after 60
        // seconds.
        val timer: Long = speechModel?.length ?: 60000

        // Stop the service once the configured listening time has passed
        timerJob = CoroutineScope(Dispatchers.IO).launch {
            delay(timer)
            // Stops the service only if it is still running after the delay, and isActive skips
            // the stop if the job was cancelled meanwhile; the stop call runs on an IO thread
            // here.
            if (CometUtils.getInstance().isMyServiceRunning(
                    DoorAppController.getInstance(),
                    CustomRecognitionService::class.java
                )
            ) {
                if (isActive) {
                    if (SpeechRecognizer.isRecognitionAvailable(this@CustomRecognitionService.applicationContext)) stopListeningAndService()
                }
            }
        }

        // Below Android O no foreground notification is posted from onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel3()
            val notification: Notification = NotificationCompat.Builder(this, channelId)
                .setContentTitle(resources.getString(R.string.app_name))
                .setSmallIcon(R.drawable.dooricon).setAutoCancel(true).build()

            // Uses notification ID 1 and, on Android R and later, declares the microphone
            // foreground service type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) startForeground(
                1,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
            )
            else {
                startForeground(1, notification)
            }

        }
    }

    /**
     * This is a started-only service, so binding returns null.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer is cancelled first so it cannot call stopListeningAndService after teardown.
        timerJob?.cancel()
        // Stop listening when the service is destroyed
        try {
            // The recognizer is destroyed only when recognition is available, matching the checks
            // elsewhere in the service.
            if (SpeechRecognizer.isRecognitionAvailable(applicationContext)) speechRecognizer?.destroy()
            disposables.dispose()
            val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) telephonyCallback?.let { telephonyManager.unregisterTelephonyCallback(it) }
            // LISTEN_NONE stops further callbacks to the listener used before Android S.
            phoneStateListener?.let { telephonyManager.listen(it, PhoneStateListener.LISTEN_NONE) }
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
    }

    /**
     * Called from both onCreate and onStartCommand, and creating a channel again with the same ID
     * does not add a second channel.
     */
    private fun createNotificationChannel3() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val serviceChannel =
                NotificationChannel(
                    channelId,
                    "Foreground Service Channel",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            val manager = getSystemService(NotificationManager::class.java)
            manager!!.createNotificationChannel(serviceChannel)
        }
    }

    /**
     * The return value comes from Service's default implementation.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        AppLogger.log(TAG, "onStartCommand: ")
        if (intent != null) {
            try {
                // Here -1 marks a missing ID; the ID, tag and visit ID must all be present, while
                // eventCategory may be null.
                val notificationID = intent.getIntExtra("notificationID", -1)
                val notificationTAG = intent.getStringExtra("notificationTAG")
                val visitId = intent.getStringExtra("visitId")
                val eventCategory = intent.getStringExtra("eventCategory")
                if (notificationID != -1 && notificationTAG != null && visitId != null) {
                    createNotificationChannel3()
                    val notificationIntent = Intent(this, DoorSplashScreen::class.java)
                    val pendingIntent = PendingIntent.getActivity(
                        this,
                        0,
                        notificationIntent,
                        PendingIntent.FLAG_MUTABLE
                    )

                    // Calls startForeground with notificationId, which differs from the ID 1 used
                    // in onCreate.
                    val notification: Notification = NotificationCompat.Builder(this, channelId)
                        .setContentTitle(resources.getString(R.string.app_name))
                        .setSmallIcon(R.drawable.dooricon).setAutoCancel(true).build()

                    // Start the foreground service with the notification
                    startForeground(notificationId, notification)

                    // Create an intent for Android's speech recognition
                    val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                    // The same UK locale is passed for the language and the language preference
                    // extras.
                    val locale: Locale = Locale.UK
                    // Requests free-form recognition for UK English and names this package as the
                    // caller.
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                    intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, packageName)
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, locale.toLanguageTag())
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, locale.toLanguageTag())
                    intent.putExtra(RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE, false)
                    // The notification and visit details travel on the recognizer intent, which is
                    // handed to SpeechRecognitionListener along with the recognizer.
                    intent.putExtra("notificationID", notificationID)
                    intent.putExtra("notificationTAG", notificationTAG)
                    intent.putExtra("visitId", visitId)
                    intent.putExtra("eventCategory", eventCategory)
                    // A repeated start command creates a new recognizer, and the previous one is
                    // destroyed first.
                    speechRecognizer?.destroy()
                    // Created from the application context.
                    speechRecognizer = SpeechRecognizer.createSpeechRecognizer(applicationContext)


                    // The listener is attached before startListening so that recognition callbacks
                    // have a receiver from the start.
                    val listener = SpeechRecognitionListener(speechRecognizer!!, intent)
                    speechRecognizer?.setRecognitionListener(listener)
                    speechRecognizer?.startListening(intent)
                }
            } catch (ex: Exception) {
                // Failures while building or starting recognition are only logged, so the service
                // keeps running until the timer or a call stops it.
                AppLogger.logException(ex)
            }
        }

        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Each step has its own try so that one failure does not skip the rest; for example, an error
     * while destroying the recognizer still lets stopForeground and stopSelf run, and
     * stopForeground(true) also removes the notification.
     */
    private fun stopListeningAndService() {
        try {
            speechRecognizer?.destroy()
        } catch (ex: Exception) {
            AppLogger.logException(ex)
        }

        try {
            stopForeground(true)
        } catch (ex: Exception) {
            AppLogger.logException(ex)
        }

        try {
            stopSelf()
        } catch (ex: Exception) {
            AppLogger.logException(ex)
        }
    }
}
