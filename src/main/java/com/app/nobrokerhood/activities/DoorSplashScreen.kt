/*
 * Decides where the app goes at launch, starts that screen and then finishes itself. onCreate runs
 * checkSplashAndRoute on the main thread. That method refreshes remote config and then either
 * shows a branded animation a limited number of times per day or routes through routeAfterSplash
 * to login, locality onboarding or processLaunchIntent. Deep links from extras, intent data or
 * Firebase Dynamic Links pass through prepareDeepLinkIntent, routeFromIntent and launchDeeplink
 * into DeeplinkRouter, whose callbacks either open a target activity through the lateinit
 * stackBuilder or resolve a short URL through ApiRepository and handleApiResponse. Most failures
 * and unmatched cases end in HomeActivity through openHomeWithEvent. Several branches replace the
 * activity's intent with setIntent before routing, because later steps read it back.
 */
package com.app.nobrokerhood.activities

import analytics.AnalyticsHolder
import android.app.ActivityOptions
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.lifecycleScope
import app.session.SessionManager
import com.android.installreferrer.api.InstallReferrerClient
import com.android.volley.VolleyError
import com.app.nobrokerhood.R
import com.app.nobrokerhood.activities.BaseMediaActivity
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.models.RetrieveShortUrlResponse
import com.app.nobrokerhood.models.ShortUrlNoticeResponse
import com.app.nobrokerhood.models.ShortUrlProfileResponse
import com.app.nobrokerhood.models.UserDataWrapper
import com.app.nobrokerhood.receivers.NBAppInstallReferrerReceiver
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.FirebaseDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import deeplink.DeeplinkEvent
import deeplink.DeeplinkRouter
import deeplink.IntentRouting
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import app.api.ApiRepository
import prefs.PrefsManager
import prefs.UserSession
import region.ReportRegion
import app.remoteconfig.RemoteConfigSync
import reporter.AnalyticsReporter
import splash.SplashScreenControllerFactory
import com.bumptech.glide.request.transition.Transition
import util.AppHelper
import util.AppLogger
import app.util.InstallReferrerListener
import app.util.UserDataStore
import java.io.Serializable
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import org.json.JSONArray

class DoorSplashScreen : DoorSplashInjectableActivity() {
    private val appHelper = AppHelper.getInstance()

