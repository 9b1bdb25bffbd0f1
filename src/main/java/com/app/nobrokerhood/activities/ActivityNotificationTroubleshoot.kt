/*
 * Runs a series of notification-delivery checks on one screen and shows a pass or fail icon, with
 * a fix action, on each row. onCreate sets up the views and starts runStatusChecks, a single
 * main-thread coroutine that goes through the rows in order with a one second pause before each:
 * saved app notification settings, Play Services, device notification and battery settings, push
 * token, and finally a test notification. Steps that finish later report back through other entry
 * points: the view model's LiveData for token registration, onCallBack for the send request, and
 * the EventBus handler onMessageEvent when the test message arrives. Fix actions record which
 * settings screen was opened, and onResume recreates the activity on return so the whole sequence
 * runs again.
 */
package com.app.nobrokerhood.activities

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.Group
import app.api.ApiRepository.ApiCallback
import com.app.nobrokerhood.R
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.fragments.SaveUserDataHelper
import com.app.nobrokerhood.models.MyEvent
import com.app.nobrokerhood.models.NotificationFirebaseSetting
import com.app.nobrokerhood.models.Response
import com.app.nobrokerhood.newnobrokerhood.notificationsettings.NotificationSettingsViewModel
import com.app.nobrokerhood.newnobrokerhood.notificationsettings.data.model.NotificationSettings
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.notifications.NotificationPermissionHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import prefs.PrefsManager
import common.ResourceStatus
import util.AppLogger
import app.util.DoorUtilities
import app.util.UserDataStore
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Receives API results through onCallBack; the permission helper is constructed with this activity
 * for both of its arguments.
 */
class ActivityNotificationTroubleshoot : NotificationTroubleshootHiltActivity(), ApiCallback {
    /**
     * Supplies the token registration LiveData observed in onCreate and the notification settings
     * list loaded in onResume.
     */
    private val viewModel: NotificationSettingsViewModel by viewModels()
    /**
     * Views are looked up lazily with !!, so a missing id throws on first access, and they must
     * not be read before the layout is set; the first reads here come after super.onCreate.
     */
    val titleView:TextView by lazy {
        findViewById(R.id.activityTitleTextView)!!
    }

    val statusImage:ImageView by lazy {
        findViewById(R.id.backImageViewActivityTroubleshoot)!!
    }

    val retryButton:TextView by lazy {
        findViewById(R.id.retryButtonTextView)!!
    }

    /**
     * Each row layout is searched for the same child ids (title, descriptionTextView,
     * statusImageView, progressBar, fixItGroup, fixItTextView), so one helper can update any row;
     * the device row also has faceMeGroup, fastMeText and descriptionTextView2.
     */
    val appSettingsView:View by lazy {
        findViewById(R.id.appSettingsLayout)!!

    }

    val playServicesView:View by lazy {
        findViewById(R.id.playServicesLayout)!!

    }

    val deviceSettingsView:View by lazy {
        findViewById(R.id.deviceSettingsLayout)!!

    }

    val tokenRegistrationView:View by lazy {
        findViewById(R.id.tokenRegistrationLayout)!!

    }

    val testNotificationView:View by lazy {
        findViewById(R.id.testNotificationLayout)!!

    }

    /**
     * Read only by the retry handler, which goes to the splash screen when this is at least 4 and
     * the button shows the logout text.
     */
    private var retryCount: Int = 0
    /**
     * These check results start as true and are overwritten by checkNotificationStatus; a value it
     * does not refresh keeps its last value.
     */
    private var batteryOptimizationIgnored:Boolean = true
    private var notificationNotAllowed:Boolean = true
    private var channelEnabled:Boolean = true
    private var channelGroupEnabled:Boolean = true
    /**
     * Holds the result of getInterruptionFilter; the device check passes only when it equals 1.
     */
    private var notificationImportance:Int = 1
    private lateinit var notificationErrorListenerImpl: NotificationPermissionHelper
    /**
     * Set by a fix action just before it opens another screen; onResume reads it to decide whether
     * to recreate the activity, then clears it.
     */
    private var lastSettingsScreen = ""

