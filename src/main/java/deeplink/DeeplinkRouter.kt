/*
 * Routes one incoming deep link string, together with the extras of its Intent, to an app screen
 * or to a DeeplinkEvent. A caller builds the router, installs UI callbacks with buildNavigator,
 * then calls routeAsync. routeAsync first tries handleUrl on link-shaped input. If handleUrl
 * declines, it opens a hybrid web screen when the link and preferences allow it, and otherwise
 * calls routeDeeplink, which resolves a screen name through DeeplinkResolver and takes the first
 * matching branch. Results leave through the Navigator: dispatchToNavigator for activity class
 * names with a parameter map, openNavigatorRoute for id lookups, or notifyEvent for events.
 * Short-link ids are fetched by DeeplinkFetchTask, whose result re-enters handleUrl through
 * onDeeplinkFetched.
 */
package deeplink

import network.ResponseListener
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.webkit.URLUtil
import prefs.PrefsManager
import app.session.SessionManager
import util.AppLogger
import app.util.DeeplinkResolver
import app.util.DoorUtilities
import app.util.UserDataStore
import com.android.volley.VolleyError
import com.app.nobrokerhood.activities.ActivityNotificationTroubleshoot
import com.app.nobrokerhood.activities.BannerCardActivity
import com.app.nobrokerhood.activities.CreateTicketActivity
import com.app.nobrokerhood.activities.HomeActivity
import com.app.nobrokerhood.activities.HybridDeeplinkActivity
import com.app.nobrokerhood.activities.MySolreMexActivity
import com.app.nobrokerhood.activities.NewComplaintsActivity
import com.app.nobrokerhood.activities.NoticeBoardDetailsActivity
import com.app.nobrokerhood.activities.NotificationActivityForApproval
import com.app.nobrokerhood.activities.NotifyGateActivity
import com.app.nobrokerhood.activities.ProfileActivity
import com.app.nobrokerhood.activities.ReferSocietyActivity
import com.app.nobrokerhood.activities.StartNewForumActivity
import com.app.nobrokerhood.activities.SupportActivity
import com.app.nobrokerhood.activities.VisitorsActivity
import com.app.nobrokerhood.admin.ui.AdminActivity
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.facilities.ui.FacilitiesActivity
import com.app.nobrokerhood.features.profile.ProfileComposeActivity
import com.app.nobrokerhood.features.visit_pass.presentation.DraneRenActivity
import com.app.nobrokerhood.maintenance.ui.MaintenanceActivity
import com.app.nobrokerhood.models.SigninResponse
import com.app.nobrokerhood.models.UserDataWrapper
import com.app.nobrokerhood.newnobrokerhood.noticeboard.NoticeBoardActivity
import com.app.nobrokerhood.receivers.NBAppInstallReferrerReceiver
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selrezo.chatSdk.ui.main.NbChatMainActivity
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okio.ByteString.Companion.decodeBase64
import java.util.Locale

/**
 * Holds one link string, the Intent whose extras feed the routes, and whether routing started from
 * the home screen. In notifyEvent and openPolls, fromHome decides whether a result goes back as an
 * Intent or relaunches HomeActivity. Each instance routes only the deeplink it was built with.
 */
