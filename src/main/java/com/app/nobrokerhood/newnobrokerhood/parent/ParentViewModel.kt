/*
 * Keeps the home screen's state: it builds and fetches promotion requests, decides which nudges to
 * show, and runs the top app-bar banner. Nudge checks read stored preferences, the power manager,
 * and two Wearable queries whose results meet in updateInstallState. The banner is shown from the
 * repository's cache first, then replaced by an API response, with coroutine jobs that auto-open
 * and auto-close it. Results reach the UI through LiveData and one Compose state. All work runs in
 * viewModelScope, so it is cancelled when the view model is cleared. initNodeClient must run
 * before getConnectedNodes or getCapability.
 */
package com.app.nobrokerhood.newnobrokerhood.parent

import app.util.ApiUrls
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.NodeClient
import com.google.android.gms.wearable.Wearable

import prefs.PrefsManager

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import android.content.Context
import android.os.PowerManager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.features.app_bar_banner.data.models.AppBarBannerRequest
import com.app.nobrokerhood.features.app_bar_banner.data.models.BannerState
import com.app.nobrokerhood.models.UserDataWrapper
import com.app.nobrokerhood.models.WhatsAppAlertConfig
import com.app.nobrokerhood.newnobrokerhood.promotions.data.PromotionData
import com.app.nobrokerhood.newnobrokerhood.promotions.data.PromotionRequest
import com.app.nobrokerhood.newnobrokerhood.promotions.data.PromotionUpdateRequest
import com.app.nobrokerhood.newnobrokerhood.promotions.data.PromotionsResponse
import com.google.gson.Gson

import repository.ParentRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

import common.Resource

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import util.AppHelper
import util.AppLogger
import app.util.UserDataStore

import java.util.Calendar
import java.util.Locale
import java.util.concurrent.CancellationException

