/*
 * Shows a full-screen visitor approval prompt that can appear over the lock screen. The prompt is
 * built either from a parcelable model in the intent or from separate extras. onCreate loads that
 * data into the view model, wires the observers, and registers a one-shot listener that turns a
 * verification result into a visit status. It then either verifies the visit at once or starts
 * listening for it. The view model's approval data drives analytics, key handling and status
 * updates, and its loading flag closes the screen.
 */
package com.app.nobrokerhood.features.approvalflow

import app.session.AlertVolumeManager
import alerts.ApprovalListener
import alerts.ApprovalListenerHolder
import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.WindowManager
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import app.api.ApiRepository
import approval.ApprovalType
import com.app.nobrokerhood.activities.DoorSplashScreen
import com.app.nobrokerhood.activities.HybridGenericActivity
import com.app.nobrokerhood.activities.PromotionBaseActivity
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.features.approvalflow.models.ApprovalDataModel
import com.app.nobrokerhood.features.approvalflow.models.PACResponse
import com.app.nobrokerhood.features.approvalflow.models.Visit
import com.app.nobrokerhood.models.Verified
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.approval.composables.CarouselHelper
import prefs.PrefsManager
import app.session.SessionManager
import util.AppHelper
import util.AppLogger
import app.approvalflow.VisitStatus
import java.util.HashMap

/**
 * Lock-screen display is granted at creation and withdrawn by a coroutine fifteen seconds later,
 * so the order of steps in onCreate matters.
 */
class ApprovalActivity : PromotionBaseActivity() {

    /**
     * Activity-scoped view model obtained through the viewModels delegate; it holds the approval
     * data that every other member reads.
     */
    val viewModel by viewModels<ApprovalViewModel>()

    private val TAG: String = "ApprovalActivity"