    /**
     * Last result of isGooglePlayServicesAvailable, reused as the argument of the Play Services
     * fix dialog.
     */
    private var playServicesErrorCode = 0
    /**
     * Set by onMessageEvent when the test message arrives, read by the 20-second timer in
     * onCallBack, and cleared before a test is resent.
     */
    private var messageReceived = false
    /**
     * Only the sequential check coroutine is kept, so it is the one job onDestroy cancels.
     */
    private var statusChecksJob: Job? = null
    override fun getActivityName(): String {
        return "ActivityNotificationTroubleshoot"
    }

    override fun getLayoutResourceId(): Int? {
        return R.layout.activity_notification_troubleshoot

    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before initRows and runStatusChecks because their click handlers and the last
        // check call it; reading the lateinit field earlier would throw.
        notificationErrorListenerImpl =
            NotificationPermissionHelper(this,
                this)
        titleView.text= getString(R.string.notification_troubleshoot)
        statusImage.setOnClickListener {
            finish()
        }
        // recreate rebuilds the activity, so onCreate runs again and every check restarts from the
        // first row.
        retryButton.setOnClickListener {
            if (retryButton.getText().toString()
                    .equals(getString(R.string.logOut)) && retryCount >= 4
            ) {
                startActivity(Intent(this, DoorSplashScreen::class.java))
                this.finish()
            } else {
                recreate()
            }
        }

        // Labels and click handlers are set up before the check sequence is started.
        initRows()
        runStatusChecks()
        // Registration lets onMessageEvent receive the test message; onDestroy unregisters.
        EventBus.getDefault().register(this)
        checkForNotificationPermission()
        // When registration fails for too many registrations, the token row shows a message from
        // preferences (with a built-in default) and is marked failed.
        viewModel.tooManyRegistrations.observe(this) { isShowErrorDialog ->
            when(isShowErrorDialog){
                true->{
                    val msg = PrefsManager.getInstance().getString(
                        DoorAppController.getInstance(),
                        "pref_token_reg_failed_msg",
                        "Firebase maximum Application limit reached, please uninstall few apps from your phone and try again")
                    tokenRegistrationView.findViewById<TextView>(R.id.descriptionTextView)!!.text = msg
                    updateStatusIcon(false,tokenRegistrationView.findViewById<ImageView>(R.id.statusImageView)!!,tokenRegistrationView.findViewById<Group>(R.id.fixItGroup)!!,tokenRegistrationView.findViewById<ProgressBar>(R.id.progressBar)!!)

                }
                else -> {}
            }
        }

        // A false value marks the token row failed; this is how the outcome of requestPushToken,
        // called from runStatusChecks, reaches the screen.
        viewModel.pushTokenGenerated.observe(this) { notificationData ->
            when(notificationData){
                true->{
                        CoroutineScope(Dispatchers.Main).launch {
                                delay(5_000)

                            }
                }
                false->{
                    updateStatusIcon(false,tokenRegistrationView.findViewById<ImageView>(R.id.statusImageView)!!,tokenRegistrationView.findViewById<Group>(R.id.fixItGroup)!!,tokenRegistrationView.findViewById<ProgressBar>(R.id.progressBar)!!)
                }
            }
        }
    }

    /**
     * Only true rewrites the test row's texts from string resources; false changes nothing, so the
     * call in initRows leaves the labels set there.
     */
    private fun refreshTestNotification(refresh: Boolean) {
        CoroutineScope(Dispatchers.Main).launch {
                if(refresh) {
                    testNotificationView.findViewById<TextView>(R.id.title)!!.setText(getString(R.string.test_notification))
                    testNotificationView.findViewById<TextView>(R.id.descriptionTextView)!!
                        .setText(getString(R.string.notification_not_allowed))

                    testNotificationView.findViewById<TextView>(R.id.fixItTextView)!!
                        .setText(getString(R.string.settingsText))
                    testNotificationView.findViewById<TextView>(R.id.descriptionTextView2)!!
                        .setText(getString(R.string.contact_us_desc))
                }
            }
    }