class DeeplinkRouter(
    private val deeplink: String,
    private val intent: Intent,
    private val fromHome: Boolean = false,
) {
    /**
     * Extras are read lazily on first use, and a missing string extra becomes "", so routes test
     * with isNotBlank or isEmpty rather than null. The lazy values below follow the same rule.
     */
    private val ticketId by lazy { intent.getStringExtra("ticketId") ?: "" }
    private val societyId by lazy { intent.getStringExtra("societyId") ?: "" }
    private val apartmentId by lazy { intent.getStringExtra("apartmentId") ?: "" }
    private val pollId by lazy { intent.getStringExtra("pollId") ?: "" }
    private val hybridUrl by lazy { intent.getStringExtra("hybridUrl") ?: "" }
    private val visitId by lazy { intent.getStringExtra("visitId") ?: "" }
    private val profileAndVisitJson by lazy { intent.getStringExtra("profileAndVisitJson") ?: "" }
    private val noticeId by lazy { intent.getStringExtra("noticeId") ?: "" }
    private val serviceId by lazy { intent.getStringExtra("serviceId") ?: "" }
    /**
     * invoice_id and receipt_id use snake_case extra keys, unlike their neighbours;
     * openMaintenance forwards them only when not blank.
     */
    private val invoiceId by lazy { intent.getStringExtra("invoice_id") ?: "" }
    private val receiptId by lazy { intent.getStringExtra("receipt_id") ?: "" }
    private val visitorFlat by lazy { intent.getStringExtra("visitorFlat") ?: "" }
    private val visitorName by lazy { intent.getStringExtra("visitorName") ?: "" }
    private val visitorSociety by lazy { intent.getStringExtra("visitorSociety") ?: "" }
    private val visitorImage by lazy { intent.getStringExtra("visitorImage") ?: "" }
    private val notificationStatus by lazy { intent.getStringExtra("notificationStatus") ?: "" }
    private val visitJson by lazy { intent.getStringExtra("visitJson") ?: "" }
    /**
     * A missing notificationId reads as 0, and fromCheckIN and showPacBanner below default to
     * false.
     */
    private val notificationId by lazy { intent.getIntExtra("notificationId", 0) }
    private val visitorType by lazy { intent.getStringExtra("visitorType") ?: "" }
    private val company by lazy { intent.getStringExtra("company") ?: "" }
    private val subCompany by lazy { intent.getStringExtra("subCompany") ?: "" }
    private val pageSource by lazy { intent.getStringExtra("pageSource") ?: "" }
    private val fromCheckIn by lazy { intent.getBooleanExtra("fromCheckIN", false) }
    private val showPacBanner by lazy { intent.getBooleanExtra("showPacBanner", false) }
    private val entityContextType by lazy { intent.getStringExtra("entityContextType") ?: "" }
    private val type by lazy { intent.getStringExtra("type") ?: "" }
    private val photoUrl by lazy { intent.getStringExtra("photoUrl") ?: "" }
    private val personId by lazy { intent.getStringExtra("personId") ?: "" }
    private val screenName by lazy { intent.getStringExtra("screenName") ?: "" }

    /**
     * Screen name that DeeplinkResolver gives for the link. It stays "" until routeDeeplink sets
     * it, so analytics sent from routes taken in handleUrl are named "dnf_" with nothing after it.
     */
    private var currentScreen: String = ""

    // Unresolved screen whose link carries "a::b" referral data or an s3=magic marker
    private val isHybridCandidate: (String) -> Boolean = {
        it.equals("", ignoreCase = true) && deeplink.isNotEmpty() &&
            (deeplink.contains("::") || deeplink.contains("s3=magic"))
    }
    /**
     * Set only by buildNavigator, so buildNavigator must run before routeAsync for any screen to
     * open. With no navigator, the dispatch helpers fall through to notifyEvent(NONE).
     */
    private var navigator: Navigator? = null
    /**
     * Tests whether the router's own link contains a trimmed fragment, using containsIgnoreCase;
     * isHybridAllowed uses it for whitelist entries. handleUrl declares a local matcher of the
     * same shape over its url argument, which shadows this one.
     */
    private val matcher: (String) -> Boolean = { DoorUtilities.containsIgnoreCase(deeplink, it.trim()) }

    /**
     * Callback surface the router drives. navigateTo opens an activity by canonical class name
     * with a parameter map, openScreenWithId asks the host to run a named lookup for an id, and
     * deliverIntent hands back an event Intent when routing began on the home screen.
     */
    interface Navigator {
        fun navigateTo(params: Map<String, Any?>, className: String, fromHome: Boolean, isNew: Boolean)
        fun openScreenWithId(className: String, id: String)
        fun deliverIntent(intent: Intent)
    }

    companion object

    /**
     * Common exit for screen routes: it sets the ISHOME flag false, logs analytics and forwards to
     * the navigator, turning a null params into an empty map. useNbUrl only changes the analytics
     * name. isNew is passed straight through and is true only on the HomeActivity relaunches from
     * notifyEvent and openPolls.
     */
    private fun dispatchToNavigator(className: String, params: Map<String, Any?>?, useNbUrl: Boolean, isNew: Boolean) {
        PrefsManager.getInstance().putBoolean(DoorAppController.getSharedInstance(), "ISHOME", false)
        sendDeeplinkAnalytics(useNbUrl)
        val nav = navigator
        if (nav != null) {
            nav.navigateTo(params ?: mutableMapOf(), className, fromHome, isNew)
        } else {
            notifyEvent(DeeplinkEvent.NONE)
        }
    }

    /**
     * The event name is "dnf_" plus currentScreen, or "dnf_hybrid" when useNbUrl is set. For
     * example, a link resolved to "MAINTENANCE" logs "dnf_MAINTENANCE", with the link and fromHome
     * as string parameters.
     */
    private fun sendDeeplinkAnalytics(useNbUrl: Boolean) {
        val map = HashMap<String, Any>()
        map["deeplink"] = deeplink
        map["fromHome"] = fromHome.toString()
        var screen = currentScreen
        if (useNbUrl) {
            screen = "hybrid"
        }
        DoorUtilities.getInstance2().logEventWithParams("dnf_" + screen, map)
    }

    /**
     * JvmOverloads generates Java overloads that drop trailing callbacks. Any callback left null
     * makes that Navigator method a no-op, so a host that passes only onNavigate drops event
     * Intents and id lookups.
     */
    @JvmOverloads
    fun buildNavigator(
        onIntent: ((Intent) -> Unit)? = null,
        onNavigate: ((Map<String, Any?>, String, Boolean, Boolean) -> Unit)? = null,
        onOpenScreen: ((String, String) -> Unit)? = null,
    ): Navigator {
        val nav = object : Navigator {
            override fun navigateTo(
                params: Map<String, Any?>,
                className: String,
                fromHome: Boolean,
                isNew: Boolean,
            ) {
                onNavigate?.invoke(params, className, fromHome, isNew)
            }

            override fun openScreenWithId(className: String, id: String) {
                onOpenScreen?.invoke(className, id)
            }

            override fun deliverIntent(intent: Intent) {
                onIntent?.invoke(intent)
            }
        }
        // Replaces any earlier navigator; the object returned is the same one the router now uses.
        navigator = nav
        return nav
    }

    /**
     * Same target and keys as a plain visit approval, plus isFromWhatsApp set to true.
     * routeDeeplink calls it before any screen matching whenever both the visitId and
     * profileAndVisitJson extras are non-blank.
     */
    private fun openProfileVisitApproval(visitId: String, profileAndVisitJson: String) {
        val params = mutableMapOf<String, Any?>(
            "visitId" to visitId,
            "isFromWhatsApp" to true,
            "profileAndVisitJson" to profileAndVisitJson,
        )
        dispatchToNavigator(NotificationActivityForApproval::class.java.canonicalName, params, false, false)
    }

    /**
     * Logs the in-app event, then opens StartNewForumActivity with no parameters.
     */
    private fun openStartForum() {
        DoorUtilities.getInstance2().logEventWithExtras("In_app", "in_app_start_forum", HashMap<String, Any>())
        dispatchToNavigator(StartNewForumActivity::class.java.canonicalName, null, false, false)
    }

    private fun openVisitApproval(profileAndVisitJson: String, visitId: String) {
        val params = mutableMapOf<String, Any?>(
            "visitId" to visitId,
            "profileAndVisitJson" to profileAndVisitJson,
        )
        dispatchToNavigator(NotificationActivityForApproval::class.java.canonicalName, params, false, false)
    }

    /**
     * Handles link-shaped input. Returning true means the link was consumed, even when the outcome
     * is notifyEvent(NONE); false lets routeAsync go on to hybrid or screen routing. Branches are
     * tried top to bottom and the first match wins, so their order matters.
     */
    private fun handleUrl(url: String): Boolean {
        // Tests url rather than the router's deeplink, because onDeeplinkFetched passes a fetched
        // link through here.
        val matcher: (String) -> Boolean = { DoorUtilities.containsIgnoreCase(url, it.trim()) }
        when {
            matcher("/g/profiledailyhelp") || matcher("/NBHood/g/profiledailyhelp") -> {
                // The last path segment is the id. openNavigatorRoute passes
                // "FetchDailyProfileData" as the className of openScreenWithId and the segment as
                // its id.
                openNavigatorRoute(url.split("/").last(), "FetchDailyProfileData")
            }
            // Must stay above the general short-link branch below, whose prefixes also match
            // notice links.
            url.startsWith("https://shortlink.example/g/notice/") || url.startsWith("https://shortlink.example/NBHood/g/notice/") -> {
                DoorUtilities.getInstance2().logEventName("read_shared_notice")
                openNavigatorRoute(url.split("/").last(), "FetchExternalNotices")
            }
            url.startsWith("https://shortlink.example/g/") || url.startsWith("https://shortlink.example/NBHood/g/") -> {
                // Any other short-link path sends its last segment to the host as a
                // retrieveShortUrl lookup; for example, ".../g/abc" gives the id "abc".
                openNavigatorRoute(url.split("/").last(), "retrieveShortUrl")
            }
            // Admin links use the path with "/admin/" removed as the route: path "/admin/staff"
            // gives "staff". A bare "/admin" path has no "/admin/" to remove, so it stays "/admin"
            // and ends as NONE. A URL with no path returns false.
            URLUtil.isValidUrl(url) && url.contains("/admin") -> {
                DoorUtilities.getInstance2().logEventWithExtras("AdminDeeplink", "admin-deeplink-called", HashMap<String, Any>())
                val path = Uri.parse(url).path ?: return false
                val value = path.replace("/admin/", "")
                if (value.equals("/admin", ignoreCase = true)) {
                    notifyEvent(DeeplinkEvent.NONE)
                    return true
                }
                openNavigatorRoute(value, "AdminDeeplink")
            }
            // Same scheme for "/app" links: "/app/visitors" becomes "visitors" and is sent as
            // FetchUrlData, while a bare "/app" ends as NONE. This test matches by containment, so
            // it sits below the admin branch and catches any url containing "/app".
            matcher("/app") -> {
                val path = Uri.parse(url).path ?: return false
                val value = path.replace("/app/", "")
                if (value.equals("/app", ignoreCase = true)) {
                    notifyEvent(DeeplinkEvent.NONE)
                    return true
                }
                openNavigatorRoute(value, "FetchUrlData")
            }
            // Passes "launchFromApproval" as the id, with an empty lookup name.
            matcher("launchFromApproval") -> {
                openNavigatorRoute("launchFromApproval", "")
            }
            // A link with a non-empty id query parameter is resolved remotely: requestDeeplinkData
            // starts DeeplinkFetchTask, and the answer comes back through onDeeplinkFetched.
            // Because this check sits above the /dec branch, a /dec link that carries an id goes
            // here instead.
            !TextUtils.isEmpty(Uri.parse(url).getQueryParameter("id")) -> {
                val id = Uri.parse(url).getQueryParameter("id") ?: return false
                requestDeeplinkData(id)
            }
            // Links on the short-link host that contain /dec carry their payload in the URL
            // itself, so no fetch is needed.
            url.startsWith("https://shortlink.example/") && matcher("/dec") -> {
                // The part after /dec/ is Base64-encoded JSON
                val response = url.replace("https://shortlink.example/dec/", "").decodeBase64()?.utf8()
                if (response == null) {
                    notifyEvent(DeeplinkEvent.NONE)
                    return true
                }
                // A body that is not a JSON object makes Gson throw; the exception is caught here
                // and the link also ends as NONE.
                val data = try {
                    Gson().fromJson<Map<String, Any?>>(response, object : TypeToken<Map<String, Any?>>() {}.type)
                } catch (e: Throwable) {
                    null
                }
                if (data == null) {
                    notifyEvent(DeeplinkEvent.NONE)
                    return true
                }
                // The casts expect string values. Forum links need both forumId and societyId
                // non-blank, while commentId may be null.
                val type = data["type"] as String?
                if (type == "forum") {
                    val forumId = data["forumId"] as String?
                    val groupId = data["societyId"] as String?
                    val commentId = data["commentId"] as String?
                    if (forumId.isNullOrBlank() || groupId.isNullOrBlank()) {
                        notifyEvent(DeeplinkEvent.NONE)
                        return true
                    }
                    // The forum target is handed over through SessionManager rather than through
                    // params, and the event is still NONE. Any other type is accepted and is also
                    // reported as NONE.
                    SessionManager.setForumId(forumId)
                    SessionManager.setSocietyId(groupId)
                    SessionManager.setCommentId(commentId)
                    notifyEvent(DeeplinkEvent.NONE)
                } else {
                    notifyEvent(DeeplinkEvent.NONE)
                }
            }
            else -> return false
        }
        return true
    }

    /**
     * Opens the link itself in HybridDeeplinkActivity; useNbUrl set to true makes the analytics
     * event "dnf_hybrid".
     */
    private fun openHybridDeeplink() {
        val params = mutableMapOf<String, Any?>("url" to deeplink)
        dispatchToNavigator(HybridDeeplinkActivity::class.java.canonicalName, params, true, false)
    }

    /**
     * Referral auto-login for users with no apartment yet. Stored user_data that lists one or more
     * apartments ends straight in NONE.
     */
    private fun handleReferrerDeeplink() {
        val user = UserDataStore.JsonStorageHolder.read(
            DoorAppController.getSharedInstance(),
            "user_data",
            UserDataWrapper::class.java,
        )
        if (user?.data?.apartments != null && user.data.apartments.size > 0) {
            notifyEvent(DeeplinkEvent.NONE)
            return
        }

        // The text after the short-link host prefix is split on "::" into two parts for
        // NBAppInstallReferrerReceiver.autoLogin, with "" as the third argument. For example, a
        // tail "A1::B2" calls autoLogin("A1", "B2", "").
        if (deeplink.contains("https://shortlink.example/")) {
            try {
                val link = deeplink.split("https://shortlink.example/")
                if (link.size > 1) {
                    val value = link[1]
                    if (value.contains("::")) {
                        val split = value.split("::")
                        if (split.size > 1) {
                            NBAppInstallReferrerReceiver.autoLogin(split[0], split[1], "")
                            NBAppInstallReferrerReceiver.sendAutoLoginEvent()
                        }
                    }
                }
            } catch (e: Exception) {
                // Exceptions from the split or from autoLogin are logged and reported as NONE.
                AppLogger.logError(e)
                notifyEvent(DeeplinkEvent.NONE)
            }
        }
    }

    /**
     * Resolves currentScreen, then tries the branches top to bottom, and the first true test wins.
     * A screen name that passes more than one test therefore takes the earlier branch; that is why
     * "classes-unsubscribe" is tested before "classes" and "CHAT_MESSAGE" before "CHAT".
     * Extra-driven cases come first, named screens next, and fallbacks for an empty screen last.
     */
    private fun routeDeeplink() {
        currentScreen = DeeplinkResolver.getInstance().screenNameForDeeplink(deeplink)
        val prefs = PrefsManager.getInstance()
        when {
            // Visit approval depends only on extras, so it wins over whatever screen the link
            // names.
            visitId.isNotBlank() && profileAndVisitJson.isNotBlank() ->
                openProfileVisitApproval(visitId, profileAndVisitJson)
            // Needs the exact link "profileActivity" as well as a serviceId extra.
            serviceId.isNotBlank() && deeplink == "profileActivity" ->
                openProfileService(serviceId)
            // Every listed payment screen goes to MaintenanceActivity, and openMaintenance maps
            // currentScreen to a feature name.
            matchesAnyScreen(
                listOf(
                    "MAINTENANCE",
                    "recharge",
                    "maintenance/advance_pay",
                    "ledger",
                    "already-paid",
                    "TRANSACTION_HISTORY",
                    "TRANSACTION_LIST",
                ),
            ) -> openMaintenance(societyId, apartmentId, currentScreen, invoiceId, receiptId)
            // Forwards the screenName and personId extras, which are "" when absent.
            matchesScreen("ProfileDetails") -> openProfileCompose(screenName, personId)
            // openProfileRoute compares the raw link exactly, so a screen match alone does not
            // open a profile event.
            matchesAnyScreen(listOf("profile/whatsapp_consent", "profile")) -> openProfileRoute()
            // openAdmin also checks the is_admin preference and compares the raw link exactly.
            matchesAnyScreen(
                listOf(
                    "admin",
                    "admin_post_notice",
                    "admin_request_assistance",
                    "staff_approval",
                    "service_approval",
                ),
            ) -> openAdmin(hybridUrl, deeplink)
            matchesScreen("COMPLAINTS_TICKETS") -> openComplaints(ticketId)
            matchesScreen("SELF_DAILY_HELP") -> openSolreMex()
            // Visitor tab indices shift with preferences. Current is always "0". With
            // enable_daily_help_visitor on, upcoming, past and courier are "2", "3" and "4"; with
            // it off, each is one lower. Only current, past and courier forward the
            // visitor-related extras.
            matchesScreen("VISITOR_CURRENT") -> openVisitors("0", currentScreen, company, visitorName, type, photoUrl, showPacBanner)
            matchesScreen("VISITOR_UPCOMING") -> {
                if (prefs.readPreferenceData(DoorAppController.getSharedInstance(), "enable_daily_help_visitor", false)) {
                    openVisitors("2", currentScreen)
                } else {
                    openVisitors("1", currentScreen)
                }
            }
            matchesScreen("VISITOR_PAST") -> {
                if (prefs.readPreferenceData(DoorAppController.getSharedInstance(), "enable_daily_help_visitor", false)) {
                    openVisitors("3", currentScreen, company, visitorName, type, photoUrl, showPacBanner)
                } else {
                    openVisitors("2", currentScreen, company, visitorName, type, photoUrl, showPacBanner)
                }
            }
            matchesScreen("VISITOR_COURIER") -> {
                if (prefs.readPreferenceData(DoorAppController.getSharedInstance(), "enable_daily_help_visitor", false)) {
                    openVisitors("4", currentScreen, company, visitorName, type, photoUrl, showPacBanner)
                } else {
                    openVisitors("3", currentScreen, company, visitorName, type, photoUrl, showPacBanner)
                }
            }
            // Denied is "3" with neither enable_daily_help_visitor nor pref_manage_courier set,
            // "4" with one of them, and "5" with both.
            matchesScreen("VISITOR_DENIED") -> {
                if (prefs.readPreferenceData(DoorAppController.getSharedInstance(), "enable_daily_help_visitor", false) &&
                    prefs.readPreferenceData(DoorAppController.getSharedInstance(), "pref_manage_courier", false)
                ) {
                    openVisitors("5", currentScreen)
                } else if (prefs.readPreferenceData(DoorAppController.getSharedInstance(), "enable_daily_help_visitor", false) ||
                    prefs.readPreferenceData(DoorAppController.getSharedInstance(), "pref_manage_courier", false)
                ) {
                    openVisitors("4", currentScreen)
                } else {
                    openVisitors("3", currentScreen)
                }
            }
            matchesScreen("NOTICE") -> openNoticeRoute()
            matchesScreen("CREATE_TICKET") -> openCreateTicket()
            matchesScreen("NOTIFY_GATE") -> openNotifyGate()
            matchesScreen("START_DISCUSSION") -> openStartForum()
            // openFacilities maps the feature name passed here to a FacilitiesActivity.DeepLink
            // value.
            matchesScreen("bookings") -> openFacilities(societyId, apartmentId, "bookings")
            matchesScreen("subscriptions") -> openFacilities(societyId, apartmentId, "subscriptions")
            matchesScreen("classes-unsubscribe") -> openFacilities(societyId, apartmentId, "classes-unsubscribe")
            matchesScreen("classes") -> openFacilities(societyId, apartmentId, "classes")
            matchesScreen("SUPPORT") -> openSupport()
            matchesScreen("MY_SOCIETY") -> openMySociety()
            matchesScreen("FORUM") -> openForum()
            matchesScreen("CHAT_MESSAGE") -> openChatMessage()
            matchesScreen("CHAT") -> openChat()
            matchesScreen("AMENITIES") -> openFacilities(societyId, apartmentId, "amenities")
            matchesScreen("REFER_EARN") -> openReferEarn()
            // pollId may be empty; openPolls then sends the POLLS event without a poll_id.
            matchesScreen("polls") -> openPolls(pollId)
            matchesScreen("ADD_FAMILY") -> ignoreRoute("ADD_FAMILY")
            matchesScreen("MY_FAMILY") -> ignoreRoute("MY_FAMILY")
            matchesScreen("TROUBLESHOOT") -> openTroubleshoot()
            matchesScreen("BannerCardActivity") -> openBannerCard(
                visitorFlat,
                visitorName,
                visitorSociety,
                visitorImage,
                notificationStatus,
                visitJson,
                notificationId,
                visitorType,
                company,
                subCompany,
                pageSource,
                fromCheckIn,
                entityContextType,
                societyId,
            )
            // An empty screen with a link containing "::" or "s3=magic" triggers referral
            // auto-login.
            isHybridCandidate(currentScreen) -> handleReferrerDeeplink()
            // Any other unresolved, non-empty link is tried as a web URL.
            currentScreen.equals("", ignoreCase = true) && deeplink.isNotEmpty() -> openUrlDeeplink()
            matchesScreen("VISIT_PASS") -> openDraneRen()
            else -> notifyEvent(DeeplinkEvent.NONE)
        }
    }

    private fun matchesScreen(value: String): Boolean = DoorUtilities.containsIgnoreCase(currentScreen, value.trim())

    /**
     * Returns true on the first list entry that matches currentScreen; an empty list gives false.
     */
    private fun matchesAnyScreen(list: List<String>): Boolean = list.any { matchesScreen(it) }

    /**
     * Hybrid needs both the keyword, suffix or whitelist check and the
     * enable_hybrid_deeplink_support preference, which defaults to false. routeAsync and
     * openUrlDeeplink consult this.
     */
    private fun isHybridSupported(): Boolean {
        val isHybrid = PrefsManager.getInstance()
            .readPreferenceData(DoorAppController.getSharedInstance(), "enable_hybrid_deeplink_support", false)
        return isHybridAllowed() && isHybrid
    }

    private fun autoLoginAndFetch(b: String) {
        DoorUtilities.getInstance2().loginAndCallback(
            DoorAppController.getSharedInstance(),
            object : ResponseListener<SigninResponse> {
                override fun onError(error: VolleyError) {
                }

                override fun onSuccess(response: SigninResponse?) {
                    if (response?.sts == 1) {
                        requestDeeplinkData(b)
                    } else if (response?.sts == 0) {
                        AppLogger.logInfo("TAG", "auto login failed in battery_notification Screen")
                    }
                }
            },
            false,
        )
    }

    private fun ignoreRoute(value: String) {
    }

    /**
     * Without the is_admin preference, nothing opens. url is the raw link and is compared exactly,
     * so a link whose screen matched an admin name but that is not one of these five strings ends
     * as NONE. For "admin", hybridUrl is added only when non-empty, so AdminActivity can get an
     * empty map.
     */
    private fun openAdmin(hybridUrl: String, url: String) {
        if (!PrefsManager.getInstance().readPreferenceData(DoorAppController.getSharedInstance(), "is_admin", false)) {
            notifyEvent(DeeplinkEvent.NONE)
            return
        }
        val params = mutableMapOf<String, Any?>()
        val className = AdminActivity::class.java.canonicalName
        if (TextUtils.isEmpty(url)) {
            if (!TextUtils.isEmpty(hybridUrl)) params["hybridUrl"] = hybridUrl
        } else {
            when (url) {
                "admin" -> if (!TextUtils.isEmpty(hybridUrl)) params["hybridUrl"] = hybridUrl
                "admin_post_notice" -> params["DEEP_LINK_DATA"] = "admin_post_notice"
                "admin_request_assistance" -> params["DEEP_LINK_DATA"] = "admin_request_assistance"
                "service_approval" -> params["DEEP_LINK_DATA"] = "service_approval"
                "staff_approval" -> params["DEEP_LINK_DATA"] = "staff_approval"
                else -> {
                    notifyEvent(DeeplinkEvent.NONE)
                    return
                }
            }
        }
        dispatchToNavigator(className, params, false, false)
        // Logged after the dispatch, and only on the path that opened AdminActivity.
        DoorUtilities.getInstance2().logEventWithExtras("In_app", "in_app_admin", HashMap<String, Any>())
    }

    /**
     * Copies each extra unchanged into params under the same key, including the capitalised
     * fromCheckIN key.
     */
    private fun openBannerCard(
        visitorFlat: String,
        visitorName: String,
        visitorSociety: String,
        visitorImage: String,
        notificationStatus: String,
        visitJson: String,
        notificationId: Int?,
        visitorType: String,
        company: String,
        subCompany: String,
        pageSource: String,
        fromCheckIN: Boolean?,
        entityContextType: String,
        societyId: String,
    ) {
        val params = mutableMapOf<String, Any?>(
            "visitorFlat" to visitorFlat,
            "visitorName" to visitorName,
            "visitorSociety" to visitorSociety,
            "visitorImage" to visitorImage,
            "notificationStatus" to notificationStatus,
            "visitJson" to visitJson,
            "notificationId" to notificationId,
            "visitorType" to visitorType,
            "company" to company,
            "subCompany" to subCompany,
            "pageSource" to pageSource,
            "fromCheckIN" to fromCheckIN,
            "entityContextType" to entityContextType,
            "societyId" to societyId,
        )
        dispatchToNavigator(BannerCardActivity::class.java.canonicalName, params, false, false)
    }

    /**
     * Chat, forum and my-society routes open no activity here; each sends its DeeplinkEvent
     * through notifyEvent.
     */
    private fun openChat() {
        notifyEvent(DeeplinkEvent.CHATS)
    }

    /**
     * Opens NbChatMainActivity with an empty parameter map.
     */
    private fun openChatMessage() {
        dispatchToNavigator(NbChatMainActivity::class.java.canonicalName, mutableMapOf(), false, false)
    }

    /**
     * Passes a fixed "COMPLAINTS_TICKETS" marker and the ticketId extra, which may be "".
     */
    private fun openComplaints(ticketId: String) {
        val params = mutableMapOf<String, Any?>(
            "deeplink" to "COMPLAINTS_TICKETS",
            "ticketId" to ticketId,
        )
        dispatchToNavigator(NewComplaintsActivity::class.java.canonicalName, params, false, false)
    }

    private fun openCreateTicket() {
        DoorUtilities.getInstance2().logEventWithExtras("In_app", "in_app_create_ticket", HashMap<String, Any>())
        dispatchToNavigator(CreateTicketActivity::class.java.canonicalName, null, false, false)
    }

    private fun openSolreMex() {
        DoorUtilities.getInstance2().logEventWithExtras("In_app", "in_app_create_ticket", HashMap<String, Any>())
        dispatchToNavigator(MySolreMexActivity::class.java.canonicalName, null, false, false)
    }

    /**
     * Sends society.id and apartment.id as given, possibly "", plus notification.intent and a
     * DeepLink value chosen by featureName. The when compares exactly and case-sensitively; for
     * example, "bookings" matches no branch, so it gets FACILITY with notification.intent true.
     */
    private fun openFacilities(
        societyId: String,
        apartmentId: String,
        featureName: String,
    ) {
        val className = FacilitiesActivity::class.java.canonicalName
        val params = mutableMapOf<String, Any?>(
            "society.id" to societyId,
            "apartment.id" to apartmentId,
        )
        when (featureName) {
            "AMENITIES" -> {
                params["notification.intent"] = false
                params["DeepLink"] = FacilitiesActivity.DeepLink.CLASS_UNSUBSCRIBE
            }
            "subscriptions" -> {
                params["notification.intent"] = true
                params["DeepLink"] = FacilitiesActivity.DeepLink.SUBSCRIPTION
            }
            "classes-unsubscribe" -> {
                params["notification.intent"] = true
                params["DeepLink"] = FacilitiesActivity.DeepLink.CLASS_UNSUBSCRIBE
            }
            "classes" -> {
                params["notification.intent"] = true
                params["DeepLink"] = FacilitiesActivity.DeepLink.CLASS
            }
            else -> {
                params["notification.intent"] = true
                params["DeepLink"] = FacilitiesActivity.DeepLink.FACILITY
            }
        }
        // canonicalName is a nullable platform String, hence the null check that falls back to
        // NONE.
        if (className != null) {
            dispatchToNavigator(className, params, false, false)
        } else {
            notifyEvent(DeeplinkEvent.NONE)
        }
    }

    private fun openForum() {
        notifyEvent(DeeplinkEvent.FORUM)
    }

    /**
     * Reports an outcome that is not a screen. From home, an Intent carrying the event, plus the
     * optional deeplink, goes to deliverIntent; otherwise HomeActivity is launched with isNew true
     * and the same keys in params. Only openUrlDeeplink passes a deeplink, to carry the URL with
     * CHROME_TAB.
     */
    private fun notifyEvent(event: DeeplinkEvent, deeplink: String? = null) {
        val intent = Intent()
        intent.putExtra("event", event)
        if (deeplink != null) {
            intent.putExtra("deeplink", deeplink)
        }
        val params = mutableMapOf<String, Any?>("event" to event)
        if (deeplink != null) {
            params["deeplink"] = deeplink
        }

        // With fromHome set and no navigator, the Intent goes nowhere.
        if (fromHome) {
            navigator?.deliverIntent(intent)
        } else {
            dispatchToNavigator(HomeActivity::class.java.canonicalName, params, false, true)
        }
    }

    /**
     * A valid URL opens in the hybrid screen when isHybridSupported allows it; otherwise it is
     * sent as CHROME_TAB with the link. A string that URLUtil rejects ends as NONE. Each path logs
     * its own event, with the link under "key".
     */
    private fun openUrlDeeplink() {
        val trackingParams = hashMapOf<String, String>("key" to deeplink)
        if (URLUtil.isValidUrl(deeplink)) {
            if (isHybridSupported()) {
                openHybridDeeplink()
                DoorUtilities.getInstance2().logEventWithExtras("deeplink", "hybrid_deeplink", trackingParams)
            } else {
                DoorUtilities.getInstance2().logEventWithExtras("deeplink", "chrome_deeplink", trackingParams)
                notifyEvent(DeeplinkEvent.CHROME_TAB, deeplink)
            }
        } else {
            DoorUtilities.getInstance2().logEventWithExtras("deeplink", "chrome_deeplink_failed", trackingParams)
            notifyEvent(DeeplinkEvent.NONE)
        }
    }

    /**
     * Note the argument order: the second argument, a lookup name such as "FetchUrlData", is
     * passed as openScreenWithId's className, and the first as its id.
     */
    private fun openNavigatorRoute(screen: String, params: String) {
        val nav = navigator
        if (nav != null) {
            nav.openScreenWithId(params, screen)
        } else {
            notifyEvent(DeeplinkEvent.NONE)
        }
    }

    /**
     * invoiceId and receiptId are nullable, but the callers here pass extras that default to "";
     * blank values are left out of params.
     */
    private fun openMaintenance(
        societyId: String,
        apartmentId: String,
        screenName: String,
        invoiceId: String?,
        receiptId: String?,
    ) {
        val prefs = PrefsManager.getInstance()
        // The title comes from key_maintenance_title, and is "Payments" when that is unset; the
        // elvis guards against a null from the preference store.
        val title = prefs.readPreferenceData(DoorAppController.getSharedInstance(), "key_maintenance_title", "Payments")
            ?: ""
        // Lower-casing with Locale.ROOT keeps the mapping the same across device locales. For
        // example, "LEDGER" gives "LEDGER", "maintenance/advance_pay" gives "ADVANCE", and
        // "MAINTENANCE" or "TRANSACTION_HISTORY" give "Payments".
        val intentName = when (screenName.lowercase(Locale.ROOT)) {
            "ledger" -> "LEDGER"
            "recharge" -> "RECHARGE"
            "maintenance/advance_pay" -> "ADVANCE"
            else -> "Payments"
        }
        DoorUtilities.getInstance2().logEventWithExtras("AppPayments", "DeepLinkClick", HashMap<String, Any>())
        val params = mutableMapOf<String, Any?>(
            "extra-screen" to screenName,
            "title" to title,
            "feature_name" to intentName,
        )
        if (!invoiceId.isNullOrBlank()) {
            params["invoice_id"] = invoiceId
        }
        if (!receiptId.isNullOrBlank()) {
            params["receipt_id"] = receiptId
        }
        // Empty extras fall back to the app's current society and apartment; with no current
        // apartment, the id is "".
        params["societyId"] = if (TextUtils.isEmpty(societyId)) {
            DoorUtilities.getInstance2().getSocietyId(DoorAppController.getSharedInstance())
        } else {
            societyId
        }
        params["apartmentId"] = if (TextUtils.isEmpty(apartmentId)) {
            DoorUtilities.getInstance2().getApartment2()?.id ?: ""
        } else {
            apartmentId
        }
        dispatchToNavigator(MaintenanceActivity::class.java.canonicalName, params, false, false)
    }

    /**
     * True when the link contains the non-empty hybrid_deeplink_keyword preference, ends in pdf,
     * jpeg, jpg or png in any case, or contains an entry of the hybrid_supported_deeplinks JSON
     * string array. For example, "doc.PDF" passes on its suffix alone.
     */
    private fun isHybridAllowed(): Boolean {
        val prefs = PrefsManager.getInstance()
        val whitelist = prefs.readPreferenceData(DoorAppController.getSharedInstance(), "hybrid_supported_deeplinks", "")
        // Gson returns null for an empty preference string and throws on malformed JSON. Both
        // leave list null, so only the keyword and suffix tests can pass.
        val list = try {
            Gson().fromJson<List<String?>>(whitelist, object : TypeToken<List<String?>>() {}.type)
        } catch (e: Throwable) {
            null
        }
        val hybridDeeplinkKeyword = prefs.readPreferenceData(DoorAppController.getSharedInstance(), "hybrid_deeplink_keyword", "")
        return (hybridDeeplinkKeyword.isNotEmpty() && deeplink.contains(hybridDeeplinkKeyword)) || deeplink.endsWith("pdf", ignoreCase = true) ||
            deeplink.endsWith("jpeg", ignoreCase = true) || deeplink.endsWith("jpg", ignoreCase = true) ||
            deeplink.endsWith("png", ignoreCase = true) ||
            list?.any { it != null && matcher(it) } == true
    }

    private fun openMySociety() {
        notifyEvent(DeeplinkEvent.MY_SOCIETY)
    }

    /** The link a short-link id stands for, fetched by DeeplinkFetchTask: routed like an opened link. */
    internal fun onDeeplinkFetched(url: String?) {
        // A null, empty or declined link ends as NONE. A fetched link with its own id parameter
        // starts another fetch through handleUrl.
        if (url.isNullOrEmpty() || !handleUrl(url)) notifyEvent(DeeplinkEvent.NONE)
    }

    /**
     * Request headers come from DoorUtilities, and the task is given this router, whose
     * onDeeplinkFetched takes the fetched link.
     */
    private fun requestDeeplinkData(deeplinkData: String) {
        val headers = DoorUtilities.getInstance2().getRequestHeaders()
        val task = DeeplinkFetchTask(deeplinkData, this, headers)
        task.execute(0, Any::class.java)
    }

    private fun openProfileCompose(screenName: String, personId: String) {
        val params = mutableMapOf<String, Any?>(
            "personId" to personId,
            "screenName" to screenName,
        )
        dispatchToNavigator(ProfileComposeActivity::class.java.canonicalName, params, false, false)
    }

    private fun openNoticeBoard(tab: String) {
        val params = mutableMapOf<String, Any?>("tab" to tab)
        dispatchToNavigator(NoticeBoardActivity::class.java.canonicalName, params, false, false)
    }

    private fun openNoticeDetails(noticeId: String) {
        val params = mutableMapOf<String, Any?>("noticeId" to noticeId)
        dispatchToNavigator(NoticeBoardDetailsActivity::class.java.canonicalName, params, false, false)
    }

    /**
     * noticeId is the lazy extra, "" when absent; a non-empty one opens that notice, and otherwise
     * the board opens on tab "0".
     */
    private fun openNoticeRoute() {
        if (noticeId.isNotEmpty()) {
            openNoticeDetails(noticeId)
        } else {
            openNoticeBoard("0")
        }
    }

    private fun openNotifyGate() {
        DoorUtilities.getInstance2().logEventWithExtras("In_app", "in_app_notify_gate", HashMap<String, Any>())
        dispatchToNavigator(NotifyGateActivity::class.java.canonicalName, null, false, false)
    }

    /**
     * Works like notifyEvent for POLLS, but adds poll_id to both the Intent and params, and only
     * when pollId is non-empty.
     */
    private fun openPolls(pollId: String) {
        val intent = Intent()
        intent.putExtra("event", DeeplinkEvent.POLLS)
        if (!TextUtils.isEmpty(pollId)) {
            intent.putExtra("poll_id", pollId)
        }
        val params = mutableMapOf<String, Any?>("event" to DeeplinkEvent.POLLS)
        if (!TextUtils.isEmpty(pollId)) {
            params["poll_id"] = pollId
        }

        if (fromHome) {
            navigator?.deliverIntent(intent)
        } else {
            dispatchToNavigator(HomeActivity::class.java.canonicalName, params, false, true)
        }
    }

    /**
     * Exact comparison on the raw link: only "profile" and "profile/whatsapp_consent" produce
     * profile events, so for example "profile/other" ends as NONE.
     */
    private fun openProfileRoute() {
        when (deeplink) {
            "profile" -> notifyEvent(DeeplinkEvent.HOME_PROFILE)
            "profile/whatsapp_consent" -> notifyEvent(DeeplinkEvent.PROFILE_WHATSAPP_CONSENT)
            else -> notifyEvent(DeeplinkEvent.NONE)
        }
    }

    private fun openProfileService(serviceId: String) {
        val params = mutableMapOf<String, Any?>(
            "deepLink" to true,
            "serviceId" to serviceId,
        )
        dispatchToNavigator(ProfileActivity::class.java.canonicalName, params, false, false)
    }

    private fun openReferEarn() {
        dispatchToNavigator(ReferSocietyActivity::class.java.canonicalName, null, false, false)
    }

    private fun openSupport() {
        dispatchToNavigator(SupportActivity::class.java.canonicalName, null, false, false)
    }

    /**
     * Logs a troubleshoot event before opening the notification troubleshooting screen with no
     * parameters.
     */
    private fun openTroubleshoot() {
        DoorUtilities.getInstance2().logEventWithExtras("Deeplink", "troubleshoot", HashMap<String, Any>())
        dispatchToNavigator(ActivityNotificationTroubleshoot::class.java.canonicalName, null, false, false)
    }

    private fun openDraneRen() {
        dispatchToNavigator(DraneRenActivity::class.java.canonicalName, null, false, false)
    }

    /**
     * Omitted visitor fields go into params as keys with null values, while a null showPacBanner
     * becomes false.
     */
    private fun openVisitors(
        tab: String,
        screen: String,
        company: String? = null,
        visitorName: String? = null,
        type: String? = null,
        photoUrl: String? = null,
        showPacBanner: Boolean? = null,
    ) {
        val params = mutableMapOf<String, Any?>(
            "tab" to tab,
            "screen" to screen,
            "company" to company,
            "visitorName" to visitorName,
            "type" to type,
            "photoUrl" to photoUrl,
            "showPacBanner" to (showPacBanner ?: false),
        )
        dispatchToNavigator(VisitorsActivity::class.java.canonicalName, params, false, false)
    }

    /**
     * Entry point, to be called after buildNavigator. It runs on a Dispatchers.Default coroutine,
     * so Navigator callbacks reached from here run off the main thread. Any exception thrown
     * inside reaches the handler and ends as NONE.
     */
    fun routeAsync() {
        val handler = CoroutineExceptionHandler { _, _ -> notifyEvent(DeeplinkEvent.NONE) }
        CoroutineScope(Dispatchers.Default + handler).launch {
            // Link-shaped input is handled first. A link that handleUrl declines goes to the
            // hybrid screen if allowed, and otherwise to screen-name routing.
            if (handleUrl(deeplink)) {
                return@launch
            }

            if (isHybridSupported()) {
                openHybridDeeplink()
            } else {
                routeDeeplink()
            }
        }
    }
}