    /**
     * Called after readIntentExtras in onCreate; every observer is bound to this activity's
     * lifecycle.
     */
    private fun initObservers() {
        // A non-null id cancels the matching system notification, so the tray entry goes away once
        // the view model reports it.
        viewModel.notificationId.observe(this) {
            it?.let {
                (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancel(it)
            }
        }

        // The showDefaultCards flag is stored with true as its fallback when null. The stored
        // value is read again in readIntentExtras when the showDefaultCard extra is absent.
        viewModel.pacLiveData.observe(this) {
            it?.let {
                viewModel.publishResponse(it)
                PrefsManager.getInstance().putBoolean(
                    applicationContext,
                    "to_show_default_card",
                    it.showDefaultCards ?: true
                )
            }
        }

        // A loading value of true acts as the auto-close signal: it logs the close event,
        // optionally opens the splash screen, and always finishes this activity.
        viewModel.loading.observe(this) {
            if (it == true) {
                AppHelper.getInstance().postEventToInsights("VISITOR_APPROVAL_MODAL",
                    viewModel.approvalData.value?.visit?.visitId,
                    "SYSTEM",
                    "approval_modal_auto_close",
                    "",
                    mapOf(
                        "approval_type" to viewModel.approvalData.value?.approvalType?.name,
                        "visitor_type" to viewModel.approvalData.value?.visit?.visitType
                    ))

                // An intent without the homeRedirect extra counts as true, so by default the user
                // is sent to the splash screen.
                if (intent.getBooleanExtra("homeRedirect", true)) {
                    val intentItem = Intent(this, DoorSplashScreen::class.java)
                    intentItem.putExtra("isFromApproval", true)
                    startActivity(intentItem)
                }
                finish()
            }
        }

        // Both collectors run as children of one lifecycleScope coroutine and are cancelled with
        // it when the activity is destroyed.
        lifecycleScope.launch {
            launch(block = ShowOverLockCollection(this@ApprovalActivity))
            launch(block = ApprovalErrorCollection(this@ApprovalActivity))
        }
    }

    /**
     * Runs from onCreate and from onNewIntent, so each new intent replaces the approval data and
     * may start another PAC request.
     */
    private fun readIntentExtras() {
        intent?.let {
            if (it.extras != null) {
                // API 33 and later use the typed lookup. Older versions use the deprecated call
                // with a safe cast, so a value of the wrong type becomes null and the flat extras
                // are used instead.
                val model = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelableExtra("approvalDataModel", ApprovalDataModel::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelableExtra<Parcelable>("approvalDataModel") as? ApprovalDataModel
                }
                if (model != null) {
                    viewModel.saveApprovalData(model)
                } else {
                    // Fallback model built from individual extras. Missing strings stay null,
                    // toShowPac and collectCourierEnabled default to true, shouldShowAnimation
                    // defaults to false, and the visit starts as NONE with notificationId 0.
                    viewModel.saveApprovalData(
                        ApprovalDataModel(
                            apartment = it.getStringExtra("apartmentName"),
                            societyId = it.getStringExtra("societyId"),
                            society = it.getStringExtra("societyName"),
                            visitor = it.getStringExtra("visitorName"),
                            company = it.getStringExtra("company"),
                            companyLogo = it.getStringExtra("companyLogo"),
                            visitorImage = it.getStringExtra("visitorPhoto"),
                            toShowPac = it.getBooleanExtra("toShowPac", true),
                            visitorContact = it.getStringExtra("visitorPhone"),
                            shouldShowAnimation = it.getBooleanExtra("shouldShowAnimation", false),
                            collectCourierEnabled = it.getBooleanExtra("isCollectCourierEnabled", true),
                            visit = Visit(
                                visitId = it.getStringExtra("visitId"),
                                status = VisitStatus.NONE,
                                notificationId = it.getIntExtra("notificationId", 0),
                                visitType = it.getStringExtra("visitType")
                            ),
                            approvalType = if ("APPROVAL".equals(
                                    it.getStringExtra(
                                        "approvalType"
                                    ), true
                                )
                            ) {
                                ApprovalType.APPROVAL
                            } else if ("PRE_APPROVAL".equals(
                                    it.getStringExtra(
                                        "approvalType"
                                    ), true
                                )
                            ) {
                                ApprovalType.PRE_APPROVAL
                            } else {
                                // Matching ignores case, so "pre_approval" selects PRE_APPROVAL.
                                // Any other value, including a missing extra, becomes VISIT_PASS.
                                ApprovalType.VISIT_PASS
                            },
                            etaMinutes = it.getStringExtra("etaMinutes"),
                            visitingDate = it.getStringExtra("visitingDate"),
                            event = it.getStringExtra("eventName"),
                        )
                    )
                }

                // A PAC request is made only when a cardIds list is present. The societyId extra
                // is preferred over the stored society id, and showDefaultCard falls back to the
                // stored preference, which defaults to true.
                val pacList = it.getStringArrayListExtra("cardIds")
                // Assigned on every call, even when the extra is missing, so an earlier request id
                // is overwritten with null.
                viewModel.requestId = it.getStringExtra("appSessionId")
                pacList?.let {
                    viewModel.requestPac(
                        pacList,
                        AppHelper.getInstance().getPersonId(applicationContext),
                        intent.getStringExtra("societyId")
                            ?: AppHelper.getInstance().getSocietyId(applicationContext),
                        intent.getBooleanExtra(
                            "showDefaultCard",
                            PrefsManager.getInstance()
                                .readPreferenceData(applicationContext, "to_show_default_card", true)
                        )
                    )
                }

            }
        }
    }

    /**
     * Routes a deeplink to the splash screen, an in-app screen, the hybrid view or the browser
     */
    internal fun handleDeeplink(deeplink: String) {
        // This check runs before the https checks, so a matching link goes to the splash screen
        // even if it is https. An empty string matches no branch and nothing happens.
        if (TextUtils.isEmpty(deeplink).not() && deeplink.contains("shortlink.example")) {
            val intentItem = Intent(this, DoorSplashScreen::class.java)
            intentItem.putExtra("deeplink", deeplink)
            startActivity(intentItem)
            finish()
        } else if (TextUtils.isEmpty(deeplink).not() && !deeplink.contains("https")) {
            // Any other non-https string is treated as a screen name; this branch leaves the
            // activity open.
            val carouselHelper = CarouselHelper()
            carouselHelper.startActivityByName(deeplink, this)
        } else if (TextUtils.isEmpty(deeplink).not() && deeplink.contains("https")) {
            if (deeplink.contains("openInHybrid=true")) {
                // Trimming removes leading and trailing characters up to and including space,
                // which covers control characters as well as blanks.
                HybridGenericActivity.openInActivity(this, deeplink.trim { it <= ' ' })
            } else {
                AppHelper.openBrowser(deeplink.trim { it <= ' ' }, this)
            }
            finish()
        }
    }

    /**
     * Detaches the observers added in initObservers. The coroutine collectors are not touched
     * here; they end with lifecycleScope.
     */
    private fun removeObservers() {
        viewModel.notificationId.removeObservers(this)
        viewModel.pacLiveData.removeObservers(this)
        viewModel.loading.removeObservers(this)
    }

    /**
     * The analytics calls run on the IO dispatcher, while the visit status update runs on the
     * calling thread. All three read approval data that readIntentExtras has already set.
     */
    private fun trackOpenEvents() {
        lifecycleScope.launch(Dispatchers.IO) {
            AppHelper.getInstance().postEventToInsights(
                "APP",
                "" + SessionManager.getInstance().userId,
                "OPEN", "APP_OPEN",
                "", HashMap()
            )

            // Concatenating with "" turns a missing notificationId into the text "null". A null or
            // empty event name falls back to "PushNotification_open".
            AppHelper.getInstance().postEventToInsights(
                "NEW_NOTIFICATION",
                "" + viewModel.approvalData.value?.visit?.notificationId,
                "OPEN",
                viewModel.approvalData.value?.event?.takeIf { it.isNotEmpty() }
                    ?: "PushNotification_open",
                "   CHANNEL_ID",
                null
            )
        }
        // The visitId is passed through as read, even when it is null.
        ApiRepository().updateVisitStatus(viewModel.approvalData.value?.visit?.visitId, "OPENED")
    }

    /**
     * Also clears keep-screen-on. Exceptions are logged rather than thrown, so the callers in
     * onDestroy and onKeyDown carry on.
     */
    private fun stopRingtone() {
        try {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            AlertVolumeManager.getInstance().stopRingtone("ApprovalActivity stopRingtone")
        } catch (e: Exception) {
            AppLogger.e(e)
        }
    }

    @Composable
    override fun GetComposeRootView() {
        intent?.let {
            enableEdgeToEdge()
            Scaffold(content = { innerPadding -> viewModelLazy(it, this@ApprovalActivity).invoke(innerPadding) })
        }
    }

    override fun getActivityName() = TAG

    /**
     * No layout resource; the screen comes entirely from GetComposeRootView.
     */
    override fun getLayoutResourceId(): Int? {
        return null
    }

    override fun getTAG(): String {
        return TAG
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API 27 and later use the activity methods. Older versions use window flags, which also
        // keep the screen on until stopRingtone or the 15-second timer clears them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
            getSystemService(KeyguardManager::class.java)?.requestDismissKeyguard(this, null)
        } else {
            window.addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            )
        }
        try {
            val kgMgr = getSystemService(KEYGUARD_SERVICE) as KeyguardManager
            // Records whether the device was locked when the screen opened; if the lookup throws,
            // isSilent keeps its earlier value.
            viewModel.isSilent = kgMgr.isDeviceLocked
        } catch (e: Exception) {
            AppLogger.e(e)
        }