     override fun onCallBack(response: Any?, tag: String?) {
        // Only a Response with sts == 1 for the "SendNotification" tag starts the wait. Any other
        // result for that tag marks the test row failed; other tags are ignored.
        if (tag.equals("SendNotification") && response is Response && response.sts == 1) {
                // On success, waits 20 seconds (10_000 * 2 ms); if onMessageEvent has not set
                // messageReceived by then, the test row is marked failed.
                CoroutineScope(Dispatchers.Main).launch {
                        delay(10_000 * 2)
                        if (!messageReceived) {
                            updateStatusIcon(false, testNotificationView.findViewById<ImageView>(R.id.statusImageView)!!,
                            testNotificationView.findViewById<Group>(R.id.fixItGroup)!!,
                            testNotificationView.findViewById<ProgressBar>(R.id.progressBar)!!)
                        }
                    }
        } else if (tag.equals("SendNotification")) {
            updateStatusIcon(false, testNotificationView.findViewById<ImageView>(R.id.statusImageView)!!,
                testNotificationView.findViewById<Group>(R.id.fixItGroup)!!,
                testNotificationView.findViewById<ProgressBar>(R.id.progressBar)!!)
        }
    }


    /**
     * Each step shows its row's spinner, pauses one second, then runs its check; the rows update
     * strictly in this order because the steps run one after another in one coroutine.
     */
    private fun runStatusChecks() {

        //Run Statuses Sequentially
        statusChecksJob = CoroutineScope(Dispatchers.Main).launch {
                appSettingsView.findViewById<ProgressBar>(R.id.progressBar)!!.visibility = View.VISIBLE
                delay(1000)
                // fetchAppSetting updates the App Settings row itself and always returns true.
                if(!fetchAppSetting()){
                }

                playServicesView.findViewById<ProgressBar>(R.id.progressBar)!!.visibility = View.VISIBLE
                delay(1000)
                // Runs synchronously and may also show the system's Play Services error dialog.
                updateStatusIcon(checkPlayServices(),playServicesView.findViewById<ImageView>(R.id.statusImageView)!!,playServicesView.findViewById<Group>(R.id.fixItGroup)!!,playServicesView.findViewById<ProgressBar>(R.id.progressBar)!!)

                deviceSettingsView.findViewById<ProgressBar>(R.id.progressBar)!!.visibility = View.VISIBLE
                delay(1000)
                // The combined result decides pass or fail; updateStatusUi then reads the
                // individual flags set by the check to choose the message.
                updateStatusUi(checkNotificationStatus())

                tokenRegistrationView.findViewById<ProgressBar>(R.id.progressBar)!!.visibility = View.VISIBLE
                delay(1000)
                // With no FCM token, a token is requested and this run ends, so no test
                // notification is sent in this pass; the pushTokenGenerated observer shows the
                // outcome.
                if(!fetchTokenStatus()){
                    viewModel.requestPushToken()
                    return@launch
                }
                // fetchTokenStatus is called again here, which logs a second analytics event.
                updateStatusIcon(fetchTokenStatus(),tokenRegistrationView.findViewById<ImageView>(R.id.statusImageView)!!,tokenRegistrationView.findViewById<Group>(R.id.fixItGroup)!!,tokenRegistrationView.findViewById<ProgressBar>(R.id.progressBar)!!)

                testNotificationView.findViewById<ProgressBar>(R.id.progressBar)!!.visibility = View.VISIBLE
                delay(1000)
                // The send result comes back in onCallBack with the tag SendNotification and the
                // message itself in onMessageEvent; the test row keeps its spinner until one of
                // them updates it.
                notificationErrorListenerImpl.sendTestNotification()
                refreshTestNotification(true)


            }

    }