class ParentViewModel(
    internal val parentRepository: ParentRepository
) : ViewModel() {

    /**
     * Set only by initNodeClient. Earlier use throws UninitializedPropertyAccessException, which
     * getCapability's catch of Throwable turns into a debug log.
     */
    private lateinit var capabilityClient: CapabilityClient
    /**
     * Set only by initNodeClient. getConnectedNodes catches the access error if this is still
     * unset.
     */
    private lateinit var nodeClient: NodeClient
    /**
     * Holds the nodes from the capability query. It stays null until the first successful result,
     * and updateInstallState waits while it is null.
     */
    private var connectedNodes: Set<Node>? = null
    /**
     * Holds the node-client result, assigned only when that result is non-empty. While this stays
     * null, updateInstallState posts null and returns.
     */
    private var nodesWithApp: List<Node>? = null
    /**
     * A plain var, so changing it notifies no observer.
     */
    var selectedPromotionIndex = 0

    /**
     * Internal so collaborator classes in the module can post to it; readers use
     * promotionsResponse below.
     */
    internal val _promotionsResponse = MutableLiveData<Resource<PromotionsResponse>>()

    /**
     * A plain flag with no observer, read and written directly by callers.
     */
    var shouldShowPromotions = true

    /**
     * Each nudge flag pairs an internal mutable backing field with a read-only LiveData view, and
     * starts as false.
     */
    internal val _shouldShowNudge = MutableLiveData(false)
    val shouldShowNudge: LiveData<Boolean> = _shouldShowNudge

    internal val _shouldShowWatchNudge = MutableLiveData(false)
    val shouldShowWatchNudge: LiveData<Boolean> = _shouldShowWatchNudge

    internal val _shouldShowAppUpdateNudge = MutableLiveData(false)
    val shouldShowAppUpdateNudge: LiveData<Boolean> = _shouldShowAppUpdateNudge

    internal val _shouldShowBatteryNudge = MutableLiveData(false)
    val shouldShowBatteryNudge: LiveData<Boolean> = _shouldShowBatteryNudge

    /**
     * Null means no watch nudge. Otherwise it holds the IDs of nodes in the node-client result but
     * not in the capability result.
     */
    private val _shouldShowWhatsAppNudge = MutableLiveData<ArrayList<String>?>()
    val shouldShowWhatsAppNudge: LiveData<ArrayList<String>?> = _shouldShowWhatsAppNudge

    /** True while the user touches the home discover row (auto-scroll pauses), false when released. */
    val discoverTouchEvents = MutableLiveData<Boolean>()

    /** Set to true to scroll the home page back to its top; the home page sets it back to false. */
    val scrollToTopEvent = MutableLiveData<Boolean>()

    /**
     * Internal backing field that collaborators post to; the public view is read-only.
     */
    internal val _activeBanner = MutableLiveData<PromotionData?>()
    val activeBannerLiveData: LiveData<PromotionData?> = _activeBanner

    /**
     * Posted only by computeBannerVisibility; the private setter stops callers from swapping the
     * LiveData instance.
     */
    private val _shouldShowBanner = MutableLiveData(false)
    var shouldShowBanner: LiveData<Boolean> = _shouldShowBanner
        private set

    /**
     * Written through selectedDialogPromotion, which exposes this mutable instance.
     */
    private var _selectedDialogPromotion = MutableLiveData<PromotionData?>()

    /**
     * Starts as null; setShouldAskForConsent only ever posts non-null values.
     */
    private var _shouldAskForConsent = MutableLiveData<Boolean?>(null)

    /**
     * LiveData copy of the banner; it is updated alongside _dialogBannerState.
     */
    private var _dialogBanner = MutableLiveData<BannerState?>(null)

    /**
     * Compose state, so composables that read it recompose on each assignment; both banner methods
     * write it.
     */
    private val _dialogBannerState = mutableStateOf<BannerState?>(null)

    private val _requestInProgress = MutableLiveData(false)

    private val _messageToShow = MutableLiveData<String?>(null)

    /**
     * Both banner paths cancel any active job here before starting a new one, so at most one
     * auto-close they started is still running.
     */
    var autoCloseJob: Job? = null

    /**
     * Cancelled and replaced on each auto-open, so only the latest auto-open posts its event.
     */
    private var autoOpenJob: Job? = null

    /**
     * Maps nudge positions to their nudge type keys
     */
    private fun getAppNudgesTypes(): HashMap<Int, String> {
        // Builds a new map on each call, keyed by positions 1 to 6; getAppNudges passes it to
        // NudgeStatusCollector.
        return hashMapOf(
            1 to "PROMOTIONS_NUDGE",
            2 to "APP_UPDATE",
            3 to "NOTIFICATION_DISABLED",
            4 to "BATTERY_OPTIMIZATION",
            5 to "WHATSAPP_ALERT",
            6 to "WATCH_NUDGE"
        )
    }

    /**
     * Builds the promotions request for the given screen
     * @return The request
     */
    internal fun getPromotionsRequest(screenName: String?): PromotionRequest {
        val map = HashMap<String, List<String>>()
        val helper: AppHelper = AppHelper.getInstance2()
        // A missing apartment becomes a list holding an empty string, so the APARTMENT key is
        // always present.
        map["APARTMENT"] = listOf(if (helper.apartment2 != null) helper.apartment2.id else "")
        map["SOCIETY"] =
            listOf(helper.societyId(DoorAppController.sharedInstance))
        // Missing city or country values fall back to empty strings the same way. The society ID
        // gets no such default.
        map["CITY"] = listOf(helper.cityId2 ?: "")
        map["COUNTRY"] = listOf(helper.country2 ?: "")

        val userId = helper.getUserId(DoorAppController.sharedInstance)
        // The ownership type is upper-cased with Locale.ROOT, so "rent" becomes "RENT" on any
        // device locale. A missing apartment or type gives "".
        val buildingRent = if (helper.apartment2 != null && helper.apartment2.ownershipType != null) {
            helper.apartment2.ownershipType.uppercase(Locale.ROOT)
        } else {
            ""
        }
        // Defaults to false when the admin flag has never been saved.
        val isAdmin = PrefsManager.getInstance().readPreferenceData(DoorAppController.sharedInstance, "is_admin", false)
        val promotionPlacement = "HOOD"
        return PromotionRequest(
            userId,
            buildingRent,
            isAdmin,
            promotionPlacement,
            screenName,
            map
        )
    }

    /**
     * Creates the wearable clients and starts the watch checks
     */
    internal fun initNodeClient() {
        // Both clients are assigned before the coroutines start, because the launched steps run on
        // them.
        capabilityClient = Wearable.getCapabilityClient(DoorAppController.sharedInstance)
        nodeClient = Wearable.getNodeClient(DoorAppController.sharedInstance)
        // Check Watch Status
        viewModelScope.launch {
            // Both steps run as concurrent children of one coroutine, so neither waits for the
            // other, and both end when viewModelScope is cancelled.
            launch(block = ParentRefreshStepOne(this@ParentViewModel))
            launch(block = ParentRefreshStepTwo(this@ParentViewModel))
        }
    }

    internal fun isAppUpdateNeeded(): Boolean {
        val needNudge: Boolean
        // App Update
        run {
            // The latest version is stored as a string. Empty or missing becomes 0, so no nudge
            // unless appVersionCode is below 0.
            val currentVersion = PrefsManager.getInstance().readPreferenceData(DoorAppController.sharedInstance, "appUpdateVersion", "")
            var latestVersion = 0
            if (!currentVersion.isNullOrEmpty()) {
                latestVersion = currentVersion.toInt()
            }
            // Example: a stored "250" with appVersionCode 240 gives 250 > 240, so the nudge is
            // needed.
            needNudge = latestVersion > AppHelper.getInstance2().appVersionCode
        }
        // Return true if nudge needed
        return needNudge
    }

    internal fun isBatteryOptimizationNeeded(): Boolean {
        val needNudge: Boolean
        // Check Battery Optimization
        run {
            // Counts how often the battery nudge was shown; the check below passes only while this
            // is 0.
            val impressionsCount = PrefsManager.getInstance().readPreferenceData(DoorAppController.sharedInstance, "prefBatteryShowCount", 0)
            val packageName = DoorAppController.sharedInstance.packageName
            val pm = DoorAppController.sharedInstance.getSystemService(Context.POWER_SERVICE) as PowerManager
            // Needs both conditions: the app is still under battery optimization, and the nudge
            // has never been counted.
            needNudge = !pm.isIgnoringBatteryOptimizations(packageName) && impressionsCount < 1
        }
        // Return true if nudge needed
        return needNudge
    }

    private fun updateInstallState() {
        // The two Wearable queries finish in either order. Until both fields are set, null is
        // posted so no watch nudge shows.
        if (connectedNodes == null || nodesWithApp == null) {
            AppLogger.debug("ParentViewModel", "Waiting on Results for both connected nodes and nodes with app")
            _shouldShowWhatsAppNudge.postValue(null)
            return
        }

        // The checks run in order: empty node-client result, empty capability result, fewer
        // capability nodes than node-client nodes, otherwise none missing.
        if (nodesWithApp!!.isEmpty()) {
            AppLogger.debug("ParentViewModel", "No devices")
            _shouldShowWhatsAppNudge.postValue(null)
        } else if (connectedNodes!!.isEmpty()) {
            AppLogger.debug("ParentViewModel", "Missing on all devices")
            // When the watch nudge is disabled or not due, this branch posts nothing, and
            // observers keep the previous value.
            val watchNudgesEnabled = PrefsManager.getInstance().readPreferenceData(DoorAppController.sharedInstance, "enableConnectedWatchNudge", false)
            if (watchNudgesEnabled && shouldShowWatchNudge()) {
                // Subtracting a Set from a List keeps the list's order. With the capability set
                // empty, every node-client ID is posted.
                val disconnected = (nodesWithApp!! - connectedNodes!!).mapTo(ArrayList<String>()) { it.id }
                _shouldShowWhatsAppNudge.postValue(disconnected)
            }
        } else if (connectedNodes!!.size < nodesWithApp!!.size) {
            AppLogger.debug("ParentViewModel", "Installed on some devices")
            val watchNudgesEnabled = PrefsManager.getInstance().readPreferenceData(DoorAppController.sharedInstance, "enableConnectedWatchNudge", false)
            // Same gate as above; here only nodes absent from the capability set are reported.
            if (watchNudgesEnabled && shouldShowWatchNudge()) {
                // Example: node-client nodes A, B, C and capability nodes B post the IDs of A and
                // C.
                val disconnected = (nodesWithApp!! - connectedNodes!!).mapTo(ArrayList<String>()) { it.id }
                _shouldShowWhatsAppNudge.postValue(disconnected)
            }
        } else {
            AppLogger.debug("ParentViewModel", "Installed on all devices")
            // A capability set at least as large as the node-client list counts as covered, and no
            // nudge shows.
            _shouldShowWhatsAppNudge.postValue(null)
        }
    }

    private fun shouldShowWatchNudge(): Boolean {
        //Getting the frequency at which to show the watch nudge
        val watchNudgeFrequency = PrefsManager.getInstance().readPreferenceData(DoorAppController.sharedInstance, "watchNudgeFrequency", 0)
        // A frequency of 0, which is also the default, turns the watch nudge off entirely.
        if (watchNudgeFrequency == 0) return false

        val currentTime = System.currentTimeMillis()
        //Get the time at which the watch Nudge was shown
        val watchNudgeShowTime = PrefsManager.getInstance().readPreferenceData(DoorAppController.sharedInstance, "watchNudgeShowTime", "$currentTime")
        val timeDifference = currentTime - watchNudgeShowTime!!.toLong()
        // A zero difference returns true at once, so a nudge never shown before is due right away.
        if(timeDifference == 0L) return true

        //Has it been more than WatchNudgeFrequency?
        return (timeDifference / (1000 * 60 * 60 * 24)) >= watchNudgeFrequency
    }

    internal fun shouldShowWhatsAppAlert(): Boolean {
        val wrapper: UserDataWrapper =
            UserDataStore.readObject(
                DoorAppController.sharedInstance,
                "user_data",
                UserDataWrapper::class.java
            ) ?: return false
        // Missing stored user data or an empty data payload means no WhatsApp alert.
        val data = wrapper.data ?: return false
        // The consent popup flag must be exactly true; null and false both stop here.
        if (data.showWhatsappConsentPopup == null || data.showWhatsappConsentPopup == false) return false
        // The feature check passes true as its second argument.
        if (!AppHelper.isFeatureEnabled("WHATS_APP_ALERT", true)) return false
        // Goes on only when the battery nudge value is exactly false. A null or true value blocks
        // the WhatsApp alert, so the battery nudge takes priority.
        if (shouldShowBatteryNudge.value != false) return false
        //Fetching Config (Getting Failed? Use the Basic Config as defined in the data model)
        val what = PrefsManager.getInstance().readPreferenceData(
            DoorAppController.sharedInstance,
            "whats_app_alert",
            Gson().toJson(WhatsAppAlertConfig()),
            WhatsAppAlertConfig::class.java
        ) as WhatsAppAlertConfig
        // When no config was saved, the default WhatsAppAlertConfig is serialized and read back,
        // so a frequency is always available.
        val currentTime = System.currentTimeMillis()
        //Get the time at which the Whats App alert was shown.
        var whatsAppWasShownTime = System.currentTimeMillis()
        // Reads the shown time as a Long first. If that throws, it retries reading it as a string
        // and parses it. If both fail, the time read just before stays.
        try {
            whatsAppWasShownTime = PrefsManager.getInstance().readPreferenceData(DoorAppController.sharedInstance, "alertShownTime", currentTime)
        } catch (e: Exception) {
            AppLogger.error(e)
            try {
                whatsAppWasShownTime = PrefsManager.getInstance().readPreferenceData(
                    DoorAppController.sharedInstance, "alertShownTime", "" + System.currentTimeMillis()
                ).toLong()
            } catch (ex: Exception) {
                AppLogger.error(ex)
            }
        }
        // When no time is stored, the default equals currentTime, so the difference is 0 and the
        // alert shows.
        val timeDifference = currentTime - whatsAppWasShownTime
        if(timeDifference == 0L) return true

        //Has it been more than the alert frequency?
        return (timeDifference / (1000 * 60 * 60 * 24)) >= what.frequency
    }

    /**
     * Requests for connected watches
     */
    internal fun getConnectedNodes() {
        // The try only covers starting the request. The listener runs later, outside these catch
        // blocks.
        try {
            nodeClient.connectedNodes.addOnCompleteListener {
                if (it.isSuccessful) {
                    val result = it.result
                    // An empty or null result leaves nodesWithApp untouched, so updateInstallState
                    // is not called from here.
                    if (result != null && result.isNotEmpty()) {
                        nodesWithApp = it.result
                        updateInstallState()
                    }
                }
            }
        } catch (cancellationException: CancellationException) {
            // Request was cancelled normally
            AppLogger.info("ParentViewModel", "Request was cancelled normally")
        } catch (e: Throwable) {
            // Also reached if initNodeClient has not yet assigned nodeClient.
            AppLogger.debug("ParentViewModel", "Node request failed to return any results. -- " + e.message)
        }
    }

    /**
     * Requests the nodes that have the watch app capability
     */
    internal fun getCapability() {
        try {
            // FILTER_ALL asks for every node advertising the capability, not only reachable ones.
            val capabilityTask = capabilityClient.getCapability("watch_app_capability", CapabilityClient.FILTER_ALL)
            capabilityTask.addOnCompleteListener {
                if (it.isSuccessful && it.result != null) {
                    // Any successful result is stored, even an empty set, and then the combined
                    // state is checked again.
                    connectedNodes = it.result.nodes
                    updateInstallState()
                }
            }
        } catch (cancellationException: CancellationException) {
            // Request was cancelled normally
            AppLogger.info("ParentViewModel", "Request was cancelled normally")
        } catch (e: Throwable) {
            // Also reached if capabilityClient is still uninitialized.
            AppLogger.debug("ParentViewModel", "Capability request failed to return any results.")
        }
    }

    private fun setupBannerTimer(first: String?, second: String?, isFromOnResume: Boolean) {
        // Runs on the IO dispatcher, so writes to the Compose state here happen off the main
        // thread.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val bannerResponse = parentRepository.getAppBarBanner(AppBarBannerRequest(first, second), isFromOnResume)
                // A null response changes nothing, so the cached banner from
                // refreshAppBarBannerTimer stays on screen.
                if (bannerResponse != null) {
                    if (!bannerResponse.list.isNullOrEmpty()) {
                        dialogBanner.postValue(
                            bannerResponse
                        )
                        dialogBannerStateFlow.value = bannerResponse
                        // Cancels the auto-close started for the cached banner before the fresh
                        // state can start its own.
                        if(autoCloseJob != null && autoCloseJob!!.isActive) {
                            autoCloseJob!!.cancel()
                        }
                        if(dialogBannerStateFlow.value != null && dialogBannerStateFlow.value?.shouldAutoClose == true && dialogBannerStateFlow.value?.isExpanded == true) {
                            // Launched as a child of this IO coroutine, so it is cancelled along
                            // with it when viewModelScope ends.
                            autoCloseJob = launch(block = IslandBannerAutoClose(this@ParentViewModel))
                        }
                    } else {
                        // An empty list clears the LiveData and the Compose state and stops any
                        // pending auto-close.
                        dialogBanner.postValue(null)
                        autoCloseJob?.cancel()
                        dialogBannerStateFlow.value = null
                    }
                }
            } catch (e: Exception) {
                // Fetch or parse errors are only logged; the banner shown before stays.
                AppLogger.error(e)
            }
        }

    }

    /**
     * Shows the cached app bar banner, then refreshes it from the API
     */
    fun refreshAppBarBannerTimer(first: String?, second: String?, isFromOnResume: Boolean) {
        // Only a call not coming from resume clears the stored card identifier; resume calls keep
        // it.
        if (!isFromOnResume) {
            PrefsManager.getInstance().removePreferenceData(DoorAppController.sharedInstance.applicationContext, "app_bar_banner_card_identifier")
        }
        val banner = parentRepository.cachedAppBarBanner
        // With no cached cards this block is skipped, and only the API refresh below runs.
        if (banner != null && banner.cards != null) {
            if (banner.cards.isNotEmpty()) {
                // Auto open only once per day of the month
                val shouldAutoOpen = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) != PrefsManager.getInstance().readPreferenceData(
                    DoorAppController.sharedInstance.applicationContext, "DAY", 0)
                // The same auto-open flag is passed in two constructor positions.
                val updatedBannerState = BannerState(false,
                    shouldAutoOpen,
                    banner.cards, banner.closeAfter,
                    shouldAutoOpen)
                if(shouldAutoOpen) {
                    if(autoOpenJob != null && autoOpenJob!!.isActive) {
                        autoOpenJob!!.cancel()
                    }
                    autoOpenJob = viewModelScope.launch(Dispatchers.IO) {
                        // After a 2-second wait it logs the auto-open event. The campaign comes
                        // from the first card in the banner state at that moment, which the API
                        // response may already have replaced.
                        delay(2000L)
                        AppHelper.getInstance2().postEventToInsights(
                            "APP_BAR_BANNER", "", "SYSTEM",
                            "island_auto_open", "",
                            hashMapOf(
                                "campaign" to (dialogBannerStateFlow.value?.list?.get(0)?.eventName ?: ""),
                                "screen_name" to "HOMEPAGE"
                            )
                        )
                    }
                }
                // The cached state goes into both the LiveData and the Compose state, so the
                // banner appears before the network call returns.
                dialogBanner.postValue(updatedBannerState)
                _dialogBannerState.value = updatedBannerState
                if(autoCloseJob != null && autoCloseJob!!.isActive) {
                    autoCloseJob!!.cancel()
                }
                // The auto-close branch runs only when the new state has both flags true.
                if(_dialogBannerState.value != null && _dialogBannerState.value?.shouldAutoClose == true && _dialogBannerState.value?.isExpanded == true) {
                    autoCloseJob = viewModelScope.launch {
                        val state = dialogBannerStateFlow.value ?: return@launch
                        // A missing closeAfter ends the job, so the banner stays expanded and the
                        // day is not saved.
                        val delayMs = state.closeAfter ?: return@launch

                        delay(delayMs.toLong())
                        // Collapses the banner and clears its auto-close flag through copy,
                        // keeping the cards.
                        dialogBannerStateFlow.value = dialogBannerStateFlow.value!!.copy(isExpanded = false, shouldAutoClose = false)
                        AppHelper.getInstance2().postEventToInsights(
                            "APP_BAR_BANNER", "", "SYSTEM",
                            "island_auto_close", "",
                            hashMapOf(
                                "campaign" to (dialogBannerStateFlow.value?.list?.get(0)?.eventName ?: ""),
                                "screen_name" to "HOMEPAGE"
                            )
                        )
                        // The day is saved only after a full auto-close. If the job is cancelled
                        // first, for example by the refresh below, auto-open happens again on the
                        // next call that day.
                        PrefsManager.getInstance().savePreferenceData(
                            DoorAppController.sharedInstance.applicationContext,
                            "DAY", Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                        )
                    }
                }

            }
        }
        // Always runs, with or without cached cards, and may replace the cached state once the
        // response arrives.
        setupBannerTimer(first, second, isFromOnResume)
    }

    /**
     * Fetches the promotions for the given request
     */
    fun getPromotions(request: PromotionRequest) {
        viewModelScope.launch(Dispatchers.IO) {
            // Observers get loading first, then exactly one success or error.
            _promotionsResponse.postValue(Resource.loading(null))
            try {
                val serviceUrl = ApiUrls.BASE_URL + "api/v1/jacket/get"
                val promotionsResponse = parentRepository.fetchPromotion(serviceUrl, request)
                _promotionsResponse.postValue(Resource.success(promotionsResponse))
            } catch (exception: Exception) {
                AppLogger.error(exception)
                // Get Nudges types
                getAppNudges()
                _promotionsResponse.postValue(Resource.error(null, "Exception Occurred"))
            }
        }
    }

    /**
     * Publishes the given promotion
     */
    fun launchPromotion(promotion: PromotionData?) {
        // PromotionDataPublisher is passed as the launch block, a suspend function with a
        // CoroutineScope receiver.
        viewModelScope.launch(Dispatchers.IO, block = PromotionDataPublisher(promotion, this@ParentViewModel))
    }

    /**
     * Tracks an action on a promotion
     * @param promotion The promotion data
     * @param action The type of action to track
     */
    fun sendPromotionTracking(promotion: PromotionData?, action: String) {
        viewModelScope.launch(Dispatchers.IO, block = PromotionTrackingTask(action, promotion))
    }

    /**
     * Sets the user consent flag to the given state
     * @param allowed The consent state to post
     */
    fun setShouldAskForConsent(allowed: Boolean?) {
        // A null argument is ignored, so this method can never reset consent back to null.
        allowed?.let {
            viewModelScope.launch(Dispatchers.IO) {
                askForConsent.postValue(allowed)
            }
        }
    }

    /**
     * Posts whether the promotions banner should be shown
     */
    fun computeBannerVisibility(
        isActive: Boolean,
        shouldShowBatteryNudge: Boolean,
        shouldShowWhatsAppNotificationNudge: Boolean,
    ) {
        // The banner shows if any one of the three inputs is true.
        _shouldShowBanner.postValue(isActive || shouldShowBatteryNudge || shouldShowWhatsAppNotificationNudge)
    }

    /**
     * Posts the tapped promotion as the selected dialog promotion
     * @param promotion The card tapped
     */
    fun setSelectedPromotion(promotion: PromotionData?) {
        // A null promotion leaves the current selection unchanged.
        if (promotion == null) return
        viewModelScope.launch(Dispatchers.IO) {
            selectedDialogPromotion.postValue(promotion)
        }
    }

    /**
     * Collects the status of the internal app nudges
     */
    fun getAppNudges() {
        val nudges: HashMap<Int, String> = getAppNudgesTypes()
        // Runs on the main dispatcher, unlike the other launches here, which use IO.
        viewModelScope.launch(Dispatchers.Main, block = NudgeStatusCollector(nudges, this@ParentViewModel))
    }

    /**
     * Persists the audit for the given nudge
     * @param request The audit request
     */
    fun persistNudgeAudit(nudgeId: String, request: PromotionUpdateRequest) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val baseUrl = ApiUrls.BASE_URL + "api/v1/jacket/persist/audit/%s"
                // The nudge ID fills the %s slot. Example: "42" gives a URL ending in
                // persist/audit/42.
                val serviceUrl = String.format(baseUrl, nudgeId)
                parentRepository.persistAudit(serviceUrl, request)
            } catch (e: Exception) {
                // Audit failures are only logged, and nothing is posted to observers.
                AppLogger.error(e)
            }
        }
    }

    /**
     * Runs the jacket nudge check for the given activity
     */
    fun updateWatchNudgeStatus(activityName: String, updateAuditReport: Boolean) {
        // The flag and the activity name are handed to the JacketNudgeCheck block unchanged.
        viewModelScope.launch(Dispatchers.IO, block = JacketNudgeCheck(updateAuditReport, activityName, this@ParentViewModel))
    }

    /**
     * Posts the message to show
     */
    fun showMessage(message: String?) {
        // postValue can be called from any thread. If several posts come before the main thread
        // runs, only the last message is delivered.
        _messageToShow.postValue(message)
    }

    /**
     * Gets the background promotions request status
     */
    val promotionsResponse: LiveData<Resource<PromotionsResponse>>
        get() = _promotionsResponse

    /**
     * Gets the tapped promotion card
     */
    val selectedDialogPromotion: MutableLiveData<PromotionData?>
        get() = _selectedDialogPromotion

    /**
     * Gets the consent status
     */
    val askForConsent: MutableLiveData<Boolean?>
        get() = _shouldAskForConsent

    /**
     * Gets the top app bar promotion response
     */
    val dialogBanner: MutableLiveData<BannerState?>
        get() = _dialogBanner

    /**
     * Gets the compose state of the top app bar banner
     */
    val dialogBannerStateFlow: MutableState<BannerState?>
        get() = _dialogBannerState

    /**
     * Gets the in-progress flag
     */
    val progressFlag: MutableLiveData<Boolean>
        get() = _requestInProgress

    /**
     * Gets the message to show
     */
    val message: MutableLiveData<String?>
        get() = _messageToShow

    companion object
}