    /**
     * Created only in attachStackBuilder. It is read only in openDeeplinkActivity, which is
     * reached only through launchDeeplink after prepareDeepLinkIntent has run attachStackBuilder,
     * so that order must hold or the lateinit read throws.
     */
    private lateinit var stackBuilder: TaskStackBuilder
    /**
     * Filled by processLaunchIntent with the raw deep link and each of its query parameters,
     * stored as strings.
     */
    private val queryParams = HashMap<String, String>()
    /** The open's query parameters, sent with the notification-open event (SendOpenNotification). */
    fun getChannelId(): HashMap<String, String> = queryParams
    override fun getTAG(): String = tag
    private val tag = DoorSplashScreen::class.java.simpleName
    /**
     * Link for the current launch. It is set from intent data, extras, the "messageType" extra or
     * a resolved dynamic link, and is later passed as an extra to the next screen; "" + deepLink
     * turns null into the text "null".
     */
    private var deepLink: String? = ""
    private var societyId: String? = null
    private var apartmentId: String? = null
    private var ticketId: String? = ""
    private var pollId: String? = ""
    private var hybridUrl: String? = ""
    private var visitId: String? = ""
    private var noticeId: String? = ""
    private var uniqueCodeFound = false
    /**
     * Passed to AnalyticsReporter.reportEvent in startBackgroundInit after secondaryKey, in that
     * argument order.
     */
    private val primaryKey = "YOUR_APP_ID"
    private val secondaryKey = "YOUR_APP_KEY"
    /**
     * Captured once when the activity is constructed. The day-of-month check and the stored
     * last-shown day both use this value.
     */
    private val currentDayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)


    override fun getActivityName(): String = "DoorSplashScreen"

    override fun onCreate(savedInstanceState: Bundle?) {
        /**
         * Handle the splash screen transition.
         * */
        val controller = SplashScreenControllerFactory.create(this)

        super.onCreate(savedInstanceState)


        // The keep condition is a constant true, so nothing in this activity releases it; the
        // activity hands off by starting another screen and finishing.
        controller.setKeepCondition { true }

        setContentView(R.layout.activity_splash_screen)

        // Routing runs synchronously on the main thread here; background setup starts only after
        // the routing decision has been kicked off.
        checkSplashAndRoute()

        startBackgroundInit()
    }

    companion object {}

    /**
     * A relaunch of the existing instance resolves dynamic links from the new intent and then
     * makes that intent current. routeAfterSplash and processLaunchIntent read extras from the
     * activity's current intent, not from the argument.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleDynamicLink(intent)
        setIntent(intent)
    }

    /**
     * Checks if the splash screen should be displayed and routes the user accordingly.
     */
    private fun checkSplashAndRoute() {
        val userDataWrapper = UserDataStore.get(
            applicationContext,
            "user_data",
            UserDataWrapper::class.java
        )

        val context = DoorAppController.getSharedInstance()
        // Address of the animation content handed to FullLottieBrandingActivity; an empty stored
        // value disables the animated splash.
        val splashContentUrl = PrefsManager.getInstance().getStringPreference(
            context,
            "splash_lottie_url",
            "https://explore-cdn.example/explore-static-contents/ac_splash_new_may3.json"
        )
        // Daily cap on animated splashes. 0 means unlimited; the default of -1 can never exceed a
        // count that starts at 0 and only grows, so with no stored value the animation is never
        // shown.
        val maxSplashCount =
            PrefsManager.getInstance().getIntPreference(context, "pref_show_animated_splash", -1)

        // Each fetch receives the database root reference and the application context; their
        // results are not awaited before the routing below.
        RemoteConfigSync.fetchOnBoardingItems(
            FirebaseDatabase.getInstance().reference,
            context.applicationContext
        )
        val settings = FirebaseDatabase.getInstance().reference
        RemoteConfigSync.fetchResidentAndroid(settings, context.applicationContext)
        RemoteConfigSync.fetchChatConfig(settings, context.applicationContext)
        RemoteConfigSync.fetchDynamicViews(settings, context.applicationContext)
        RemoteConfigSync.fetchHybridConfig(settings, context.applicationContext)
        RemoteConfigSync.fetchPinlessAutomation(settings, context.applicationContext)
        RemoteConfigSync.fetchPayment(settings, context.applicationContext)
        RemoteConfigSync.fetchVideoConfig(settings, context.applicationContext)
        RemoteConfigSync.fetchVoipConfig(settings, context.applicationContext)
        RemoteConfigSync.fetchOnBoardingAndWasl(settings, context.applicationContext)
        // Must run before the current count is read, so a new day resets the count to 0 first.
        // Example: last day 5, today 6, stored count 3 gives a count of 0 here.
        updateSplashCounter()

        val currentSplashCount =
            PrefsManager.getInstance().getIntPreference(this@DoorSplashScreen, "pref_count_animated_splash", 0)
        // A stored user with no apartments, or no stored user at all, skips the animation.
        val isSocietyAvailable = !userDataWrapper?.data?.apartments.isNullOrEmpty()
        // Example: cap 3 and count 2 with an Indian society gives true; after this launch the
        // count becomes 3 and the next check gives 3 > 3, which is false.
        val isAnimatedSplashEnabled =
            !splashContentUrl.isNullOrEmpty() && (maxSplashCount == 0 || maxSplashCount > currentSplashCount) && !isNonIndianCountry()

        // A launch carrying intent data, a disabled animation or a missing society goes straight
        // to routing; only the remaining case shows the animation and counts it.
        if ((intent != null && intent.data != null) || !isAnimatedSplashEnabled || !isSocietyAvailable) {
            // Call-back launches bypass deep-link handling. Their action, extras and data are
            // forwarded unchanged to HomeActivity.
            if (intent != null && "CallBack" == intent.action) {

                val dialerIntent = Intent(this, HomeActivity::class.java)
                dialerIntent.action = intent.action
                dialerIntent.putExtras(intent.extras ?: Bundle())
                dialerIntent.data = intent.data
                startActivity(dialerIntent)
                finish()

            } else if (userDataWrapper?.data?.user != null) {

                // processLaunchIntent reads the link again from the extras, falling back to this
                // data. This early copy therefore matters on the login and locality paths, which
                // pass deepLink on as it stands.
                if (intent != null && intent.data != null) {
                    deepLink = intent.data.toString()
                }

                routeAfterSplash()

            } else {
                // With no stored user, routing waits for the dynamic-link lookup, which may
                // perform a magic-link login first; both its success and failure callbacks end in
                // routeAfterSplash.
                handleDynamicLink(intent)
            }
        } else {
            // The count is incremented before the branding screen starts, so a launch counts even
            // if that screen is closed early.
            PrefsManager.getInstance().setIntPreference(this@DoorSplashScreen, "pref_count_animated_splash", currentSplashCount + 1)

            val activityIntent = Intent(this, FullLottieBrandingActivity::class.java)
            activityIntent.putExtra("url", splashContentUrl)
            startActivity(activityIntent)
            finish()
        }
    }


    /**
     * Checks if the user is in a non-Indian country.
     *
     * @return True if the user is in a non-Indian country, false otherwise.
     */
    private fun isNonIndianCountry(): Boolean {
        // Any exception while reading the selected apartment or its society, including the !! on a
        // null society, counts as not foreign. The animated splash then stays allowed.
        return try {
            val selectedApartment = AppHelper.getInstance().getSelectedApartment()
            selectedApartment.society!!.defaultCountryCode != "91"
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Checks if the splash screen was shown today.
     *
     * @return True if the splash screen was shown today, false otherwise.
     */
    private fun wasSplashShownToday(): Boolean {
        // Only the day of the month is stored and compared, with 0 as the default when nothing is
        // saved yet.
        val lastShownDay =
            PrefsManager.getInstance().getIntPreference(this@DoorSplashScreen, "pref_last_day_splash_screen", 0)
        return lastShownDay == currentDayOfMonth
    }

    /**
     * Checks if the given society or apartment requires switching the user's current society.
     *
     * @param societyId The ID of the society.
     * @param apartmentId The ID of the apartment.
     * @return True if a society change is needed, false otherwise.
     */
    private fun hasSocietyOrApartment(societyId: String?, apartmentId: String?): Boolean {
        // When both ids are null this returns false without asking IntentRouting; otherwise
        // IntentRouting decides whether a switch is needed.
        return (societyId != null || apartmentId != null) &&
                IntentRouting.isSocietyChangeNeeded(applicationContext, societyId, apartmentId)
    }

    /**
     * Sends the user to onboarding with the login flag set and the current link as text; a null
     * link arrives as "null".
     */
    fun openLogin() {
        val loginIntent = Intent(this@DoorSplashScreen, OnBoardingActivity::class.java)
        loginIntent.putExtra("deeplink", "" + deepLink)
        loginIntent.putExtra("gotoLoginScreen", "gotoLoginScreen")
        startActivity(loginIntent)
        finish()
    }

    /**
     * Stamps the current link onto the intent, builds the back stack from its
     * "intermediateActivities" extra, and then routes. attachStackBuilder must precede
     * routeFromIntent because launchDeeplink can end in openDeeplinkActivity, which uses
     * stackBuilder.
     */
    private fun prepareDeepLinkIntent(intent: Intent?) {
        if (intent != null) {
            intent.putExtra("deeplink", "" + deepLink)
        }
        attachStackBuilder(this, intent)
        routeFromIntent(intent)
    }

    /**
     * One-shot read of the nudge list, run from the background thread in startBackgroundInit; the
     * listener fires later with the snapshot.
     */
    private fun fetchJacketNudges() {
        val firebaseRef = FirebaseDatabase.getInstance().reference
        firebaseRef.child("/configuration/jacket_nudges")
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onCancelled(databaseError: DatabaseError) {
                    AppLogger.logError(getActivityName(), "Nudges database error: ${databaseError.message}")
                }

                override fun onDataChange(postSnapshot: DataSnapshot) {
                    // A missing node still saves an empty list, so a list stored earlier is
                    // replaced rather than kept.
                    val nudgesList = ArrayList<String>()
                    if (postSnapshot.value != null) {
                        nudgesList.addAll(postSnapshot.value as java.util.ArrayList<String>)
                    }
                    PrefsManager.getInstance().savePreference(
                        this@DoorSplashScreen,
                        "nudgesScreenList",
                        nudgesList
                    )
                }
            })
    }

    /**
     * Entry point for users with at least one apartment. It collects the launch extras, normalises
     * the deep link, logs an app-open event, and then routes either through the deep-link path or
     * straight to HomeActivity.
     */
    private fun processLaunchIntent() {
        // GCM registration runs on its own thread and is not awaited.
        Thread {
            appHelper.registerGcm()
        }.start()

        // Overwrites any link set earlier from intent data. The fallback order is the "deeplink"
        // extra, then the "messageType" extra, then the intent's data.
        deepLink = this@DoorSplashScreen.intent.getStringExtra("deeplink")
        societyId = this@DoorSplashScreen.intent.getStringExtra("societyId")
        apartmentId = this@DoorSplashScreen.intent.getStringExtra("apartmentId")
        pollId = this@DoorSplashScreen.intent.getStringExtra("pollId")
        hybridUrl = this@DoorSplashScreen.intent.getStringExtra("hybridUrl")
        ticketId = this@DoorSplashScreen.intent.getStringExtra("ticketId")
        if (deepLink == null) {
            deepLink = this@DoorSplashScreen.intent.getStringExtra("messageType")
        }

        visitId = this@DoorSplashScreen.intent.getStringExtra("visitId")
        noticeId = this@DoorSplashScreen.intent.getStringExtra("noticeId")

        if (deepLink == null) {
            if (this@DoorSplashScreen.intent.data != null) {
                deepLink = this@DoorSplashScreen.intent.data.toString()
            }
        }

        // An empty or null link skips parsing, so queryParams stays empty for the open event.
        if (deepLink != null && deepLink != "") {
            if (deepLink!!.startsWith("com.app.nobrokerhood://")) {
                // The app's own scheme prefix is stripped, leaving host, path and query as the
                // link.
                deepLink = deepLink!!.replace("com.app.nobrokerhood://", "")
                /**
                 * Parsing url that were launched with target_url inorder to extract the correct uri from the url.
                 */
                if (deepLink!!.contains("target_url")) {
                    val startIndex = 0
                    val endIndex = (deepLink!!.indexOf("target_url") - 1).coerceAtLeast(startIndex)
                    deepLink = deepLink!!.substring(startIndex, endIndex)
                    deepLink = deepLink!!.trim { it <= ' ' }
                    if (!deepLink!!.startsWith("http://")) {
                        deepLink = "http://$deepLink"
                    }
                }
            }
            if (deepLink != null) {
                val uri = Uri.parse(deepLink)
                queryParams["deeplnik"] = "" + deepLink
                // Each query parameter is copied as text; a parameter without a value is stored as
                // "null".
                for (key in uri.queryParameterNames) {
                    queryParams[key] = "" + uri.getQueryParameter(key)
                }
            }
        }

        // Launches flagged as coming from an approval send no APP_OPEN event.
        if (intent != null && !intent.getBooleanExtra("isFromApproval", false)) {
            lifecycleScope.launch(Dispatchers.Default) {
                AppHelper.getInstance().postEventToInsights("APP", "" + UserSession.getInstance().getUserId(), "open", "APP_OPEN", "", queryParams)
            }
        }


        // With notification redirection on, a fresh launch that carries a link goes through the
        // deep-link router instead of plain HomeActivity. Relaunches from recents fall through to
        // the HomeActivity path below.
        if (AppHelper.isNotificationRedirectionEnabled() && deepLink != null && !isBroughtToFront()) {
            prepareDeepLinkIntent(intent)
            return
        }

        val intent1 = Intent(this, HomeActivity::class.java)
        intent1.putExtra("deeplink", "" + deepLink)
        // A relaunch from recents would replay the old link. With redirection on, the link is
        // replaced by the text "null", the same text a missing link produces.
        if (isBroughtToFront()) {
            if (AppHelper.isNotificationRedirectionEnabled()) {
                intent1.putExtra("deeplink", "null")
            }
        }
        if (intent != null) {
            intent1.putExtra("isFromApproval", intent.getBooleanExtra("isFromApproval", false))
        }
        intent1.putExtra("gotoHomeScreen", "gotoHomeScreen")

        if (!ticketId.isNullOrEmpty()) intent1.putExtra("ticketId", ticketId)
        if (!noticeId.isNullOrEmpty()) intent1.putExtra("noticeId", noticeId)
        // Only when there is no link and redirection is on does HomeActivity receive the NPS sheet
        // event.
        if (deepLink == null && AppHelper.isNotificationRedirectionEnabled()) {
            intent1.putExtra("event", DeeplinkEvent.SHOW_NPS_SHEET)
        }
        societyId?.let { intent1.putExtra("societyId", it) }
        apartmentId?.let { intent1.putExtra("apartmentId", it) }
        if (!pollId.isNullOrEmpty()) intent1.putExtra("pollId", pollId)
        if (!hybridUrl.isNullOrEmpty()) intent1.putExtra("hybridUrl", hybridUrl)
        // NEW_TASK with CLEAR_TOP starts HomeActivity as the task root, reusing an existing
        // instance if one is already in the stack.
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent1)
        finish()
    }

    private fun openOnBoardingLocality() {
        val intent11 = Intent(this@DoorSplashScreen, OnBoardingActivity::class.java)
        // Unlike openLogin, the link is passed as it stands, so a null link gives a null extra
        // rather than the text "null".
        intent11.putExtra("deeplink", deepLink)
        intent11.putExtra("gotoLocalityScreen", "gotoLocalityScreen")
        startActivity(intent11)
        finish()
    }

    /**
     * Reloads the stored user on every call, so a magic-link login done just before is seen here.
     * Example: apartments of size 2 go to processLaunchIntent; an unverified phone goes to login;
     * an empty apartment list goes to locality onboarding; missing data goes to login.
     */
    private fun routeAfterSplash() {
        val userData = UserDataStore.get(applicationContext, "user_data", UserDataWrapper::class.java)?.data
        // Skipped if the activity is already finishing, which stops a second route after a screen
        // has already been started.
        if (!isFinishing) {
            if ((userData?.apartments?.size ?: 0) > 0)
                processLaunchIntent()
            else if (userData?.user?.isPhoneVerified == false)
                openLogin()
            else if (userData?.apartments?.isEmpty() == true)
                openOnBoardingLocality()
            else
                openLogin()
        }
    }

    /**
     * Single fallback exit to HomeActivity with a routing event.
     */
    private fun openHomeWithEvent(event: DeeplinkEvent) {
        val homeIntent = Intent(this@DoorSplashScreen, HomeActivity::class.java)
        homeIntent.putExtra("event", event)
        // For a society change, every extra of the current intent is copied. This is why the
        // handlers call setIntent with the target's extras before choosing this event.
        if (event == DeeplinkEvent.SOCIETY_CHANGE)
            homeIntent.putExtras(intent)
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(homeIntent)
        finish()
    }

    /**
     * Everything in this block runs in order on one plain thread, off the main thread, while the
     * main thread may already be routing.
     */
    private fun startBackgroundInit() {
        // Background work to be done right now
        Thread {
            appHelper.sendDeviceInfoToServer()
            fetchJacketNudges()
            if (AnalyticsHolder.AnalyticsProvider.getInstance().isEnabled()) {
                AnalyticsReporter.reportEvent(
                    this@DoorSplashScreen,
                    secondaryKey,
                    primaryKey,
                    ReportRegion.Global
                )
            }
            ApiRepository().fetchCountryList()
            readIntentExtras()
            try {
                // The install referrer is queried only on a fresh install and while
                // "is_referrer_called" is true, which is the default when it is unset. A failure
                // is logged and does not stop the remaining steps.
                if (AppHelper.isFreshInstall() && PrefsManager.getInstance()
                        .getBooleanPreference(DoorAppController.getSharedInstance(), "is_referrer_called", true)
                ) {
                    val referrerClient = InstallReferrerClient.newBuilder(this).build()
                    InstallReferrerListener(this, referrerClient)
                }
            } catch (e: Exception) {
                AppLogger.logException(e)
            }
            val currentUser = UserDataStore.get(
                DoorAppController.getSharedInstance(),
                "user_data",
                UserDataWrapper::class.java
            )?.data?.user
            // Shortcuts are built only when a stored user exists.
            if (currentUser != null) {
                createShortcuts()
            }
        }
            .start()
    }

    /**
     * Called from DeeplinkRouter when a link needs server data. Several codes issue the same
     * short-URL request, and handleApiResponse tells them apart by the type string its callback
     * receives. Unknown codes open home.
     */
    private fun routeApiDeeplink(intentCode: String, shortUrl: String) {

        val apiService = ApiRepository(
            this@DoorSplashScreen,
            { response, type -> handleApiResponse(response, type) },
            intentCode
        )

        when (intentCode) {
            "FetchExternalNotices" -> apiService.retrieveShortUrlNotice(shortUrl)
            "launchFromApproval" -> AppHelper.launchStartScreen(this)
            "retrieveShortUrl" -> apiService.retrieveShortUrl(shortUrl)
            "FetchDailyProfileData" -> apiService.fetchShortUrlProfile(shortUrl)
            "AdminDeeplink" -> apiService.retrieveShortUrl(shortUrl)
            "FetchUrlData" -> apiService.retrieveShortUrl(shortUrl)
            else -> openHomeWithEvent(DeeplinkEvent.NONE)
        }
    }

    /**
     * Handles the short-URL results. Each branch either opens the target through launchDeeplink or
     * falls back to HomeActivity, and a wrong response type inside a branch simply does nothing.
     */
    private fun handleApiResponse(response: Any?, type: String?) {
        if (response == null || response is VolleyError) {
            openHomeWithEvent(DeeplinkEvent.NONE)
            return
        }

        try {
            when (type) {
                "FetchDailyProfileData" -> {
                    if (response is ShortUrlProfileResponse) {
                        val intent = Intent()
                        intent.putExtra("serviceId", response.data?.serviceId ?: "")

                        launchDeeplink(intent, "profileActivity")
                    }
                }

                "retrieveShortUrl" -> {
                    if (response is RetrieveShortUrlResponse) {
                        val data = response.data
                        val screenName = data.screenName
                        // The screen name wins over the URL. Example: screenName "" and url "x"
                        // give "x"; if both are empty the user goes home.
                        val code = if (screenName == null || screenName.isEmpty()) data.url else data.screenName

                        if (code == null || code.isEmpty()) {
                            openHomeWithEvent(DeeplinkEvent.NONE)
                            return
                        }

                        val apt = data.apartmentId
                        val sid = data.societyId
                        val vid = data.visitId
                        val visitJson = data.visitProfileJson
                        val invoiceId = data.invoiceId
                        val receiptId = data.receiptId
                        val personId = data.personId
                        val pageName = data.screenName

                        val intent = Intent().apply {
                            putExtra("deeplink", code)
                            vid?.let { putExtra("visitId", it) }
                            sid?.let { putExtra("societyId", it) }
                            apt?.let { putExtra("apartmentId", it) }
                            visitJson?.let { putExtra("profileAndVisitJson", it) }
                            invoiceId?.let { putExtra("invoice_id", it) }
                            receiptId?.let { putExtra("receipt_id", it) }
                            personId?.let { putExtra("personId", it) }
                            pageName?.let { putExtra("screenName", it) }
                        }

                        // Poll links set the session society before routing.
                        if (!pageName.isNullOrEmpty() && pageName == "POLLS") {
                            sid?.let { SessionManager.setSocietyId(it) }
                        }

                        val en = data.en
                        val es = data.es
                        // Logs an event named es_en, and only when both parts are present.
                        if (!TextUtils.isEmpty(en) && !TextUtils.isEmpty(es)) {
                            AppHelper.getInstance().logEventName("${es}_$en")
                        }

                        // Must precede openHomeWithEvent, because a SOCIETY_CHANGE copies these
                        // extras from the current intent.
                        setIntent(intent)

                        // Invoice or receipt links need both society and apartment ids. Example:
                        // invoiceId set with no apartment id goes home, while a link with neither
                        // invoice nor receipt is always checked for a society switch.
                        if ((TextUtils.isEmpty(invoiceId) && TextUtils.isEmpty(receiptId)) || (sid != null && apt != null)) {
                            if (IntentRouting.isSocietyChangeNeeded(DoorAppController.getSharedInstance(), sid, apt)) {
                                openHomeWithEvent(DeeplinkEvent.SOCIETY_CHANGE)
                            } else {
                                launchDeeplink(intent, code)
                            }
                        } else {
                            openHomeWithEvent(DeeplinkEvent.NONE)
                        }
                    }
                }

                "FetchExternalNotices" -> {
                    if (response is ShortUrlNoticeResponse) {
                        AppHelper.getInstance().logEventName("noticeboard_sharenotice_clickonlink")

                        val responseData = response.data
                        val apartmentId = responseData.apartmentId
                        val societyId = responseData.societyId
                        val noticeId = responseData.noticeId

                        val intent = Intent().apply {
                            putExtra("deeplink", "tenant/notice")
                            putExtra("noticeId", noticeId)
                            putExtra("societyId", societyId)
                            putExtra("apartmentId", apartmentId)
                        }

                        setIntent(intent)

                        // Compares the notice's society with the user's current one; a mismatch
                        // routes home with the notice extras for a society switch.
                        if (societyId != AppHelper.getInstance().getSocietyId(DoorAppController.getSharedInstance())) {
                            openHomeWithEvent(DeeplinkEvent.SOCIETY_CHANGE)
                        } else {
                            launchDeeplink(intent, "tenant/notice")
                        }
                    }
                }

                "AdminDeeplink" -> {
                    if (response is RetrieveShortUrlResponse) {
                        val data = response.data
                        val societyId = data?.societyId
                        val intent = Intent().apply {
                            putExtra("deeplink", "admin")
                            putExtra("societyId", societyId)
                        }

                        val user = UserDataStore.get(
                            DoorAppController.getSharedInstance(),
                            "user_data",
                            UserDataWrapper::class.java
                        )?.data?.user
                        // Only an admin of the linked society may open the admin screen; everyone
                        // else goes home.
                        if (user != null && user.isAdminOfSociety(societyId)) {
                            setIntent(intent)

                            if (societyId != AppHelper.getInstance().getSocietyId(DoorAppController.getSharedInstance())) {
                                // The session society is set before HomeActivity handles the
                                // switch event.
                                SessionManager.setSocietyId(societyId)
                                openHomeWithEvent(DeeplinkEvent.SOCIETY_CHANGE)
                            } else {
                                launchDeeplink(intent, "admin")
                            }
                        } else {
                            openHomeWithEvent(DeeplinkEvent.NONE)
                        }
                    }
                }

                "FetchUrlData" -> {
                    if (response is RetrieveShortUrlResponse) {
                        val forumId = response.data?.forumId
                        val societyId = response.data?.societyId

                        // Both ids are required; missing either one opens home with no event.
                        if (forumId.isNullOrEmpty() || societyId.isNullOrEmpty()) {
                            openHomeWithEvent(DeeplinkEvent.NONE)
                            return
                        }

                        SessionManager.run {
                            setForumId(forumId)
                            setSocietyId(societyId)
                        }

                        openHomeWithEvent(DeeplinkEvent.FORUM)
                    }
                }

                else -> openHomeWithEvent(DeeplinkEvent.NONE)
            }
        } catch (t: Throwable) {
            AppLogger.logException(t)
            openHomeWithEvent(DeeplinkEvent.NONE)
        }
    }

    /**
     * Every deep link is checked for society access first. The extras are then copied into a fresh
     * intent, so the source's action, data and flags do not reach the router.
     */
    private fun launchDeeplink(intent: Intent, code: String) {

        if (!isSocietyRouteValid(intent)) {
            openHomeWithEvent(DeeplinkEvent.NONE)
            return
        }

        // Create new intent with required data
        val newIntent = Intent()
        newIntent.putExtras(intent)

        val router = DeeplinkRouter(
            deeplink = code,
            intent = newIntent
        )

        // DeeplinkRouter reports either a resolved activity through onNavigate or a server-side
        // code and short URL through onOpenScreen. The second path returns through
        // handleApiResponse and may come back into launchDeeplink.
        router.buildNavigator(
            onNavigate = { data, activityName, isPubnub, isUrl ->
                openDeeplinkActivity(data, activityName, isPubnub, isUrl)
            },
            onOpenScreen = { intentCode, shortUrl ->
                routeApiDeeplink(intentCode, shortUrl)
            }
        )

        router.routeAsync()
    }


    /**
     * Final step of a deep link. It resolves the activity by name, copies the router's data as
     * typed extras, and starts it on top of the back stack prepared earlier.
     */
    private fun openDeeplinkActivity(
        data: Map<String, Any?>,
        activityName: String?,
        isPubnub: Boolean,
        isUrl: Boolean
    ) {
        // A missing activity name, a link flagged as PubNub, or a name IntentRouting cannot
        // resolve all fall back to home.
        if (activityName == null || isPubnub) {
            openHomeWithEvent(DeeplinkEvent.NONE)
            return
        }
        val intent = IntentRouting.getDeeplinkIntent(
            context = this@DoorSplashScreen,
            deeplink = activityName
        ) ?: run {
            openHomeWithEvent(DeeplinkEvent.NONE)
            return
        }

        // Add extras
        data.forEach { (key, value) ->
            if (key.isBlank() || value == null) return@forEach

            // Branch order matters. String comes before Serializable so text stays a string extra,
            // and Bundle comes before Parcelable because a Bundle is Parcelable. Boxed numbers are
            // Serializable, and values matching no branch are dropped.
            when (value) {
                is Boolean -> intent.putExtra(key, value)
                is String -> intent.putExtra(key, value)
                is Number -> intent.putExtra(key, value as Serializable)
                is Bundle -> intent.putExtra(key, value)
                is Parcelable -> intent.putExtra(key, value)
                is Serializable -> intent.putExtra(key, value)
            }
        }

        val optionsCompat = ActivityOptions.makeCustomAnimation(
            DoorAppController.getSharedInstance(),
            R.anim.slide_in_left,
            R.anim.slide_out_left
        )

        // Non-URL targets get HomeActivity's parents and HomeActivity beneath them, so back
        // returns home. Any intermediate screens from attachStackBuilder sit below those.
        if (!isUrl) {
            stackBuilder
                .addParentStack(HomeActivity::class.java)
                .addNextIntent(
                    Intent(this@DoorSplashScreen, HomeActivity::class.java)
                )
        }

        stackBuilder.addNextIntent(
            intent.setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
            )
        )

        // Starts the whole stack at once with a custom slide animation, then closes the splash.
        stackBuilder.startActivities(optionsCompat.toBundle())
        this@DoorSplashScreen.finish()
    }

    private fun attachStackBuilder(activity: BaseMediaActivity, intent: Intent?) {
        stackBuilder = TaskStackBuilder.create(activity)
        if (intent != null) {
            val intermediateActivities =
                intent.getStringArrayExtra("intermediateActivities") ?: return
            for (intermediateActivity in intermediateActivities) {
                val intermediateIntent = IntentRouting.getDeeplinkIntent(
                    context = activity,
                    deeplink = intermediateActivity,
                )
                // Names that IntentRouting cannot resolve are skipped rather than failing the
                // launch.
                if (intermediateIntent != null) {
                    stackBuilder.addNextIntent(intermediateIntent)
                }
            }
        }
    }


    /**
     * Routes the user based on the given intent.
     *
     * @param intent The intent to route based on.
     */
    private fun routeFromIntent(intent: Intent?) {
        // A null intent starts nothing from here.
        if (intent != null) {
            /**
             * Getting here the Deeplink data, that was passed through intent
             */
            val deeplinkData = intent.getStringExtra("deeplink")
            /**
             * Checking if the notification was configured for society specific
             */
            val getSocietyId = intent.getStringExtra("societyId")
            if (deeplinkData != null) {
                /**
                 * If the link belongs to another society, switch the user's society first.
                 */

                val apartId = intent.getStringExtra("apartmentId")
                // A link tied to another society or apartment first goes home with a
                // society-switch event; HomeActivity receives these extras because this intent is
                // the activity's current one.
                if (hasSocietyOrApartment(getSocietyId, apartId)) {
                    openHomeWithEvent(DeeplinkEvent.SOCIETY_CHANGE)
                } else {
                    launchDeeplink(intent, deeplinkData)
                }
            } else {
                openHomeWithEvent(DeeplinkEvent.NONE)
            }
        }
    }


    private fun isBroughtToFront(): Boolean {
        // True only when the system relaunched the activity from recents, which carries that flag.
        return intent != null &&
                (intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
    }

    private fun isSocietyRouteValid(intent: Intent): Boolean {
        return IntentRouting.isSocietyAccessible(
            intent.getStringExtra("societyId"),
            intent.getStringExtra("apartmentId"),
            applicationContext
        )
    }

    /**
     * Copies notification and chat extras into SessionManager. It runs on the background thread
     * from startBackgroundInit.
     */
    private fun readIntentExtras() {
        if (intent != null) {
            val dimen = intent.getStringExtra("gaClick")
            if (intent.hasExtra("uniqueCode")) {
                val uniqueCode = intent.getStringExtra("uniqueCode")
                if (uniqueCode != null && !uniqueCode.isBlank()) {
                    uniqueCodeFound = true
                    // Every "0:" in the code is removed before the OPENED status and the open
                    // notification are sent.
                    val updatedUniqueCode = intent.getStringExtra("uniqueCode")?.replace("0:", "")
                    ApiRepository().updateNotificationStatus(updatedUniqueCode, "OPENED")
                    lifecycleScope.launch(Dispatchers.Default, block = SendOpenNotification(updatedUniqueCode ?: "", dimen, this@DoorSplashScreen))
                }
            }

            // The two multiple-message flags are reset to false when their extras are absent.
            // Society, thread, forum and reply ids are left as they were.
            if (intent.hasExtra("isMultipleMessage")) {
                AppLogger.logInfo("chat_notification", "Splash isMultipleMessage forum message available")
                SessionManager.setMultipleMessage(intent.getBooleanExtra("isMultipleMessage", false))
            } else {
                SessionManager.setMultipleMessage(false)
            }
            if (intent.hasExtra("isMultipleForumMessage")) {
                AppLogger.logInfo("chat_notification", "SPlash isMultipleForumMessage  forum message available")
                SessionManager.setMultipleForumMessage(intent.getBooleanExtra("isMultipleForumMessage", false))
            } else {
                SessionManager.setMultipleForumMessage(false)
            }
            // In each pair below, the chat-prefixed extra takes precedence over the plain one.
            if (intent.hasExtra("chatSocietyId")) {
                SessionManager.setSocietyId(intent.getStringExtra("chatSocietyId"))
            } else if (intent.hasExtra("societyId")) {
                SessionManager.setSocietyId(intent.getStringExtra("societyId"))
            }
            if (intent.hasExtra("chatThreadId")) {
                SessionManager.setThreadId(intent.getStringExtra("chatThreadId"))
            } else if (intent.hasExtra("threadId")) {
                SessionManager.setThreadId(intent.getStringExtra("threadId"))
            }
            if (intent.hasExtra("chatForumId")) {
                SessionManager.setForumId(intent.getStringExtra("chatForumId"))
            } else if (intent.hasExtra("forumId")) {
                SessionManager.setForumId(intent.getStringExtra("forumId"))
            }
            if (intent.hasExtra("chatReplyId")) {
                SessionManager.setReplyId(intent.getStringExtra("chatReplyId"))
            } else if (intent.hasExtra("replyId")) {
                SessionManager.setReplyId(intent.getStringExtra("replyId"))
            }

            if (intent.hasExtra("isForumOrReplyLike")) {
                SessionManager.setForumOrReplyLike(
                    intent.getBooleanExtra("isForumOrReplyLike", false)
                )
            }
        }
        // This line sits outside the null check, so it assumes an intent is present.
        ticketId = intent.getStringExtra("ticketId")
    }

    private fun createShortcuts() {
        try {
            val shortcuts = AppHelper.getInstance().getInAppShortcutConfig()
            // Dynamic shortcuts need API 25. An empty config leaves the existing shortcuts in
            // place, but a non-empty one clears them all first.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1 || TextUtils.isEmpty(shortcuts)) return

            val shortcutsJArray = JSONArray(shortcuts)
            val shortcutManager = getSystemService(ShortcutManager::class.java) ?: return
            shortcutManager.removeAllDynamicShortcuts()

            for (i in 0 until shortcutsJArray.length()) {
                val shortcutJObject = shortcutsJArray.optJSONObject(i)
                val index = i

                // Icons load asynchronously, so shortcuts are added one at a time as each load
                // ends, in any order. The rank, not the arrival order, sets their position.
                Glide.with(this)
                    .asBitmap()
                    .load(shortcutJObject.optString("icon_url", ""))
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            icon: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            val shortcutInfo = createShortcutInfo(
                                id = shortcutJObject.optString("id"),
                                shortLabel = shortcutJObject.optString("shortLabel"),
                                longLabel = shortcutJObject.optString("longLabel"),
                                deeplink = shortcutJObject.optString("deeplink"),
                                rank = shortcutJObject.optInt("rank", index),
                                icon = Icon.createWithBitmap(icon),
                                eventName = shortcutJObject.optString("event_name")
                            )
                            shortcutManager.addDynamicShortcuts(listOf(shortcutInfo))
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)

                            // A failed icon load still adds the shortcut, using the bundled
                            // visitor icon.
                            val defaultShortcutInfo = createShortcutInfo(
                                id = shortcutJObject.optString("id"),
                                shortLabel = shortcutJObject.optString("shortLabel"),
                                longLabel = shortcutJObject.optString("longLabel"),
                                deeplink = shortcutJObject.optString("deeplink"),
                                rank = shortcutJObject.optInt("rank", index),
                                icon = Icon.createWithResource(
                                    this@DoorSplashScreen,
                                    R.drawable.ic_app_shortcut_visitor
                                ),
                                eventName = shortcutJObject.optString("event_name")
                            )
                            shortcutManager.addDynamicShortcuts(listOf(defaultShortcutInfo))
                        }
                    })
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
    }

    private fun createShortcutInfo(
        id: String,
        shortLabel: String,
        longLabel: String,
        deeplink: String,
        rank: Int,
        icon: Icon,
        eventName: String
    ): ShortcutInfo {

        // Shortcuts relaunch this activity with their link and event name as extras. ShortcutInfo
        // requires an action on the intent, hence ACTION_MAIN.
        val intent = Intent(this@DoorSplashScreen, DoorSplashScreen::class.java).apply {
            putExtra("deeplink", deeplink)
            putExtra("shortcut_action", eventName)
            action = Intent.ACTION_MAIN
        }

        return ShortcutInfo.Builder(this@DoorSplashScreen, id)
            .setShortLabel(shortLabel)
            .setLongLabel(longLabel)
            .setIcon(icon)
            .setRank(rank)
            .setIntent(intent)
            .build()
    }

    /**
     * Resolves a pending Firebase dynamic link, performs a magic-link login when one applies, and
     * then routes. Success and failure both end in routeAfterSplash.
     */
    private fun handleDynamicLink(intent: Intent?) {
        val dynamicLinks =
            FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
        dynamicLinks.addOnSuccessListener(this) { pendingDynamicLinkData ->
            // Get deep link from result (may be null if no link is found)
            AppLogger.logDebug(tag, "onSuccess of FirebaseDynamicLinks " + pendingDynamicLinkData?.link.toString())
            // Replaces any earlier link; when no dynamic link is found it becomes "".
            deepLink = pendingDynamicLinkData?.link?.toString() ?: ""
            var s1: String? = null
            var s2: String? = null
            var s4: String? = null
            val deepLink_ = pendingDynamicLinkData?.link
            // s1 and s2 are both required. They are taken from the resolved link, or from the same
            // link text when it contains "s3=magic"; s4 may be null.
            if (pendingDynamicLinkData != null && deepLink_ != null && deepLink_.getQueryParameter(
                    "s1"
                ) != null && deepLink_.getQueryParameter("s2") != null
            ) {
                s1 = deepLink_.getQueryParameter("s1")
                s2 = deepLink_.getQueryParameter("s2")
                s4 = deepLink_.getQueryParameter("s4")
            } else if (deepLink != null && deepLink!!.contains("s3=magic")) {
                val pDeepLink = deepLink
                val uri = Uri.parse(pDeepLink)
                s1 = uri.getQueryParameter("s1")
                s2 = uri.getQueryParameter("s2")
                s4 = uri.getQueryParameter("s4")
            }
            if (!TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2)) {
                val userData = UserDataStore.get(
                    applicationContext,
                    "user_data",
                    UserDataWrapper::class.java
                )
                val sessionUser = userData?.data?.user
                // A stored user means the magic link is ignored and the existing session kept.
                if (sessionUser != null) {
                    AppLogger.logDebug(tag, "user is already logged in skipping magic link")
                } else {
                    AppLogger.logDebug(tag, "magic link ")
                    NBAppInstallReferrerReceiver.autoLogin(s1!!, s2!!, s4)
                    NBAppInstallReferrerReceiver.sendAutoLoginEvent()
                }
            }
            routeAfterSplash()
        }.addOnFailureListener(this) { e ->
            AppLogger.logException(e)
            routeAfterSplash()
        }
    }

    /**
     * Resets the animated-splash count only when the stored day differs from today, then stores
     * today. Example: stored 12, today 12 leaves the count unchanged.
     */
    private fun updateSplashCounter() {
        if (!wasSplashShownToday()) {
            PrefsManager.getInstance().apply {
                setIntPreference(this@DoorSplashScreen, "pref_count_animated_splash", 0)
                setIntPreference(this@DoorSplashScreen, "pref_last_day_splash_screen", currentDayOfMonth)
            }
        }
    }

}
