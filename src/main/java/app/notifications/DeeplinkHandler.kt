/*
 * Turns one deeplink URL, plus the extras of the Intent that delivered it, into a screen launch
 * inside the app. routeDeeplink first handles short links and, when the hybrid preference is on,
 * hands matching URLs to a web screen. Everything else is mapped to a screen name by
 * DeeplinkResolver and then matched, in order, against a long chain of screen names. Each match
 * calls one of the open* methods, and most of those override DeeplinkNavigator.
 * openSocietyDeeplink guards routing: it first checks that the link's society or apartment is the
 * one in use, and otherwise asks the user to switch. Tab-based targets need a
 * BottomNavigationController set beforehand through setTabNavigator.
 */
package app.notifications

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.webkit.URLUtil
import app.api.ApiRepository
import app.navigation.BottomNavigationController
import app.navigation.DeeplinkNavigator
import prefs.PrefsManager
import app.society.SocietySwitcher
import util.AppHelper
import util.AppLogger
import app.util.DeeplinkResolver
import com.app.nobrokerhood.activities.ActivityNotificationTroubleshoot
import com.app.nobrokerhood.activities.BaseMediaActivity
import com.app.nobrokerhood.activities.CreateTicketActivity
import com.app.nobrokerhood.activities.HomeActivity
import com.app.nobrokerhood.activities.HybridDeeplinkActivity
import com.app.nobrokerhood.activities.MySolreMexActivity
import com.app.nobrokerhood.activities.NewComplaintsActivity
import com.app.nobrokerhood.activities.NoticeBoardDetailsActivity
import com.app.nobrokerhood.activities.NotificationActivityForApproval
import com.app.nobrokerhood.activities.NotifyGateActivity
import com.app.nobrokerhood.activities.ReferSocietyActivity
import com.app.nobrokerhood.activities.StartNewForumActivity
import com.app.nobrokerhood.activities.SupportActivity
import com.app.nobrokerhood.activities.VisitorsActivity
import com.app.nobrokerhood.admin.ui.AdminActivity
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.facilities.ui.FacilitiesActivity
import com.app.nobrokerhood.features.profile.ProfileComposeActivity
import com.app.nobrokerhood.fragments.ChangeSocietyDialog
import com.app.nobrokerhood.maintenance.ui.MaintenanceActivity
import com.app.nobrokerhood.newnobrokerhood.noticeboard.NoticeBoardActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selrezo.chatSdk.ui.main.NbChatMainActivity

/**
 * Built per deeplink: activity launches every screen, deeplinkUrl is the raw link, and intent
 * supplies ids such as ticketId or societyId that the URL itself does not carry.
 */