        // Extras are read before observers and the listener are set, so the visitId they compare
        // against is already present.
        readIntentExtras()
        initObservers()

        // Results for any other visit, or with no visit id, are ignored. The listener unregisters
        // itself after the first matching non-null result.
        ApprovalListenerHolder.INSTANCE.setListener(object : ApprovalListener {
            override fun onVerified(verified: Verified?, notifiedVisitor: String?) {
                if (notifiedVisitor == null)
                    return
                if (notifiedVisitor != viewModel.approvalData.value?.visit?.visitId)
                    return
                verified?.let {
                    // APPROVED with collectionStatus true gives COLLECT_PARCEL with no approver
                    // name. APPROVED with false or null gives APPROVED with the approver's name.
                    // DENIED gives DENIED. Any other status changes nothing but still unregisters
                    // the listener.
                    if ("APPROVED".equals(it.notificationStatus, ignoreCase = true)) {
                        if (it.collectionStatus != null) {
                            if (it.collectionStatus == true) {
                                viewModel.updateVisitNotification(VisitStatus.COLLECT_PARCEL, null)
                            } else
                                viewModel.updateVisitNotification(
                                    VisitStatus.APPROVED,
                                    it.approverName
                                )
                        } else
                            viewModel.updateVisitNotification(
                                VisitStatus.APPROVED,
                                it.approverName
                            )
                    } else if ("DENIED".equals(it.notificationStatus, ignoreCase = true)) {
                        viewModel.updateVisitNotification(VisitStatus.DENIED, it.approverName)
                    }
                    ApprovalListenerHolder.INSTANCE.setListener(null)
                }
            }

            override fun onReset() {
            }
        })