    /**
     * Suspends until saveUserData runs codeToExecute. A saved setting counts as off when its key
     * is among the default setting's keys and its value is false. Example: default keys {a, b} and
     * saved {a: true, b: false, c: false} leave {b: false}, so the row fails; c is ignored because
     * it is not a default key.
     */
    private suspend fun fetchAppSetting():Boolean {
        return suspendCoroutine { continuation ->
            DoorUtilities.getInstance2().logEventName("fetchingAppSetting")
            var firebaseSetting = DoorUtilities.loadObject(
                this,
                "notification_settings",
                "default_notification_setting",
                NotificationFirebaseSetting::class.java
            )
            DoorUtilities.getInstance2().saveUserData(this, object : SaveUserDataHelper {
                override fun codeToExecute() {
                    val userData: NotificationSettings? =
                        UserDataStore.jsonStorageHolder.getObject(DoorAppController.getInstance().applicationContext, "notification_settings_list", NotificationSettings::class.java)
                    // When no settings list has been saved, the row is not updated and keeps its
                    // spinner, yet the call still resumes with true.
                    userData?.notificationSettings?.let {
                        val map = it.filter { (key, value) ->
                            firebaseSetting.keys.contains(key) && !(value as Boolean)

                        }
                       if(map.isNotEmpty()){
                           updateStatusIcon(
                               false,
                               appSettingsView.findViewById<ImageView>(R.id.statusImageView)!!,
                               appSettingsView.findViewById<Group>(R.id.fixItGroup)!!,
                               appSettingsView.findViewById<ProgressBar>(R.id.progressBar)!!
                           )
                           DoorUtilities.getInstance2().logEventName("fetchingAppSetting_false")
                       }else{
                           updateStatusIcon(
                               true,
                               appSettingsView.findViewById<ImageView>(R.id.statusImageView)!!,
                               appSettingsView.findViewById<Group>(R.id.fixItGroup)!!,
                               appSettingsView.findViewById<ProgressBar>(R.id.progressBar)!!
                           )
                           DoorUtilities.getInstance2().logEventName("fetchingAppSetting_true")

                       }
                    }
                    // Resuming inside codeToExecute keeps runStatusChecks waiting until the
                    // callback runs; the result is true whether the row passed or failed.
                    continuation.resume(true)
                }
            })
        }
    }