class DeeplinkHandler(
    private var activity: BaseMediaActivity,
    private var deeplinkUrl: String,
    private var intent: Intent
) : DeeplinkNavigator {

    /**
     * Extra keys read from the incoming intent in routeDeeplink; openVisitApproval writes the same
     * key strings as literals, so both places must change together.
     */
    private val visitIdExtra = "visitId"
    private val profileJsonExtra = "profileAndVisitJson"
    private val noticeIdExtra = "noticeId"

    /**
     * Stays null until setTabNavigator is called. While null, openChats, openForum, openMySociety,
     * openPolls and openProfile still update HomeActivity fields where they do so, but no tab is
     * selected.
     */
    private var tabNavigator: BottomNavigationController? = null

    /**
     * Call this before routeDeeplink when the route may be tab-based; passing null turns tab
     * switching off again.
     */
    fun setTabNavigator(navigator: BottomNavigationController?) {
        this.tabNavigator = navigator
    }

    /**
     * Main deeplink routing function - handles all deeplink navigation
     */
    fun routeDeeplink() {
        // Any exception from resolving or routing is logged by the outer catch and the link is
        // dropped; nothing is rethrown to the caller.
        try {
            // Declared var because the hybrid file branch overwrites it. The when below only sees
            // this resolved name, except for the magic-link and web fallbacks, which also look at
            // deeplinkUrl.
            var DeepLinkScreen = DeeplinkResolver.getInstance().screenNameForDeeplink(deeplinkUrl)

            // Failures in this pre-routing block, such as malformed hybrid JSON or a cast that
            // fails, are logged by the inner catch. Routing then continues to the screen-name
            // match instead of stopping.
            try {
                // nbhd short url
                if (deeplinkUrl.contains("https://nbhd.co/g/")) {
                    // Shared notice links are tested before generic short links because both start
                    // with the same short-link prefix.
                    if (deeplinkUrl.contains("/g/notice")) {
                        AppHelper.getInstance().logEventName("read_shared_notice")
                        // Strips the fixed notice prefix so that only the trailing notice code is
                        // sent to fetchShortUrlNotice.
                        val url = deeplinkUrl.replace("https://nbhd.co/g/notice/", "")
                        // The activity is cast to HomeActivity here without a check; a non-home
                        // activity throws, and the inner catch logs it.
                        ApiRepository(activity, activity as HomeActivity, "FetchExternalNotices").fetchShortUrlNotice(url)
                        return
                    }

                    // Any other short link keeps only the part after the prefix and is resolved
                    // through the API in openShortUrl.
                    val shortUrl = deeplinkUrl.replace("https://nbhd.co/g/", "")
                    openShortUrl(shortUrl)
                    return
                }

                // Hybrid deeplink support
                if (PrefsManager.getInstance().readPreferenceData(activity, "enable_hybrid_deeplink_support", false)) {
                    // An empty keyword disables this check, because every URL contains the empty
                    // string and would otherwise match.
                    val hybridKeyword = PrefsManager.getInstance().readPreferenceData(activity, "hybrid_deeplink_keyword", "")
                    if (hybridKeyword.isNotEmpty() && deeplinkUrl.contains(hybridKeyword)) {
                        HybridDeeplinkActivity.openUrl(activity, deeplinkUrl)
                        return
                    }

                    // PDF/Image files
                    if (deeplinkUrl.endsWith("pdf", ignoreCase = true) ||
                        deeplinkUrl.endsWith("jpeg", ignoreCase = true) ||
                        deeplinkUrl.endsWith("jpg", ignoreCase = true) ||
                        deeplinkUrl.endsWith("png", ignoreCase = true)
                    ) {
                        // The extension test has no leading dot, so a URL ending in "report.PDF"
                        // or "...jpg" matches regardless of case.
                        DeepLinkScreen = ""
                        HybridDeeplinkActivity.openUrl(activity, deeplinkUrl)
                        return
                    }

                    // Supported deeplinks list
                    val hybridJson = PrefsManager.getInstance().readPreferenceData(activity, "hybrid_supported_deeplinks", "")
                    // Starts empty so that a missing or blank preference skips the loop below
                    // rather than failing.
                    var hybridDeeplinks: List<String> = ArrayList()

                    if (!TextUtils.isEmpty(hybridJson)) {
                        val type = object : TypeToken<List<String>>() {}.type
                        // The preference holds a JSON array of strings; each entry is matched
                        // against the URL, and the first one that matches opens the hybrid screen.
                        hybridDeeplinks = Gson().fromJson(hybridJson, type)
                    }

                    for (supportedDeeplink in hybridDeeplinks) {
                        if (AppHelper.containsIgnoreCase(deeplinkUrl, supportedDeeplink)) {
                            HybridDeeplinkActivity.openUrl(activity, deeplinkUrl)
                            return
                        }
                    }
                }
            } catch (e: Exception) {
                // Logged only; control falls through to parameter extraction and normal routing.
                AppLogger.e(e)
            }

            // Extract parameters from intent
            val ticketId = if (intent.hasExtra("ticketId")) intent.getStringExtra("ticketId").toString() else ""
            // When the extra exists but holds null, Kotlin's nullable toString turns it into the
            // text "null" rather than an empty string.
            val societyId = if (intent.hasExtra("societyId")) intent.getStringExtra("societyId").toString() else ""
            val apartmentId = if (intent.hasExtra("apartmentId")) intent.getStringExtra("apartmentId").toString() else ""
            val pollId = if (intent.hasExtra("pollId")) intent.getStringExtra("pollId").toString() else ""
            val hybridUrl = if (intent.hasExtra("hybridUrl")) intent.getStringExtra("hybridUrl").toString() else ""
            val visitId = if (intent.hasExtra(visitIdExtra)) intent.getStringExtra(visitIdExtra).toString() else ""
            val profileJson = if (intent.hasExtra(profileJsonExtra)) intent.getStringExtra(profileJsonExtra).toString() else ""
            val noticeId = if (intent.hasExtra(noticeIdExtra)) intent.getStringExtra(noticeIdExtra).toString() else ""
            // These two use ?: instead of hasExtra, so a missing or null value both become "".
            val invoiceId = intent.getStringExtra("invoice_id") ?: ""
            val receiptId = intent.getStringExtra("receipt_id") ?: ""

            // Visitor approval
            if (!TextUtils.isEmpty(visitId) && !TextUtils.isEmpty(profileJson)) {
                // This does not return. When both the visit id and profile JSON are present, the
                // approval screen opens and the screen-name match below still runs.
                openVisitApproval(visitId, profileJson)
            }

            // Route to specific screens
            when {
                // The when takes the first branch whose test passes, so more specific names must
                // come before broader ones that they contain.
                AppHelper.containsIgnoreCase(DeepLinkScreen, "COMPLAINTS_TICKETS") -> {
                    openComplaintTicket(ticketId)
                }

                AppHelper.containsIgnoreCase(DeepLinkScreen, "SELF_DAILY_HELP") -> {
                    openSolreMex()
                }

                AppHelper.containsIgnoreCase(DeepLinkScreen, "VISITOR_CURRENT") -> {
                    // The tab argument is a fixed code per visitor screen, from "0" for
                    // VISITOR_CURRENT to "4" for VISITOR_DENIED. The full screen name is passed
                    // along as well.
                    openVisitors("0", DeepLinkScreen!!)
                }

                AppHelper.containsIgnoreCase(DeepLinkScreen, "VISITOR_UPCOMING") -> {
                    openVisitors("1", DeepLinkScreen!!)
                }

                AppHelper.containsIgnoreCase(DeepLinkScreen, "VISITOR_PAST") -> {
                    openVisitors("2", DeepLinkScreen!!)
                }

                AppHelper.containsIgnoreCase(DeepLinkScreen, "VISITOR_COURIER") -> {
                    openVisitors("3", DeepLinkScreen!!)
                }

                AppHelper.containsIgnoreCase(DeepLinkScreen, "VISITOR_DENIED") -> {
                    openVisitors("4", DeepLinkScreen!!)
                }

                // Admin notice posting is excluded here so that it does not open the resident
                // notice board. A notice id from the intent opens that notice directly; without
                // one, notice board tab "0" opens.
                AppHelper.containsIgnoreCase(DeepLinkScreen, "NOTICE") && !AppHelper.containsIgnoreCase(DeepLinkScreen, "admin_post_notice") -> {
                    if (noticeId.isNotEmpty()) {
                        openNoticeDetails(noticeId)
                    } else {
                        openNoticeBoard("0")
                    }
                }

                AppHelper.containsIgnoreCase(DeepLinkScreen, "CREATE_TICKET") -> {
                    openCreateTicket()
                }

                AppHelper.containsIgnoreCase(DeepLinkScreen, "NOTIFY_GATE") -> {
                    openNotifyGate()
                }

                AppHelper.containsIgnoreCase(DeepLinkScreen, "START_DISCUSSION") -> {
                    openStartForum()
                }

                AppHelper.containsIgnoreCase(DeepLinkScreen, "MAINTENANCE") -> {
                    openPaymentScreen(societyId, apartmentId, DeepLinkScreen!!, null, null)
                }

                AppHelper.containsIgnoreCase(DeepLinkScreen, "TRANSACTION_LIST") -> {
                    openPaymentScreen(societyId, apartmentId, DeepLinkScreen!!, null, null)
                }

                // CHAT_MESSAGE is tested ahead of the broader CHAT branch, which would otherwise
                // catch it and only switch tabs.
                AppHelper.containsIgnoreCase(DeepLinkScreen, "CHAT_MESSAGE") -> {
                    openChatMain(intent)
                }

                AppHelper.containsIgnoreCase(DeepLinkScreen, "already-paid") -> {
                    openPaymentScreen(societyId, apartmentId, DeepLinkScreen!!, invoiceId, null)
                }

                AppHelper.containsIgnoreCase(DeepLinkScreen, "TRANSACTION_HISTORY") -> {
                    openPaymentScreen(societyId, apartmentId, DeepLinkScreen!!, "", receiptId)
                }

                AppHelper.containsIgnoreCase(DeepLinkScreen, "recharge") -> {
                    openPaymentScreen(societyId, apartmentId, DeepLinkScreen!!, null, null)
                }

                AppHelper.containsIgnoreCase(DeepLinkScreen, "bookings") -> {
                    openFacilities(societyId, apartmentId, "bookings")
                }

                AppHelper.containsIgnoreCase(DeepLinkScreen, "subscriptions") -> {
                    openFacilities(societyId, apartmentId, "subscriptions")
                }

                // Plain class links are skipped when they name the unsubscribe flow or when the
                // DISABLE_CLASS_RESIDENT_APP feature flag is on. In the flag case, a plain
                // "classes" name matches no later branch, so nothing opens.
                AppHelper.containsIgnoreCase(DeepLinkScreen, "classes") && !AppHelper.containsIgnoreCase(DeepLinkScreen, "classes-unsubscribe") && !AppHelper.isFeatureEnabled("DISABLE_CLASS_RESIDENT_APP", false) -> {
                    openFacilities(societyId, apartmentId, "classes")
                }

                AppHelper.containsIgnoreCase(DeepLinkScreen, "classes-unsubscribe") -> {
                    openFacilities(societyId, apartmentId, "classes-unsubscribe")
                }

                AppHelper.containsIgnoreCase(DeepLinkScreen, "SUPPORT") -> {
                    openSupport()
                }

                AppHelper.containsIgnoreCase(DeepLinkScreen, "TROUBLESHOOT") -> {
                    openTroubleshoot()
                }

                AppHelper.containsIgnoreCase(DeepLinkScreen, "FORUM") -> {
                    openForum()
                }

                AppHelper.containsIgnoreCase(DeepLinkScreen, "my_society") -> {
                    openMySociety()
                }

                // Reached only when no earlier chat-related name matched.
                AppHelper.containsIgnoreCase(DeepLinkScreen, "CHAT") -> {
                    openChats()
                }

                AppHelper.containsIgnoreCase(DeepLinkScreen, "AMENITIES") -> {
                    openFacilities(societyId, apartmentId, "amenities")
                }

                // ProfileDetails must be tested before the plain "profile" branch, which would
                // also match it.
                AppHelper.containsIgnoreCase(DeepLinkScreen, "ProfileDetails") -> {
                    openProfileDetails(DeepLinkScreen!!)
                }

                AppHelper.containsIgnoreCase(DeepLinkScreen, "profile/whatsapp_consent") -> {
                    openProfile()
                }

                // openProfile then compares the raw deeplinkUrl, not the screen name, so a screen
                // name that matches here can still select no tab.
                AppHelper.containsIgnoreCase(DeepLinkScreen, "profile") -> {
                    openProfile()
                }

                AppHelper.containsIgnoreCase(DeepLinkScreen, "REFER_EARN") -> {
                    openReferEarn()
                }

                AppHelper.containsIgnoreCase(DeepLinkScreen, "maintenance/advance_pay") -> {
                    openPaymentScreen(societyId, apartmentId, DeepLinkScreen!!, null, null)
                }

                AppHelper.containsIgnoreCase(DeepLinkScreen, "ledger") -> {
                    openPaymentScreen(societyId, apartmentId, DeepLinkScreen!!, null, null)
                }

                // Every admin branch hands over deeplinkUrl, not the screen name, and
                // openAdminScreen picks the admin page by comparing that value exactly.
                AppHelper.containsIgnoreCase(DeepLinkScreen, "admin") -> {
                    openAdminScreen(hybridUrl, deeplinkUrl)
                }

                AppHelper.containsIgnoreCase(DeepLinkScreen, "admin_post_notice") -> {
                    openAdminScreen(hybridUrl, deeplinkUrl)
                }

                AppHelper.containsIgnoreCase(DeepLinkScreen, "admin_request_assistance") -> {
                    openAdminScreen(hybridUrl, deeplinkUrl)
                }

                AppHelper.containsIgnoreCase(DeepLinkScreen, "staff_approval") -> {
                    openAdminScreen(hybridUrl, deeplinkUrl)
                }

                AppHelper.containsIgnoreCase(DeepLinkScreen, "service_approval") -> {
                    openAdminScreen(hybridUrl, deeplinkUrl)
                }

                AppHelper.containsIgnoreCase(DeepLinkScreen, "polls") -> {
                    openPolls(pollId)
                }

                // Both fallbacks need an empty screen name. A null name fails equals(""), so in
                // that case no fallback runs and the link is ignored.
                DeepLinkScreen.equals("", ignoreCase = true) && deeplinkUrl.isNotEmpty() &&
                        (deeplinkUrl.contains("::") || deeplinkUrl.contains("s3=magic")) -> {
                    handleMagicLink()
                }

                // Any other unresolved but non-empty URL is treated as a web page.
                DeepLinkScreen.equals("", ignoreCase = true) && deeplinkUrl.isNotEmpty() -> {
                    openWebDeeplink()
                }

                DeepLinkScreen.equals("ADD_FAMILY", ignoreCase = true) -> {
                    handleFamilyLink(DeepLinkScreen!!)
                }

                DeepLinkScreen.equals("MY_FAMILY", ignoreCase = true) -> {
                    handleFamilyLink(DeepLinkScreen!!)
                }
            }
        } catch (e: Exception) {
            // Catches failures thrown by the open* calls, such as activity start errors, and logs
            // them.
            AppLogger.e(e)
        }
    }

    /**
     * Handle society deeplink with apartment/society switching
     */
    fun openSocietyDeeplink(societyId: String?, apartmentId: String?) {
        // A link for a different apartment never routes directly. If the apartment belongs to this
        // user, the switch dialog is shown; if not, nothing happens.
        if (apartmentId != null && apartmentId != AppHelper.getInstance().getApartment2().getId()) {
            val apartment = AppHelper.getInstance().findApartment(activity, apartmentId)
            if (apartment != null) {
                showChangeSocietyDialog(societyId, apartmentId)
            }
        } else {
            // Only reached when apartmentId is null or is the current apartment; the society id is
            // compared without regard to case.
            if (societyId != null && !societyId.equals(
                    AppHelper.getInstance().getSocietyId(activity),
                    ignoreCase = true
                )
            ) {
                // The switch is prepared before the lookup below, so it happens even when no
                // apartment is found and no dialog follows.
                SocietySwitcher.prepareSocietySwitch(societyId)

                // The dialog appears only when the user has an apartment in the target society.
                val societyApt = AppHelper.getInstance().findApartmentForSociety(activity, societyId)
                if (societyApt != null) {
                    showChangeSocietyDialog(societyId, apartmentId)
                }
            } else {
                // Example: apartmentId null and societyId equal to the current society, so routing
                // starts at once.
                routeDeeplink()
            }
        }
    }

    /**
     * Show dialog for changing society
     */
    private fun showChangeSocietyDialog(societyId: String?, apartmentId: String?) {
        // Only the ids that are non-null are put in the arguments, so the dialog may receive just
        // one of them.
        val dialog = ChangeSocietyDialog()
        val arg = Bundle()
        if (apartmentId != null) {
            arg.putString("apartmentId", apartmentId)
        }
        if (societyId != null) {
            arg.putString("societyId", societyId)
        }
        dialog.arguments = arg
        // Shown on the activity's fragment manager under a fixed tag.
        dialog.show(activity.supportFragmentManager, "ChangeSocietyDialog")
    }

    // ========== Navigation Methods ==========

    /**
     * Open chat main activity
     */
    private fun openChatMain(intent: Intent) {
        val chatIntent = Intent(activity, NbChatMainActivity::class.java)
        activity.startActivity(chatIntent)
    }

    /**
     * Resolve a short URL through the API
     */
    private fun openShortUrl(url: String) {
        // Only a HomeActivity that is also a ResponseListener can receive the API result, so for
        // other activities the short link is dropped silently.
        if (activity is ApiRepository.ResponseListener && activity is HomeActivity) {
            ApiRepository(activity, activity as HomeActivity, "retrieveShortUrl")
                .retrieveShortUrl(url)
        }
    }

    /**
     * Open admin screens
     */
    override fun openAdminScreen(hybridUrl: String, deeplink: String) {
        // Admin status comes from the app-wide context, not the activity. Non-admins get no screen
        // and no analytics event.
        val isAdmin = PrefsManager.getInstance().readPreferenceData(DoorAppController.getAppContext(), "is_admin", false)
        if (isAdmin) {
            // An empty deeplink opens the admin home, keeping hybridUrl when one is present.
            if (!TextUtils.isEmpty(deeplink)) {
                // Matching is exact and case-sensitive. An admin deeplink that matches no case
                // starts nothing, but the event at the end is still logged.
                when (deeplink) {
                    "admin" -> {
                        val intent = Intent(activity, AdminActivity::class.java)
                        if (!TextUtils.isEmpty(hybridUrl)) {
                            intent.putExtra("hybridUrl", hybridUrl)
                        }
                        activity.startActivity(intent)
                    }
                    "admin_post_notice" -> {
                        activity.startActivity(AdminActivity.createIntent(activity, "admin_post_notice"))
                    }
                    "admin_request_assistance" -> {
                        activity.startActivity(AdminActivity.createIntent(activity, "admin_request_assistance"))
                    }
                    "staff_approval" -> {
                        activity.startActivity(AdminActivity.createIntent(activity, "staff_approval"))
                    }
                    "service_approval" -> {
                        activity.startActivity(AdminActivity.createIntent(activity, "service_approval"))
                    }
                }
            } else {
                val intent = Intent(activity, AdminActivity::class.java)
                if (!TextUtils.isEmpty(hybridUrl)) {
                    intent.putExtra("hybridUrl", hybridUrl)
                }
                activity.startActivity(intent)
            }

            // Logged for every admin call, whether or not a screen was started.
            AppHelper.getInstance().logEventWithExtras("In_app", "in_app_admin", HashMap<String, Any>())
        }
    }

    /**
     * Open visit approval screen
     */
    override fun openVisitApproval(visitId: String, profileJson: String) {
        // Keys here must match visitIdExtra and profileJsonExtra. The approval is always marked as
        // coming from WhatsApp.
        val intent = Intent(activity, NotificationActivityForApproval::class.java)
        intent.putExtra("visitId", visitId)
        intent.putExtra("isFromWhatsApp", true)
        intent.putExtra("profileAndVisitJson", profileJson)
        activity.startActivity(intent)
    }

    override fun openChats() {
        // Tab-based targets work only inside HomeActivity; from any other activity these methods
        // do nothing.
        if (activity is HomeActivity) {
            (activity as HomeActivity).currentFeatureName = "CHATS"
            // Chats share the FORUM tab; currentFeatureName, set first, tells the home screen
            // which feature to show.
            tabNavigator?.selectTab("FORUM")
        }
    }

    /**
     * Open complaint ticket details
     */
    override fun openComplaintTicket(ticketId: String) {
        val intent = Intent(activity, NewComplaintsActivity::class.java)
        intent.putExtra("deeplink", "COMPLAINTS_TICKETS")
        intent.putExtra("ticketId", ticketId)
        AppLogger.d("HomeActivity", "ticket id $ticketId")
        activity.startActivity(intent)
    }

    /**
     * Open create ticket screen
     */
    override fun openCreateTicket() {
        val intent = Intent(activity, CreateTicketActivity::class.java)
        AppHelper.getInstance().logEventWithExtras("In_app", "in_app_create_ticket", HashMap<String, Any>())
        activity.startActivity(intent)
    }

    override fun openSolreMex() {
        val intent = Intent(activity, MySolreMexActivity::class.java)
        AppHelper.getInstance().logEventWithExtras("In_app", "in_app_create_ticket", HashMap<String, Any>())
        activity.startActivity(intent)
    }

    /**
     * Open facilities screen
     */
    override fun openFacilities(societyID: String, apartmentId: String, screen: String) {
        // Maps the screen key to a FacilitiesActivity deeplink. "bookings" gives FACILITY,
        // "classes" gives CLASS and "classes-unsubscribe" gives CLASS_UNSUBSCRIBE, each with the
        // flag true.
        val intent = when {
            screen == "bookings" -> {
                FacilitiesActivity.newIntent(
                    activity,
                    societyID,
                    apartmentId,
                    true,
                    FacilitiesActivity.DeepLink.FACILITY,
                    null
                )
            }
            screen == "classes" -> {
                FacilitiesActivity.newIntent(
                    activity,
                    societyID,
                    apartmentId,
                    true,
                    FacilitiesActivity.DeepLink.CLASS,
                    null
                )
            }
            screen == "classes-unsubscribe" -> {
                FacilitiesActivity.newIntent(
                    activity,
                    societyID,
                    apartmentId,
                    true,
                    FacilitiesActivity.DeepLink.CLASS_UNSUBSCRIBE,
                    null
                )
            }
            // Matched without regard to case, so the "amenities" passed by routeDeeplink lands
            // here with the flag false.
            screen.equals("AMENITIES", ignoreCase = true) -> {
                FacilitiesActivity.newIntent(
                    activity,
                    societyID,
                    apartmentId,
                    false,
                    FacilitiesActivity.DeepLink.CLASS_UNSUBSCRIBE,
                    null
                )
            }
            else -> null
        }
        activity.startActivity(intent)
    }

    override fun openForum() {
        if (activity is HomeActivity) {
            (activity as HomeActivity).currentFeatureName = "FORUM"
            tabNavigator?.selectTab("FORUM")
        }
    }

    override fun openMySociety() {
        if (activity is HomeActivity) {
            (activity as HomeActivity).currentFeatureName = "ENABLE_MY_SOCIETY"
            tabNavigator?.selectTab("ENABLE_MY_SOCIETY")
        }
    }

    /**
     * Switch the home screen to the polls feature
     */
    override fun openPolls(pollId: String) {
        // Polls also use the FORUM tab, with currentFeatureName set to POLLS.
        if (activity is HomeActivity) {
            // An empty poll id leaves any earlier pollId on the activity in place.
            if (!TextUtils.isEmpty(pollId)) {
                (activity as HomeActivity).pollId = pollId
            }
            (activity as HomeActivity).currentFeatureName = "POLLS"
            tabNavigator?.selectTab("FORUM")
        }
    }

    override fun openProfile() {
        if (activity is HomeActivity) {
            // Compares the whole raw link, so only the exact values "profile" or
            // "profile/whatsapp_consent" select the profile tab.
            if (deeplinkUrl == "profile") {
                tabNavigator?.selectTab("PROFILE")
            } else if (deeplinkUrl == "profile/whatsapp_consent") {
                // The consent link also sets the HomeActivity foreground flag before switching
                // tabs.
                HomeActivity.isForeground = true
                tabNavigator?.selectTab("PROFILE")
            }
        }
    }

    /** The profile details of the person the link names (else the resident's own), as DeeplinkRouter opens them. */
    private fun openProfileDetails(screenName: String) {
        val intent = Intent(activity, ProfileComposeActivity::class.java)
        // this.intent is the incoming intent field, because the local intent above shadows it.
        intent.putExtra("personId", this.intent.getStringExtra("personId") ?: AppHelper.getInstance().getPersonId(activity))
        intent.putExtra("screenName", screenName)
        activity.startActivity(intent)
    }

    override fun openReferEarn() {
        val intent = Intent(activity, ReferSocietyActivity::class.java)
        activity.startActivity(intent)
    }

    override fun openSupport() {
        val intent = Intent(activity, SupportActivity::class.java)
        activity.startActivity(intent)
    }

    private fun openTroubleshoot() {
        activity.startActivity(Intent(activity, ActivityNotificationTroubleshoot::class.java))
    }

    /**
     * Open visitors screen with tab
     */
    override fun openVisitors(tab: String, screen: String) {
        // tab carries the numeric code chosen in routeDeeplink, and screen carries the resolved
        // screen name.
        val intent = Intent(activity, VisitorsActivity::class.java)
        intent.putExtra("tab", tab)
        intent.putExtra("screen", screen)
        activity.startActivity(intent)
    }

    /**
     * Open notice board with tab
     */
    override fun openNoticeBoard(tab: String) {
        val intent = Intent(activity, NoticeBoardActivity::class.java)
        intent.putExtra("tab", tab)
        activity.startActivity(intent)
    }

    /**
     * Open notice details
     */
    override fun openNoticeDetails(noticeId: String) {
        val intent = Intent(activity, NoticeBoardDetailsActivity::class.java)
        intent.putExtra("noticeId", noticeId)
        activity.startActivity(intent)
    }

    /**
     * Open notify gate screen
     */
    override fun openNotifyGate() {
        val intent = Intent(activity, NotifyGateActivity::class.java)
        AppHelper.getInstance().logEventWithExtras("In_app", "in_app_notify_gate", HashMap<String, Any>())
        activity.startActivity(intent)
    }

    /**
     * Open start forum screen
     */
    override fun openStartForum() {
        val intent = Intent(activity, StartNewForumActivity::class.java)
        AppHelper.getInstance().logEventWithExtras("In_app", "in_app_start_forum", HashMap<String, Any>())
        activity.startActivity(intent)
    }

    /**
     * Open payment screen with various payment types
     */
    override fun openPaymentScreen(
        societyID: String,
        apartmentId: String,
        screen: String,
        invoiceId: String?,
        receiptId: String?
    ) {
        // The screen title can be set through a preference and falls back to "Payments".
        val title = PrefsManager.getInstance().readPreferenceData(activity, "key_maintenance_title", "Payments")
        // Each exact name, ignoring case, has its own feature: "maintenance/advance_pay" gives
        // ADVANCE, "recharge" gives RECHARGE and "ledger" gives LEDGER. Any other screen keeps
        // "Payments".
        var featureName = "Payments"

        if ("maintenance/advance_pay".equals(screen, ignoreCase = true)) {
            featureName = "ADVANCE"
        }

        if ("recharge".equals(screen, ignoreCase = true)) {
            featureName = "RECHARGE"
        }

        if ("ledger".equals(screen, ignoreCase = true)) {
            featureName = "LEDGER"
        }

        val intent = Intent(activity, MaintenanceActivity::class.java)
        intent.putExtra("extra-screen", screen)
        intent.putExtra("title", title)
        intent.putExtra("feature_name", featureName)

        // Blank ids are left out. Example: a TRANSACTION_HISTORY link passes "" as invoiceId, so
        // no invoice_id extra is added.
        if (invoiceId != null && !invoiceId.trim().isEmpty()) {
            intent.putExtra("invoice_id", invoiceId)
        }

        if (receiptId != null && !receiptId.trim().isEmpty()) {
            intent.putExtra("receipt_id", receiptId)
        }

        // An empty society id from the intent falls back to the society currently in use.
        intent.putExtra(
            "societyId",
            if (TextUtils.isEmpty(societyID)) AppHelper.getInstance().getSocietyId(activity) else societyID
        )

        // An empty apartment id falls back to the current apartment's id, which may be null if
        // there is no current apartment.
        intent.putExtra(
            "apartmentId",
            if (TextUtils.isEmpty(apartmentId)) AppHelper.getInstance().getApartment2()?.id else apartmentId
        )

        activity.startActivity(intent)
        // The click is logged after the start call, so it is not logged if startActivity throws.
        AppHelper.getInstance().logEventWithExtras("AppPayments", "DeepLinkClick", HashMap<String, Any>())
    }

    // ========== Helper Methods ==========

    private fun handleMagicLink() {
    }

    private fun handleFamilyLink(screen: String) {
    }

    /**
     * Open web deeplink in browser or hybrid activity
     */
    override fun openWebDeeplink() {
        // The raw link is attached to every deeplink event under the key "key".
        val map = HashMap<String, String>()
        map["key"] = deeplinkUrl

        // Only a valid URL is opened. It goes to the hybrid screen when hybrid support is on and
        // to a Chrome tab otherwise.
        if (URLUtil.isValidUrl(deeplinkUrl)) {
            if (PrefsManager.getInstance().readPreferenceData(activity, "enable_hybrid_deeplink_support", false)) {
                HybridDeeplinkActivity.openUrl(activity, deeplinkUrl)
                AppHelper.getInstance().logEventWithExtras("deeplink", "hybrid_deeplink", map)
            } else {
                AppHelper.getInstance().logEventWithExtras("deeplink", "chrome_deeplink", map)
                AppHelper.getInstance().openChromeTab(activity, 1543, deeplinkUrl)
            }
        } else {
            // An invalid URL only records a failure event; no screen opens.
            AppHelper.getInstance().logEventWithExtras("deeplink", "chrome_deeplink_failed", map)
        }
    }
}