        // Three cases. If the stored identifier equals this visitId (ignoring case), the visit is
        // verified now. If hasRemovedNotification accepts the stored value, that stored identifier
        // is verified. Otherwise the app listens for this visit.
        val removeNotificationIdentifier: String? =
            PrefsManager.getInstance().getString(this, "remove_noti_identifier", "")
        if (removeNotificationIdentifier.equals(viewModel.approvalData.value?.visit?.visitId, true))
            viewModel.verifyVisitor(viewModel.approvalData.value?.visit?.visitId)
        else if (AppHelper.getInstance()
                .hasRemovedNotification(
                    PrefsManager.getInstance().getString(
                        this,
                        "remove_noti_identifier",
                        "remove_noti_identifier"
                    )
                )
        ) {
            viewModel.verifyVisitor(
                PrefsManager.getInstance().getString(
                    this,
                    "remove_noti_identifier", null
                )
            )
        } else AppHelper.getInstance().listenForVisit(this, viewModel.approvalData.value?.visit?.visitId)


        // Runs after the approval data is loaded, so the logged ids and the status update refer to
        // this visit.
        trackOpenEvents()

        // Stop showing over the lock screen after 15 seconds
        lifecycleScope.launch {
            // If the activity is destroyed sooner, lifecycleScope cancels this wait and the flags
            // are never reset.
            delay(15_000)
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    setShowWhenLocked(false)
                    setTurnScreenOn(false)
                    getSystemService(KeyguardManager::class.java)?.requestDismissKeyguard(this@ApprovalActivity, null)
                } else {
                    // The cleared set also includes FLAG_ALLOW_LOCK_WHILE_SCREEN_ON, which
                    // onCreate did not add.
                    window.clearFlags(
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                                or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                                or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                                or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                                or WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
                    )
                }
            } catch (e: Exception) {
                AppLogger.e(e)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            removeObservers()
            val doorApp: DoorAppController = DoorAppController.getInstance()
            val stack = doorApp.activityStack
            // The ringtone keeps playing when the last entry of the activity stack is an
            // ApprovalActivity. A null or empty stack stops it.
            if (stack == null || stack.isEmpty() || stack.last() !is ApprovalActivity) {
                stopRingtone()
            }
            // Reset even if stopping the ringtone was skipped; an exception thrown earlier in this
            // block skips it.
            doorApp.isApprovalScreenActive = false
        } catch (e: Exception) {
            AppLogger.e(e)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Once the visit status has left NONE, the volume keys adjust the media stream with the
        // system UI shown and are consumed, while other keys return false.
        if (viewModel.approvalData.value?.visit?.status != VisitStatus.NONE) {
            val mAudioManager: AudioManager = getSystemService(AUDIO_SERVICE) as AudioManager
            when (keyCode) {
                KeyEvent.KEYCODE_VOLUME_DOWN -> mAudioManager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI
                )

                KeyEvent.KEYCODE_VOLUME_UP -> mAudioManager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI
                )

                else -> return false
            }
            return true
        }
        // While the status is NONE, either volume key silences vibration and the ringtone. Back is
        // forwarded to super with its result ignored, and every key is reported as handled.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            AppHelper.getInstance().stopVibration()
            stopRingtone()
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) super.onKeyDown(keyCode, event)
        return true
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // readIntentExtras reads the activity's intent property, so the new intent must be set
        // first or the old extras would be read again.
        setIntent(intent)
        readIntentExtras()
    }
}