    /**
     * Runs on the IO dispatcher and writes the five fields that updateStatusUi later reads on the
     * main thread.
     */
    private suspend fun checkNotificationStatus():Boolean{
        return withContext(
            Dispatchers.IO
        ){
            notificationNotAllowed =
                !DoorUtilities.getInstance2().isNotificationsDisabled(this@ActivityNotificationTroubleshoot)
            // Below Android O the channel flags are not refreshed and keep their previous values,
            // which start as true.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                channelEnabled = DoorUtilities.getInstance2().areImportantChannelsEnabled()
                channelGroupEnabled = DoorUtilities.getInstance2().areAllChannelsEnabled()
            }
            notificationImportance = DoorUtilities.getInstance2().getInterruptionFilter()
            DoorUtilities.getInstance2().logEventName("fetchingAllowNotification_$notificationNotAllowed")

            val powerManager: PowerManager =
                this@ActivityNotificationTroubleshoot.getSystemService(Context.POWER_SERVICE) as PowerManager
            val packageName: String = this@ActivityNotificationTroubleshoot.packageName
            batteryOptimizationIgnored = powerManager.isIgnoringBatteryOptimizations(packageName)
            DoorUtilities.getInstance2().logEventName("fetchingBatteryOptimization_$batteryOptimizationIgnored")

             // Passes only when every flag is true and the interruption filter is 1; for example,
             // battery optimization not ignored makes it false whatever the other values are.
             batteryOptimizationIgnored && notificationNotAllowed && channelEnabled && channelGroupEnabled && notificationImportance == 1
        }
    }


    /**
     * Also called from onMessageEvent, so a failing result can show the error dialog and log the
     * event again there.
     */
    private fun checkPlayServices(): Boolean {
        // Check if Google Play Services is available
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        // Save the error code in a variable
        playServicesErrorCode = googleApiAvailability.isGooglePlayServicesAvailable(this)
        val resultCode = playServicesErrorCode

        if (resultCode != ConnectionResult.SUCCESS) {
            DoorUtilities.getInstance2().logEventName("fetchingPlayStore_false")

            // Check for user resolvable error
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                // Google Play Services is missing or outdated, so show error dialog
                googleApiAvailability.getErrorDialog(this, resultCode, 2404)?.show()
            }
            return false
        }
        DoorUtilities.getInstance2().logEventName("fetchingPlayStore_true")

        return true
    }
    /**
     * Passes when the FCM token is non-empty; every call logs an event with the result.
     */
    private fun fetchTokenStatus():Boolean {
        DoorUtilities.getInstance2().logEventName("fetchingToken_"+ !TextUtils.isEmpty(DoorUtilities.getFcmToken()))
        return !TextUtils.isEmpty(DoorUtilities.getFcmToken())
    }

    /**
     * Sets fixed English labels for four rows; the device row's texts are not set here.
     */
    private fun initRows() {
        //setting title , description & statuses
        appSettingsView.findViewById<TextView>(R.id.title)!!.text = "App Settings"
        playServicesView.findViewById<TextView>(R.id.title)!!.text = "Play Services"
        tokenRegistrationView.findViewById<TextView>(R.id.title)!!.text = "Token Registration"
        testNotificationView.findViewById<TextView>(R.id.title)!!.text = "Test Notification"
        appSettingsView.findViewById<TextView>(R.id.descriptionTextView)!!.text = "Few notification settings might be turned off"
        playServicesView.findViewById<TextView>(R.id.descriptionTextView)!!.text = "Your app might be outdated"
        tokenRegistrationView.findViewById<TextView>(R.id.descriptionTextView)!!.text = "Oops! Seems like there is a token registration failure"
        testNotificationView.findViewById<TextView>(R.id.descriptionTextView)!!.text = "Not able to send Notification.Please check your settings and try again"
        appSettingsView.findViewById<TextView>(R.id.fixItTextView)!!.text = "Fix It"
        playServicesView.findViewById<TextView>(R.id.fixItTextView)!!.text = "Fix It"
        tokenRegistrationView.findViewById<TextView>(R.id.fixItTextView)!!.text = "Contact us"
        testNotificationView.findViewById<TextView>(R.id.fixItTextView)!!.text = ""
        testNotificationView.findViewById<TextView>(R.id.fixItTextView)!!.visibility = View.GONE
        refreshTestNotification(false)

        //on click handling of the fix actions
        playServicesView.findViewById<TextView>(R.id.fixItTextView)!!.setOnClickListener {

            if (notificationErrorListenerImpl == null) {
            }
            lastSettingsScreen = "PLAY_SERVICE"
            notificationErrorListenerImpl.showPlayServicesErrorDialog(playServicesErrorCode)
        }

        // The device row has two actions, matching the two groups updateStatusUi can show: the fix
        // button opens the battery optimization dialog, and fastMeText opens notification
        // settings.
        deviceSettingsView.findViewById<TextView>(R.id.fixItTextView)!!.setOnClickListener {
            lastSettingsScreen = "DEVICE_SETTING"
            notificationErrorListenerImpl.showBatteryOptimizationDialog()
        }
        deviceSettingsView.findViewById<TextView>(R.id.fastMeText)!!.setOnClickListener {
            lastSettingsScreen = "DEVICE_SETTING"
            notificationErrorListenerImpl.openNotificationSettings()
        }


        appSettingsView.findViewById<TextView>(R.id.fixItTextView)!!.setOnClickListener {
            lastSettingsScreen = "APP_SETTING"
            notificationErrorListenerImpl.openNotificationSettings()
        }


        // Opens the support page without setting lastSettingsScreen, so coming back does not
        // recreate the screen.
        tokenRegistrationView.findViewById<TextView>(R.id.fixItTextView)!!.setOnClickListener {

            notificationErrorListenerImpl.openSupportPage()
        }


        // Resending resets the spinner and messageReceived, so the next arrival or 20-second
        // timeout decides the row again.
        testNotificationView.findViewById<TextView>(R.id.fixItTextView)!!.setOnClickListener {
            testNotificationView.findViewById<ProgressBar>(R.id.progressBar)!!.visibility = View.VISIBLE
            testNotificationView.findViewById<ImageView>(R.id.statusImageView)!!.visibility = View.INVISIBLE

            messageReceived = false
            notificationErrorListenerImpl.sendTestNotification()

        }


    }

    /**
     * Posts the change to the main thread, so it can be called from the saveUserData callback or
     * after work on the IO dispatcher; a failure shows the row's fix group and a pass hides it.
     */
    private fun updateStatusIcon(
        success: Boolean,
        statusImageView: ImageView,
        fixItGroup: Group,
        progressBar: ProgressBar,
    ){
        CoroutineScope(Dispatchers.Main).launch {
                statusImageView.visibility = View.VISIBLE
                progressBar.visibility = View.GONE
                if (success) {
                    statusImageView.setImageResource(R.drawable.success)
                    fixItGroup.visibility = View.GONE
                } else {
                    statusImageView.setImageResource(R.drawable.error)
                    fixItGroup.visibility = View.VISIBLE
                }
            }
    }

    /**
     * On failure, shows only the first failing cause in a fixed order: battery optimization,
     * notifications disabled, channel group, channel, interruption filter. Example: battery
     * ignored, notifications allowed, group enabled and channel disabled shows the channel
     * message. The battery cause shows fixItGroup; the others show faceMeGroup. Because the
     * combined result is false only when one flag fails, one branch always matches.
     */
    private fun updateStatusUi(statusResult:Boolean){
        CoroutineScope(Dispatchers.Main).launch {
                deviceSettingsView.findViewById<ImageView>(R.id.statusImageView)!!.visibility = View.VISIBLE
                deviceSettingsView.findViewById<ProgressBar>(R.id.progressBar)!!.visibility = View.GONE
               if(statusResult){
                   deviceSettingsView.findViewById<ImageView>(R.id.statusImageView)!!.setImageResource(
                       R.drawable.success
                   )
                   deviceSettingsView.findViewById<Group>(R.id.fixItGroup)!!.visibility = View.GONE
                   deviceSettingsView.findViewById<Group>(R.id.faceMeGroup)!!.visibility = View.GONE
               }else{
                   if(!batteryOptimizationIgnored){
                       deviceSettingsView.findViewById<ImageView>(R.id.statusImageView)!!.setImageResource(
                           R.drawable.error
                       )
                       deviceSettingsView.findViewById<Group>(R.id.fixItGroup)!!.visibility = View.VISIBLE
                   }else if(!notificationNotAllowed){
                       deviceSettingsView.findViewById<ImageView>(R.id.statusImageView)!!.setImageResource(
                           R.drawable.error
                       )
                       deviceSettingsView.findViewById<Group>(R.id.faceMeGroup)!!.visibility = View.VISIBLE
                   }else if(!channelGroupEnabled){
                       deviceSettingsView.findViewById<ImageView>(R.id.statusImageView)!!.setImageResource(
                           R.drawable.error
                       )
                       deviceSettingsView.findViewById<Group>(R.id.faceMeGroup)!!.visibility = View.VISIBLE
                       deviceSettingsView.findViewById<TextView>(R.id.descriptionTextView2)!!.text = getString(
                           R.string.channel_group_not_allowed
                       )

                   }else if(!channelEnabled){
                       deviceSettingsView.findViewById<ImageView>(R.id.statusImageView)!!.setImageResource(
                           R.drawable.error
                       )
                       deviceSettingsView.findViewById<Group>(R.id.faceMeGroup)!!.visibility = View.VISIBLE
                       deviceSettingsView.findViewById<TextView>(R.id.descriptionTextView2)!!.text = getString(
                           R.string.channel_notification_not_allowed
                       )
                   }else if(notificationImportance != 1){
                       deviceSettingsView.findViewById<ImageView>(R.id.statusImageView)!!.setImageResource(
                           R.drawable.error
                       )
                       deviceSettingsView.findViewById<Group>(R.id.faceMeGroup)!!.visibility = View.VISIBLE
                       deviceSettingsView.findViewById<TextView>(R.id.descriptionTextView2)!!.text = getString(
                           R.string.priority_not_allowed
                       )
                   }
               }
            }

    }


    /**
     * Only an event whose key is GENERAL, in any case, counts; a null event is ignored. Even after
     * the message arrives, the test row passes only when notifications are allowed, Play Services
     * are available and a token exists at this moment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(myEvent: MyEvent?) {
        if (myEvent?.getKey()
                ?.equals("GENERAL", ignoreCase = true) == true
        ) {
           messageReceived = true
            if(notificationNotAllowed && checkPlayServices() && fetchTokenStatus()){
                updateStatusIcon( true,testNotificationView.findViewById<ImageView>(R.id.statusImageView)!!,testNotificationView.findViewById<Group>(
                    R.id.fixItGroup)!!,testNotificationView.findViewById<ProgressBar>(R.id.progressBar)!!)
            }else{
                updateStatusIcon( false,testNotificationView.findViewById<ImageView>(R.id.statusImageView)!!,testNotificationView.findViewById<Group>(
                    R.id.fixItGroup)!!,testNotificationView.findViewById<ProgressBar>(R.id.progressBar)!!)

            }

        }
    }

    /**
     * Only the sequential check job is cancelled here; the other coroutines this class launches
     * are not tracked.
     */
    override fun onDestroy() {
        super.onDestroy()
        statusChecksJob?.cancel()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Settings are loaded on every resume; a successful result is stored under
     * "notification_settings_list", the key fetchAppSetting reads on its next run.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadSettings(DoorUtilities.getInstance2().getSocietyId(this),
            DoorUtilities.getInstance2().getPersonId(this))
        viewModel.settings.observe(
            this
        ) { response ->
                when (response.status) {
                    ResourceStatus.SUCCESS -> {
                        UserDataStore.jsonStorageHolder.saveObject(
                            DoorAppController.getInstance().applicationContext,
                            "notification_settings_list",
                            response.data
                        )
                    }
                    ResourceStatus.ERROR -> AppLogger.error(getTAG(), "Error Occurred!!")
                    else -> {}
                }
            }
        // returning from a settings screen: reload the screen
        if (lastSettingsScreen.equals("APP_SETTING",true) ||
            lastSettingsScreen.equals("DEVICE_SETTING",true) ||
            lastSettingsScreen.equals("PLAY_SERVICE",true)) {
            // The recreate happens inside the saveUserData callback, so it runs once codeToExecute
            // is invoked.
            CoroutineScope(Dispatchers.Main).launch {
                DoorUtilities.getInstance2()
                    .saveUserData(this@ActivityNotificationTroubleshoot, object : SaveUserDataHelper {
                        override fun codeToExecute() {
                            recreate()
                        }
                    })
            }
        }

        // Cleared on every resume, so a later resume does not recreate the screen unless another
        // fix action sets it again.
        lastSettingsScreen = ""


    }

}
