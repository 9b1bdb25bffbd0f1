/*
 * Backs the resident home screen: it builds a configurable grid of feature tiles, carousels,
 * discover cards, notice board, festive card settings and bottom navigation, and publishes each
 * one through LiveData or a StateFlow for the screen to observe. Construction seeds tag counts
 * from preferences, then launches the private init, which starts the discover cards, registers an
 * apartment refresh listener, loads the grid, makes sure a session exists and reads the festive
 * config. A remote grid load then chains into the carousel fetch and the tag count fetch
 * (fetchAlteDor), whose counts are written onto grid items and tile names before being posted
 * again. Grid lists, the tag map and flags such as shouldLoadGrid are shared between IO coroutines
 * and main-thread callers, and resetData clears them when the flat changes. Most work runs in
 * viewModelScope, and results reach observers through postValue.
 */
package com.app.nobrokerhood.viewmodels

import app.util.ApiUrls
import app.session.ApartmentRefreshListener
import app.session.SessionManager
import app.discover.DiscoverTicketRepository
import prefs.PrefsManager
import L4.DeviceManager
import app.altedor.TagCountRepository
import M6.HomeMenuFabHelper
import N6.SingleLiveEvent
import Oe.UserSessionTracker
import app.approval.composables.CarouselHelper
import app.noticeboard.NoticeBoardRepository
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.speech.SpeechRecognizer
import android.text.TextUtils
import android.view.MenuItem
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.approvalflow.VisitStatus
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.features.approvalflow.models.ApprovalDataModel
import com.app.nobrokerhood.features.approvalflow.models.Visit
import com.app.nobrokerhood.features.festiveChanges.models.CtaButtonConfig
import com.app.nobrokerhood.features.festiveChanges.models.HoodDiwaliWrapper
import com.app.nobrokerhood.features.forum.models.ForumQuestionModel
import com.app.nobrokerhood.models.BottomNavConfig
import com.app.nobrokerhood.models.BottomNavConfigItem
import com.app.nobrokerhood.models.CarouselItemDomainModel
import com.app.nobrokerhood.models.CarouselItemDomainModelWrapper
import com.app.nobrokerhood.models.CarouselListItem
import com.app.nobrokerhood.models.CarouselProfile
import com.app.nobrokerhood.models.ForumEmptyVIewConfig
import com.app.nobrokerhood.models.HomeGradientConfig
import com.app.nobrokerhood.models.HomeGridItem
import com.app.nobrokerhood.models.HomeItemsTagResponse
import com.app.nobrokerhood.models.HomeScreenGridItemV2
import com.app.nobrokerhood.models.HomeTileNames
import com.app.nobrokerhood.models.ResidentApartment
import com.app.nobrokerhood.models.ThreadDetails
import com.app.nobrokerhood.models.User
import com.app.nobrokerhood.models.UserContact
import com.app.nobrokerhood.models.UserDataWrapper
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.GenericEpoxyCarouselData
import com.app.nobrokerhood.newnobrokerhood.home_menu_floating_button.ActionData
import com.app.nobrokerhood.newnobrokerhood.home_menu_floating_button.HomeMenuItem
import com.app.nobrokerhood.newnobrokerhood.home_native_discover_carousel.models.DiscoverResponse
import com.app.nobrokerhood.newnobrokerhood.noticeboard.data.model.Notice
import com.app.nobrokerhood.newnobrokerhood.noticeboard.data.model.NoticeBoardList
import com.app.nobrokerhood.newnobrokerhood.selectlocality.models.MoveInConfigurationResponseData
import com.google.firebase.database.FirebaseDatabase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.orm.SugarRecord
import approval.ApprovalRepository
import approval.ApprovalType
import i7.MoveInConfigurationRepository
import common.CarouselStorage
import json.JsonHelper
import common.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.ApiRequest
import util.AppHelper
import util.AppLogger
import app.util.AppUtils
import app.util.UserDataStore
import guards.viewstate.HomeMainCardState
import guards.viewstate.NewTabCardItem
import guards.viewstate.NewTabCardState
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.suspendCoroutine
import com.app.nobrokerhood.R

/**
 * Five repositories supply tag counts, discover cards and deeplink tracking, move-in
 * configuration, visit approvals and notices; the application only provides the context used for
 * preferences, assets and helper calls.
 */
class HomeViewModel(
    private val homeOldScreenRepository: TagCountRepository,
    private val homeScreenRepository: DiscoverTicketRepository,
    private val moveInConfigurationRepository: MoveInConfigurationRepository,
    private val approvalRepository: ApprovalRepository,
    private val noticeBoardRepository: NoticeBoardRepository,
    application: Application
) : AndroidViewModel(application) {

    var selectedTabPosition = 0

    /**
     * Set by loadDiwaliConfig from the festive wrapper's CTA settings; it stays null until that
     * coroutine has parsed a config that has an inner wrapper.
     */
    var ctaButtonConfig: CtaButtonConfig? = null

    /**
     * True only when the parsed festive config has enabled == true; any other value, including a
     * missing one, leaves it false. isFestiveDefault and canCollapseFestive read it.
     */
    var isDiwaliEnabled = false

    var scrollOffset = 0

    var deeplink: String? = null

    /**
     * Animated tile variants, read from the "multipleHomeGridLottie" preference at the start of
     * every loadGridData call; tiles in "large" grid sections are swapped for the entry with the
     * same featureType.
     */
    internal var lottieGridItems: List<HomeGridItem>? = null

    // Hold menu job for debounce
    private var menuJob: Job? = null

    /**
     * Config items keyed by their enum, built in fetchBottomNavConfig. Until then every lookup
     * yields null, and the nav checks treat a null item as hidden.
     */
    private var bottomNavItemMap: HashMap<String?, BottomNavConfigItem>? = null

    /**
     * The bottom nav items in config order; buildBottomNav walks this list in that order and skips
     * null items or items without an enum.
     */
    private var bottomNavItems: List<BottomNavConfigItem?>? = null

    /**
     * The grid sections now shown. loadGridData replaces the list as a whole, while buildGridItems
     * and applyGridTagCounts change its items in place before posting the same list again.
     */
    var homeScreenGridItems: List<HomeScreenGridItemV2> = ArrayList()

    /**
     * Tiles kept by loadSocietyFeatures; applyTileTagCounts writes counts onto these objects and
     * posts the list.
     */
    private var homeTileNames: MutableList<HomeTileNames> = ArrayList()

    /**
     * Posted by loadGridData, buildGridItems and applyGridTagCounts; because items are edited in
     * place, the same list instance can be posted more than once.
     */
    val gridLiveData = MutableLiveData<List<HomeScreenGridItemV2>>()

    private val tileNamesLiveData = MutableLiveData<List<HomeTileNames>>()
    /**
     * Exposes the same mutable object as tileNamesLiveData, not a read-only view.
     */
    val tileNamesLive: MutableLiveData<List<HomeTileNames>> = tileNamesLiveData

    /**
     * Pairs a card title with the main card state. The title is empty except when
     * applyListCarousel finds profiles. The state's first argument is true only in the post made
     * at the start of fetchCarouselItem, and its last argument is true only after a failed
     * carousel request.
     */
    val carouselLiveData = MutableLiveData<Pair<String, HomeMainCardState>>()

    /**
     * Filled by applyTabCarousel from the first TAB_CARD_TEMPLATE carousel found in the response.
     */
    val tabCarouselLiveData = MutableLiveData<NewTabCardState>()

    private var forumEmptyVIewConfig = ForumEmptyVIewConfig()

    /**
     * Maps a tile id or feature type to its pending count. It is seeded from the "HOME_TAG_DATA"
     * JSON at construction, replaced by fetchAlteDor and cleared by resetData. Keys are matched
     * against HomeTileNames.tileid and HomeGridItem.featureType.
     */
    var homeTileMap: MutableMap<String, Int> = LinkedHashMap()
        private set

    /**
     * Holds the permission name that the screen should request; requestRecordAudioPermission is
     * the only writer.
     */
    private val recordAudioPermission = MutableLiveData<String>()

    fun getRecordAudioPermission(): LiveData<String> {
        return recordAudioPermission
    }

    /**
     * Posted by buildBottomNav with at most five items, and only when at least one item survives
     * its rules.
     */
    private val bottomNavLiveData = MutableLiveData<List<BottomNavConfigItem>>()
    val bottomNavListLiveData: LiveData<List<BottomNavConfigItem>> = bottomNavLiveData

    val loadingLiveData = MutableLiveData(false)

    /**
     * The nav item currently selected, set by onMenuItemSelected after its 500 ms wait.
     */
    private val selectedBottomNavLiveData = MutableLiveData<BottomNavConfigItem>()
    val selectedBottomNavReadOnly: LiveData<BottomNavConfigItem> = selectedBottomNavLiveData

    /**
     * Receives indices into the posted bottom nav list from selectBottomNavTab.
     */
    private val bottomNavPosition = SingleLiveEvent<Int>()
    val bottomNavPositionReadOnly: LiveData<Int> = bottomNavPosition

    /**
     * Holds the previous selection, posted only when a newly selected item has a different
     * position from the current one.
     */
    private val lastBottomNavLiveData = MutableLiveData<BottomNavConfigItem>()
    val lastBottomNavReadOnly: LiveData<BottomNavConfigItem> = lastBottomNavLiveData

    /**
     * Posted by openMenu with either the remote FAB action or the fallback "open_menu".
     */
    private val _menuActionLiveData = MutableLiveData<ActionData>()
    val menuActionLiveData: LiveData<ActionData> = _menuActionLiveData

    private val permissionTextLiveData = MutableLiveData<String>()
    fun getPermissionTextReadOnly(): LiveData<String> = permissionTextLiveData

    internal val startActivityLiveData = MutableLiveData<Pair<Intent, Int>>()

    fun getStartActivityLiveData(): LiveData<Pair<Intent, Int>> {
        return startActivityLiveData
    }

    /**
     * Posted only when the move-in configuration request succeeds with a body.
     */
    private val moveInConfigLiveData = MutableLiveData<MoveInConfigurationResponseData>()
    val moveInConfigurationLiveData: LiveData<MoveInConfigurationResponseData> = moveInConfigLiveData

    /**
     * Carries the festive wrapper from preferences, or from the bundled diwali.json when the
     * stored one is incomplete.
     */
    private val diwaliLiveData = MutableLiveData<HoodDiwaliWrapper>()
    val diwaliConfigLiveData: LiveData<HoodDiwaliWrapper> = diwaliLiveData

    /**
     * Pairs the time in milliseconds of the last change with the visibility shown. It starts as
     * (null, null), so the first updateTimedVisibility call always posts.
     */
    private val timedVisibilityLiveData = MutableLiveData<Pair<Long?, Boolean?>>(Pair(null, null))
    val timedVisibility: LiveData<Pair<Long?, Boolean?>> = timedVisibilityLiveData

    /**
     * Stays null until a collapse value is posted; scheduleCollapse returns early when the current
     * value already equals the requested one.
     */
    internal val collapseLiveData = MutableLiveData<Boolean?>(null)
    val collapseReadOnly: LiveData<Boolean?> = collapseLiveData

    val tileFeatureFlags = HashMap<String, Boolean>()

    /**
     * Gates onScreenResumed's tag count refresh; only setRefreshEnabled changes it.
     */
    private var shouldRefresh = true

    /**
     * Set to false at once when scheduleCollapse asks to collapse, and back to true by a
     * non-collapse request or by setRefreshEnabled.
     */
    var isBottomNavVisible = true

    /**
     * Seconds before the festive card collapses. It defaults to 3 and is replaced by the config's
     * autoCollapseTimeInSec when that field is present.
     */
    var autoCloseCardTime = 3
        private set

    var isHomeTabVisible = true

    var isFirstCall = true

    /**
     * personId, apartmentId and societyId are set from outside; fetchCarouselItem uses them in its
     * request and in its per-apartment cache keys.
     */
    var personId: String = ""

    var apartmentId: String = ""

    var societyId: String = ""

    var homeGridItems: List<HomeGridItem> = emptyList()

    val defaultRequestCode: Int = 10101010

    /**
     * updateVisibilityToggle posts to it only when the new value differs from the current one.
     */
    val visibilityToggleLiveData = MutableLiveData(false)

    private val _carouselSelectionLiveData = MutableLiveData<Pair<CarouselItemDomainModel, String>>()
    val carouselSelectionLiveData: LiveData<Pair<CarouselItemDomainModel, String>> =
        _carouselSelectionLiveData

    /**
     * Null means the grid was never toggled; toggleExpanded treats null as collapsed and posts
     * true.
     */
    val toggleLiveData = MutableLiveData<Boolean?>(null)

    /**
     * A preferences-backed store for mapped carousel items per apartment, under
     * "epoxy_carousel_data_<apartment id>"; loadCarouselItems reads it and fetchCarouselItem
     * writes it.
     */
    private val epoxyCarouselCache by lazy(CarouselLimitedPrefsFactory)

    /**
     * A preferences-backed store for the raw carousel API response per apartment, under
     * "carouselApiResponseCache_<apartment id>"; it lets fetchCarouselItem draw the cards before
     * its request returns.
     */
    private val carouselApiCache by lazy(CarouselDataCacheFactory)

    /**
     * Resolves the application context on first use. Property initialisers and the init block
     * already read context during construction.
     */
    private val contextLazy = lazy { getApplication<Application>().applicationContext }
    internal val context: Context get() = contextLazy.value

    /**
     * Lets loadGridData run its body once until something sets the flag again: refreshHomeData,
     * resetData and refreshCarouselsForSociety all do.
     */
    var shouldLoadGrid = true

    /**
     * fetchNoticeBoard sets an error Resource here, carrying the exception message, when the
     * request cannot be made.
     */
    val noticeBoardLiveData = MutableLiveData<Resource<NoticeBoardList>>()

    /**
     * The last fully built grid, posted at once when loadGridData(false) runs again with a grid
     * already built.
     */
    private var cachedHomeScreenGridItems: List<HomeScreenGridItemV2> = ArrayList()

    /**
     * Maps "GRID_<index>" to the item list of the section at that index; it is filled by
     * indexGridItems and cleared by resetData.
     */
    private val gridItemsByKey = HashMap<String, List<HomeGridItem>?>()

    /**
     * Read once while the view model is built, so later changes to the preference are not seen
     * here.
     */
    private val societyCornerEnabled: Boolean? =
        PrefsManager.getInstance().getBoolean(context, "enable_society_corner_ui", false)

    private val carouselCacheKeyPrefix = "carouselApiResponseCache"

    private val menuItems = MutableLiveData<ArrayList<HomeMenuItem>>()
    val menuItemsLiveData: LiveData<ArrayList<HomeMenuItem>> = menuItems

    private val fabVisibility = MutableLiveData(false)
    val fabVisibilityLiveData: MutableLiveData<Boolean> = fabVisibility

    /**
     * A pending visit approval paired with its card ids; approvalLiveData is the same object under
     * a second name.
     */
    val pendingApprovalLiveData = MutableLiveData<Pair<ApprovalDataModel, List<String>>?>(null)
    val approvalLiveData: MutableLiveData<Pair<ApprovalDataModel, List<String>>?> = pendingApprovalLiveData

    /**
     * Set to null when discover cards are turned off, when no society is chosen, or on resetData.
     */
    internal val _discoverFlow = MutableStateFlow<DiscoverResponse?>(null)
    val discoverFlow: StateFlow<DiscoverResponse?> = _discoverFlow.asStateFlow()

    /**
     * Cleared by resetData so that impressions are counted again for the new flat.
     */
    val trackedImpressions: MutableMap<String, Boolean> = LinkedHashMap()

    /**
     * setUserId stores a null id as an empty string.
     */
    internal var loggedInUserId: String = ""

    /** True once the grid has loaded: the hybrid page is then shown below it. */
    val showHybridView = MutableLiveData<Boolean>()

    /** Whether the resident pulled the festive card down over the grid. */
    val showFestiveLiveData = MutableLiveData(false)

    /** The resident tapped "less" on an expanded grid section. */
    val collapseClickedLiveData = MutableLiveData(false)

    /**
     * Invoked only at the end of a remote grid load when a flat and a society are both set.
     */
    private var taskPaneListener: (() -> Unit)? = null

    /**
     * Set by resetData and cleared when the screen calls setResetCarousel(false).
     */
    private var carouselResetPending = false

    init {
        // Tag counts cached by the previous session
        var tagJson: String? = PrefsManager.getInstance().getString(context, "HOME_TAG_DATA", "")
        // An empty stored string is treated the same as no cache at all.
        if (tagJson.isNullOrEmpty()) {
            tagJson = null
        }
        var cachedTags: MutableMap<String, Int>? = null
        if (tagJson != null) {
            cachedTags = try {
                // Malformed JSON is swallowed here, so the map starts empty instead of failing
                // construction.
                Gson().fromJson<MutableMap<String, Int>>(tagJson, StringIntMapTypeToken().type)
            } catch (e: Throwable) {
                null
            }
        }
        // The tag map is filled before init is launched, so the first grid build can already show
        // the cached counts.
        homeTileMap = cachedTags ?: LinkedHashMap()
        // The rest of the setup reads remote config and preferences, so it runs on IO and does not
        // hold up construction.
        viewModelScope.launch(Dispatchers.IO) { init() }
    }

    /**
     * Runs the setup in a fixed order: discover cards, forum empty-state config, the apartment
     * refresh listener, a remote grid load, a session check and finally the festive config. The
     * discover and festive steps launch their own coroutines.
     */
    private fun init() {
        fetchDiscoverData()
        forumEmptyVIewConfig = AppHelper.getFirebaseDynamicObject(
            getApplication<Application>(),
            "forum_empty_config",
            "default_forum_empty_config",
            ForumEmptyVIewConfig::class.java
        )
        registerHomeListener()
        loadGridData()
        ensureSessionInitialized()
        loadDiwaliConfig()
    }

    /**
     * The carousel items bundled as an app asset, used when no cached items exist for the
     * apartment. An asset read or mapping failure is logged and yields an empty list.
     */
    private fun loadLocalCarouselItems(): List<CarouselItemDomainModelWrapper> {
        return try {
            val json = AppUtils.readAssetFile("local_carousel_api_data.json")
            val data: GenericEpoxyCarouselData? = try {
                Gson().fromJson<GenericEpoxyCarouselData>(json, CarouselDataCacheTypeToken().type)
            } catch (e: Throwable) {
                null
            }
            CarouselHelper().mapCarouselItems(data).filterNotNull()
        } catch (e: Throwable) {
            AppLogger.e(e)
            emptyList()
        }
    }

    /**
     * Prefers the festive JSON stored under "enable_diwali_changes". Gson returns null for an
     * empty string, so a missing preference falls through to the bundled diwali.json. The stored
     * config is used only when both enabled and the inner wrapper are present; the asset needs
     * only the inner wrapper.
     */
    private fun loadDiwaliConfig() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val diwaliConfig = Gson().fromJson(
                    PrefsManager.getInstance().getString(context, "enable_diwali_changes", ""),
                    HoodDiwaliWrapper::class.java
                )
                var autoCollapseTime = 3
                // Example: a stored config with enabled true and
                // contentConfig.autoCollapseTimeInSec 5 sets autoCloseCardTime to 5 and
                // isDiwaliEnabled to true. Without the seconds field, autoCloseCardTime falls back
                // to 3.
                if (diwaliConfig != null && diwaliConfig.enabled != null && diwaliConfig.hoodDiwaliWrapper != null) {
                    ctaButtonConfig = diwaliConfig.hoodDiwaliWrapper?.ctaButtonConfig
                    diwaliConfig.hoodDiwaliWrapper!!.contentConfig?.autoCollapseTimeInSec?.let {
                        autoCollapseTime = it
                    }
                    autoCloseCardTime = autoCollapseTime
                    if (diwaliConfig.enabled != null && diwaliConfig.enabled == true) {
                        isDiwaliEnabled = true
                    } else {
                        isDiwaliEnabled = false
                    }
                    diwaliLiveData.postValue(diwaliConfig)
                } else {
                    // The asset is used when the stored config is missing, cannot be parsed to a
                    // value, or lacks enabled or its inner wrapper.
                    val json = AppHelper.readAssetFile("diwali.json")
                    val wrapper = Gson().fromJson(json, HoodDiwaliWrapper::class.java)
                    if (wrapper != null && wrapper.hoodDiwaliWrapper != null) {
                        ctaButtonConfig = wrapper.hoodDiwaliWrapper?.ctaButtonConfig
                        wrapper.hoodDiwaliWrapper!!.contentConfig?.autoCollapseTimeInSec?.let {
                            autoCollapseTime = it
                        }
                        autoCloseCardTime = autoCollapseTime
                        if (wrapper.enabled != null && wrapper.enabled == true) {
                            isDiwaliEnabled = true
                        } else {
                            isDiwaliEnabled = false
                        }
                        diwaliLiveData.postValue(wrapper)
                    }
                }
            } catch (e: Exception) {
                AppLogger.e(e)
            }
        }
    }

    /**
     * Writes each tile's count from homeTileMap as text, for example 4 becomes "4". Tiles with no
     * entry keep their previous tagCount. The list is posted even when nothing changed.
     */
    private fun applyTileTagCounts() {
        for (item in homeTileNames) {
            if (homeTileMap.containsKey(item.tileid) && homeTileMap[item.tileid] != null) {
                item.tagCount = homeTileMap[item.tileid].toString()
            }
        }
        tileNamesLiveData.postValue(homeTileNames)
    }

    private fun ensureSessionInitialized() {
        if (!AppUtils.isInitialized()) {
            // A new session is started only when the app util reports none yet.
            AppHelper.getInstance2().initSession()
        }
    }

    /**
     * Assigns the item's icons and sets its position to the index it is about to take. With a null
     * list, nothing is added and the position is null.
     */
    private fun addBottomNavItem(
        item: BottomNavConfigItem,
        unselectedId: Int,
        selectedId: Int,
        list: MutableList<BottomNavConfigItem>?
    ) {
        item.localUnselectedDrawable = unselectedId
        item.localSelectedDrawable = selectedId
        item.position = list?.size
        list?.add(item)
    }

    // True only when the item's featureDisabled flag is explicitly "false"
    private suspend fun isNavItemNotDisabled(item: BottomNavConfigItem?): Boolean {
        // A null item also gives false, so a nav entry missing from the config hides everything
        // that depends on this check.
        return if (item?.featureDisabled != null) {
            item.featureDisabled.equals("false", ignoreCase = true)
        } else {
            false
        }
    }

    /**
     * A null item is treated as disabled, and an item with no featureType is always enabled.
     * Otherwise the feature flag decides, defaulting to the item's defaultFeatureValue when that
     * equals "true".
     */
    private suspend fun isNavItemFeatureEnabled(item: BottomNavConfigItem?): Boolean {
        return if (item != null) {
            if (item.featureType != null && !item.featureType.equals("")) {
                AppHelper.isFeatureEnabled(item.featureType, item.defaultFeatureValue == "true")
            } else {
                true
            }
        } else {
            false
        }
    }

    /**
     * Applies homeTileMap to both the grid and the tile names; each step posts its own LiveData.
     */
    private fun refreshTagsAndGrid() {
        applyGridTagCounts()
        applyTileTagCounts()
    }

    /**
     * Only VISITORS items can be hidden. They are hidden when the resident is a tenant and
     * HIDE_TENANT_VISIT_DETAILS is present but not true. Example: tenant with the flag false gives
     * hidden; flag true or absent gives shown.
     */
    private fun shouldHideVisitorItem(
        item: HomeGridItem,
        featureFlags: Map<String, Boolean>
    ): Boolean {
        if (item.featureType != "VISITORS") return false
        println("IS VISITOR")
        val tenant =
            AppHelper.getInstance2().getIsTenantResiding(getApplication<Application>().applicationContext)
        return tenant &&
                featureFlags.containsKey("HIDE_TENANT_VISIT_DETAILS") &&
                featureFlags["HIDE_TENANT_VISIT_DETAILS"] != true
    }

    /**
     * Services show only when the "SERVICES" entry is explicitly not disabled and its feature
     * check passes.
     */
    private suspend fun isServicesEnabled(): Boolean {
        if (!isNavItemNotDisabled(bottomNavItemMap?.get("SERVICES"))) {
            return false
        }
        return isNavItemFeatureEnabled(bottomNavItemMap?.get("SERVICES"))
    }

    /**
     * Shows the carousel from the per-apartment raw cache if one exists, then requests fresh data.
     * A non-empty response is cached in both raw and mapped form and applied to the tab card, the
     * list card and this grid item.
     */
    private suspend fun fetchCarouselItem(item: HomeScreenGridItemV2) {
        // Posts the loading state before any cache or network work.
        carouselLiveData.postValue(Pair("", HomeMainCardState(true, null, null, false)))
        val cacheKey = carouselCacheKeyPrefix + "_" + apartmentId
        var cached: GenericEpoxyCarouselData? = null
        if (cacheKey.isNotBlank()) {
            try {
                val json: String? = carouselApiCache.getPreferences().getString(cacheKey, null)
                if (json != null) {
                    cached = try {
                        Gson().fromJson<GenericEpoxyCarouselData>(json, CarouselDataTypeToken().type)
                    } catch (e: Throwable) {
                        null
                    }
                }
            } catch (e: Throwable) {
                AppLogger.e(e)
                cached = null
            }
        }
        val cachedData = cached
        // The cached response is drawn right away, while the request below still runs.
        if (cachedData != null) {
            carouselLiveData.postValue(Pair("", HomeMainCardState(false, null, null, false)))
            viewModelScope.launch(Dispatchers.IO) {
                applyTabCarousel(cachedData)
                applyListCarousel(cachedData)
            }
        }
        val url = String.format(
            ApiUrls.BASE_URL + "api/v4/secured/carousel/get?societyId=%s&apartmentId=%s",
            societyId, apartmentId
        )
        val method = com.android.volley.Request.Method.GET
        // The coroutine stays suspended until the listener holding the continuation resumes it
        // with an Outcome from the callback-based ApiRequest.
        val result = suspendCoroutine<DiscoverTicketRepository.Outcome<GenericEpoxyCarouselData>> { continuation ->
            val params = LinkedHashMap<String, String>()
            // Requests four carousel entries for the current person.
            params["pageSize"] = "4"
            params["personId"] = personId
            val built = AppHelper.buildUrl(url, params)
            ApiRequest(
                built,
                params,
                method,
                ContinuationResponseListener(continuation),
                GenericEpoxyCarouselData::class.java
            ).execute()
        }
        // Only an Error outcome posts the error state; any other non-success returns silently,
        // leaving whatever state was last posted.
        if (result !is DiscoverTicketRepository.Outcome.Success) {
            if (result is DiscoverTicketRepository.Outcome.Error) {
                carouselLiveData.postValue(Pair("", HomeMainCardState(false, null, null, true)))
            }
            return
        }
        val data = result.data as GenericEpoxyCarouselData
        // An empty response clears the card and is not cached, so the previously cached response
        // stays for the next run.
        if (data.data.isNullOrEmpty()) {
            carouselLiveData.postValue(Pair("", HomeMainCardState(false)))
            return
        }
        // The raw response is stored under the same key that was read above, so the next call
        // shows it at once.
        carouselApiCache.save(carouselCacheKeyPrefix + "_" + apartmentId, result.data)
        viewModelScope.launch(Dispatchers.IO, block = CarouselDataApplier(this, result))
        applyListCarousel(result.data as GenericEpoxyCarouselData)
        // The mapped items are stored on the grid item and, when there are any, under the key that
        // loadCarouselItems reads.
        item.carouselDetails =
            CarouselHelper().mapCarouselItems(result.data as GenericEpoxyCarouselData).filterNotNull()
        var carouselDetails = item.carouselDetails
        if (carouselDetails.isNullOrEmpty()) {
            carouselDetails = null
        }
        if (carouselDetails != null) {
            epoxyCarouselCache.save("epoxy_carousel_data_$apartmentId", carouselDetails)
        }
    }

    private fun registerHomeListener() {
        // When the session reports an apartment refresh, the carousels are fetched again for the
        // new society.
        SessionManager.setRefreshListener(object : ApartmentRefreshListener {
            override fun onApartmentRefresh() {
                refreshCarouselsForSociety()
            }
        })
    }

    /**
     * Builds the list card from the first carousel whose type contains "LIST_CARD". Every prop of
     * that carousel's first data entry becomes one profile, and all profiles go into a single
     * section. If no such carousel exists, nothing is posted.
     */
    internal fun applyListCarousel(data: GenericEpoxyCarouselData) {
        if (!data.data.isNullOrEmpty()) {
            val listCard =
                data.data!!.firstOrNull { it.carouselType?.contains("LIST_CARD") == true } ?: return
            val title = listCard.data?.get(0)?.leftHeaderData?.value.toString()
            val viewEvent = listCard.viewEvent
            val firstItem = listCard.data?.get(0)
            val props = firstItem?.props
            val sections = ArrayList<CarouselListItem>()
            val carouselProfiles = props?.map { prop ->
                val iconStatusValue = prop.iconStatus?.value
                // Maps the icon status: null stays null, "true" gives true, and any other text
                // gives false. The result fills two profile fields.
                val isActive: Boolean? = when (iconStatusValue) {
                    null -> null
                    "true" -> true
                    "false" -> false
                    else -> false
                }
                CarouselProfile(
                    prop.contentFooter?.value ?: "",
                    prop.contentDescription?.value ?: "",
                    prop.contentIcon?.value,
                    prop.contentIcon?.shape ?: "",
                    prop.iconLabel?.value ?: "",
                    isActive,
                    isActive,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    false,
                    prop.moreCountButton,
                    prop.iconLabel,
                    null,
                    null,
                    prop.contentFooter,
                    prop.contentDescription,
                    prop.moreCountButton?.action?.ga,
                    viewEvent,
                    prop.contentIcon?.action?.ga,
                    prop.contentAction?.action?.androidAction,
                    prop.contentIcon?.action?.androidAction,
                    prop.contentIcon?.action?.extraParams,
                    prop.rightHeaderData,
                    null,
                    prop.contentIcon,
                    null
                )
            }
            if (carouselProfiles != null && carouselProfiles.isNotEmpty()) {
                sections.add(CarouselListItem(carouselProfiles))
            }
            // Posting HomeMainCardState(false) with an empty title clears the card when there are
            // no profiles.
            if (sections.isEmpty()) {
                carouselLiveData.postValue(Pair("", HomeMainCardState(false)))
            } else {
                carouselLiveData.postValue(
                    Pair(title, HomeMainCardState(false, firstItem?.carouselCardUiData, sections.toList()))
                )
            }
            return
        }
        // Empty or null response data clears the card as well.
        carouselLiveData.postValue(Pair("", HomeMainCardState(false)))
    }

    /**
     * Builds the tab card from the first carousel whose type contains "TAB_CARD_TEMPLATE". A state
     * with true as its first argument is posted before searching. Null cards are dropped, and each
     * remaining card becomes one tab holding its header, buttons, UI data and profiles.
     */
    internal fun applyTabCarousel(data: GenericEpoxyCarouselData) {
        if (!data.data.isNullOrEmpty()) {
            tabCarouselLiveData.postValue(NewTabCardState(true))
            val tabCard =
                data.data!!.firstOrNull { it.carouselType?.contains("TAB_CARD_TEMPLATE") == true } ?: return
            val cards = tabCard.data?.filterNotNull() ?: emptyList()
            val tabItems = cards.map { card ->
                val listItems = card.props?.map { prop ->
                    CarouselProfile(
                        prop.contentFooter?.value ?: "",
                        prop.contentDescription?.value ?: "",
                        prop.contentIcon?.value,
                        prop.contentIcon?.shape ?: "",
                        prop.iconLabel?.value ?: "",
                        null,
                        prop.iconStatus?.hide,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        prop.moreCountButton,
                        prop.iconLabel,
                        prop.leftIcon,
                        prop.contentAction,
                        prop.contentFooter,
                        prop.contentDescription,
                        prop.moreCountButton?.action?.ga,
                        prop.contentIcon?.action?.ga,
                        prop.contentIcon?.action?.ga,
                        prop.contentAction?.action?.androidAction,
                        prop.contentIcon?.action?.androidAction,
                        prop.contentIcon?.action?.extraParams,
                        prop.rightHeaderData,
                        prop.contentType,
                        prop.contentIcon,
                        prop.iconStatus?.bgcClr
                    )
                } ?: emptyList()
                NewTabCardItem(
                    card.leftHeaderData,
                    card.moreDetailButton,
                    card.carouselCardUiData,
                    card.moreCountButton,
                    listItems
                )
            }
            // No cards clears the tab card; otherwise the tabs are posted with false as both
            // flags.
            if (tabItems.isEmpty()) {
                tabCarouselLiveData.postValue(NewTabCardState(false))
            } else {
                tabCarouselLiveData.postValue(NewTabCardState(false, tabItems, false))
            }
            return
        }
        tabCarouselLiveData.postValue(NewTabCardState(false))
    }

    // Remembers each grid section's items by position before the grid is laid out
    private fun indexGridItems(): List<HomeScreenGridItemV2> {
        homeScreenGridItems.forEachIndexed { index, gridItem ->
            gridItemsByKey["GRID_$index"] = gridItem.item
        }
        // buildGridItems runs after the map is filled, posts the grid and returns the same list.
        return buildGridItems()
    }

    /**
     * Stores the counts under "HOME_TAG_DATA", the key that the init block reads back on the next
     * construction.
     */
    private fun cacheAlteDor() {
        PrefsManager.getInstance().putString(context, "HOME_TAG_DATA", JsonHelper.toJson(homeTileMap))
        AppHelper.getInstance2().trackEvent("caching_epoxy_home_tags")
    }

    private fun loadCarouselItems(): List<CarouselItemDomainModelWrapper> {
        // Uses apartmentId when it is set, and otherwise the id of the selected apartment from the
        // helper.
        val aptId = apartmentId.ifEmpty { null } ?: AppHelper.getInstance2().getSelectedApartment()?.id

        val key = "epoxy_carousel_data_$aptId"

        var cached: List<CarouselItemDomainModelWrapper>? = null

        if (key.isNotBlank()) {
            try {
                val json: String? = epoxyCarouselCache.getPreferences().getString(key, null)

                if (json != null) {
                    cached = try {
                        Gson().fromJson<List<CarouselItemDomainModelWrapper>>(
                            json,
                            CarouselItemListTypeToken().type
                        )
                    } catch (ex: Throwable) {
                        null
                    }
                }
            } catch (e: Throwable) {
                AppLogger.e(e)
                cached = null
            }
        }

        // Falls back to the bundled asset when nothing is cached or the cached list is empty.
        return if (cached.isNullOrEmpty()) {
            loadLocalCarouselItems()
        } else {
            cached
        }
    }

    /**
     * Fetches tag counts for the current society, apartment and user, on the main dispatcher. Only
     * a response with sts == 1 and data replaces homeTileMap, and a non-null body is also cached.
     * The counts are applied to the grid and the tiles in every case, so on a failure the counts
     * already held are shown.
     */
    fun fetchAlteDor() {
        viewModelScope.launch {
            val response: HomeItemsTagResponse? = try {
                val helper = AppHelper.getInstance2()
                val currentSocietyId = helper.getSocietyId(DoorAppController.getSharedInstance())
                val currentApartmentId = if (AppHelper.getInstance2().getSelectedApartment() != null) {
                    AppHelper.getInstance2().getSelectedApartment().id
                } else {
                    ""
                }
                val userId = AppHelper.getInstance2().getUserId(DoorAppController.getSharedInstance())
                homeOldScreenRepository.fetchTagCount(currentSocietyId, currentApartmentId!!, userId)
            } catch (e: Exception) {
                AppLogger.e(e)
                null
            }
            if (response != null && response.sts == 1 && response.data != null) {
                // The map is cleared before checking the body, so a successful response with a
                // null body leaves no counts and nothing is cached.
                homeTileMap.clear()
                val responseBody = response.data?.responseBody
                if (responseBody != null) {
                    homeTileMap.putAll(responseBody)
                    cacheAlteDor()
                }
            }
            refreshTagsAndGrid()
        }
    }

    /** The flat was switched: what was loaded for the previous flat is dropped and the grid loads anew. */
    fun resetData() {
        homeTileMap.clear()
        homeScreenGridItems = ArrayList()
        cachedHomeScreenGridItems = ArrayList()
        gridItemsByKey.clear()
        trackedImpressions.clear()
        tileFeatureFlags.clear()
        _discoverFlow.value = null
        shouldLoadGrid = true
        isFirstCall = true
        carouselResetPending = true
    }

    fun setUserId(userId: String?) {
        loggedInUserId = userId.orEmpty()
    }

    /** The listener attaches to the society's task pane; it runs on each remote load of the grid. */
    fun setTaskPaneListener(listener: () -> Unit) {
        taskPaneListener = listener
    }

    /** The festive card is the home's default look while the festive config is enabled. */
    fun isFestiveDefault(): Boolean = isDiwaliEnabled

    /** The festive card can be pulled down only while it is not already shown. */
    fun canCollapseFestive(): Boolean = isDiwaliEnabled && showFestiveLiveData.value != true

    /**
     * This uses setValue, so this and the two setters below must be called on the main thread.
     */
    fun setShowFestive(show: Boolean) {
        showFestiveLiveData.value = show
    }

    fun setCollapseClicked(clicked: Boolean) {
        collapseClickedLiveData.value = clicked
    }

    fun setGridExpanded(expanded: Boolean) {
        toggleLiveData.value = expanded
    }

    /** The carousel scrolls back to its start once after the flat was switched. */
    fun shouldResetCarousel(): Boolean = carouselResetPending

    fun setResetCarousel(reset: Boolean) {
        carouselResetPending = reset
    }

    /** Pull to refresh, or a general update: the grid and the discover cards load anew. */
    fun refreshHomeData() {
        // Reopens the gate so that loadGridData runs a full remote load.
        shouldLoadGrid = true
        loadGridData()
        fetchDiscoverData()
    }

    /** Back on the home screen: the tiles' counts are fetched again unless refresh is off. */
    fun onScreenResumed() {
        // Skipped while setRefreshEnabled(false) is in effect.
        if (shouldRefresh) fetchAlteDor()
    }

    fun getHomeGradientConfig(): HomeGradientConfig? {
        return AppHelper.getInstance2().getHomeGradientConfig()
    }

    fun loadHomeMenuItems() {
        menuItems.postValue(HomeMenuFabHelper.getMenuItems())
    }

    /**
     * For each GRID section with items, it sets spanCount and firstVisibleItemCount to the item
     * count. It then either keeps the first visible items or pads the last row with empty blocks,
     * and assigns the result back to the section.
     */
    fun buildGridItems(): List<HomeScreenGridItemV2> {
        homeScreenGridItems.forEachIndexed { index, gridItem ->
            if (gridItem.type == "GRID") {
                if (!gridItem.item.isNullOrEmpty()) {
                    var visibleItems = ArrayList<HomeGridItem>()
                    gridItem.spanCount = gridItem.item.size
                    gridItem.firstVisibleItemCount = gridItem.item.size
                    if (gridItem.item.size > gridItem.firstVisibleItemCount) {
                        gridItem.item.forEachIndexed { position, gridEntry ->
                            if (position < gridItem.firstVisibleItemCount) {
                                visibleItems.add(position, gridEntry)
                            }
                        }
                    } else {
                        // Pad the last row with empty blocks
                        val emptyBlocks = gridItem.spanCount - gridItem.item.size % gridItem.spanCount
                        if (emptyBlocks > 0 && emptyBlocks != gridItem.spanCount) {
                            for (block in 1..emptyBlocks) {
                                val emptyItem = HomeGridItem()
                                emptyItem.isEmptyBlock = true
                                gridItem.item.add(emptyItem)
                            }
                        }
                        visibleItems = gridItem.item
                    }
                    homeScreenGridItems[index].item = visibleItems
                }
            }
        }
        // The grid is posted and also returned, so loadGridData can keep working on the same list.
        gridLiveData.postValue(homeScreenGridItems)
        return homeScreenGridItems
    }

    fun updateVisibilityToggle(value: Boolean) {
        // The check reads the current value and posts only a change, so repeating the same value
        // does not notify observers.
        viewModelScope.launch(Dispatchers.Default) {
            if (visibilityToggleLiveData.value != value) {
                visibilityToggleLiveData.postValue(value)
            }
        }
    }

    /**
     * Builds a featureType-to-enabled map from the society features, filters the home tiles with
     * it, swaps in the chat tile, and fetches tag counts when a flat and a society are set.
     */
    fun loadSocietyFeatures() {
        viewModelScope.launch(Dispatchers.IO) {
            val featureMap = HashMap<String, Boolean>()
            val wrapper = AppHelper.getInstance2().getSocietyFeatures()
            if (wrapper != null && wrapper.data != null && !wrapper.data.isEmpty()) {
                for (feature in wrapper.data) {
                    featureMap[feature.featureType] = feature.isEnable
                }
            }
            // The chat tile counts as on when chat, polls or forum is on. Example: CHAT_FEATURE
            // false and POLL_FEATURE true turn CHAT_FEATURE true. When none is on, the value is
            // left as it was.
            if (featureMap.containsKey("CHAT_FEATURE") && featureMap["CHAT_FEATURE"]!!) {
                featureMap["CHAT_FEATURE"] = true
            } else if (featureMap.containsKey("POLL_FEATURE") && featureMap["POLL_FEATURE"]!!) {
                featureMap["CHAT_FEATURE"] = true
            } else if (featureMap.containsKey("FORUM_FEATURE") && featureMap["FORUM_FEATURE"]!!) {
                featureMap["CHAT_FEATURE"] = true
            }

            // A tile is kept unless its own flag is false, it is marked hidden, it is ADMIN_APP
            // for a non-admin, or it is VISITORS for a tenant whose HIDE_TENANT_VISIT_DETAILS flag
            // is false. Tiles with no flag entry are kept.
            homeTileNames = AppHelper.getInstance2().getHomeTiles().values.toList().filter { tile ->
                val disabledByFlag = if (featureMap.containsKey(tile.tileid) && featureMap[tile.tileid] != null) {
                    !featureMap[tile.tileid]!!
                } else {
                    false
                }
                val hidden = tile.isHideTile
                val hideAdminTile = tile.tileid.equals("ADMIN_APP", ignoreCase = true) &&
                        !PrefsManager.getInstance().getBoolean(context, "is_admin", false)
                var hideVisitorTile = false
                if (tile.tileid.equals("VISITORS", ignoreCase = true)) {
                    val tenant = AppHelper.getInstance2().getIsTenantResiding(context)
                    if (tenant && featureMap.containsKey("HIDE_TENANT_VISIT_DETAILS")) {
                        if (!featureMap["HIDE_TENANT_VISIT_DETAILS"]!!) {
                            hideVisitorTile = true
                        }
                    }
                }
                !disabledByFlag && !hidden && !hideAdminTile && !hideVisitorTile
            } as MutableList<HomeTileNames>

            // Every CHAT_FEATURE tile is replaced in place by the chat tile from the helper's
            // config.
            val chatTile = AppHelper.getInstance2().getChatHomeTileName()
            val iterator = homeTileNames.listIterator()
            while (iterator.hasNext()) {
                if (iterator.next().tileid.equals("CHAT_FEATURE", ignoreCase = true)) {
                    iterator.set(chatTile!!)
                }
            }

            // Tag counts need both a selected apartment id and a society id.
            if (AppHelper.getInstance2().getSelectedApartment() != null &&
                !TextUtils.isEmpty(AppHelper.getInstance2().getSelectedApartment().id) &&
                !TextUtils.isEmpty(AppHelper.getInstance2().getSocietyId(DoorAppController.getSharedInstance()))
            ) {
                fetchAlteDor()
            }
        }
    }

    fun fetchMoveInConfiguration(societyId: String, residentType: String, occupancy: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A failed or empty response posts nothing; exceptions are only logged.
                val response = moveInConfigurationRepository.getMoveInConfiguration(societyId, residentType, occupancy)
                if (response.isSuccessful && response.body() != null) {
                    moveInConfigLiveData.postValue(response.body()!!.data)
                }
            } catch (e: Exception) {
                AppLogger.e(e)
            }
        }
    }

    /**
     * Converts the delay from seconds to milliseconds, for example 5 gives 5000, and uses 3000
     * when none is given. A request equal to the current value is ignored.
     */
    fun scheduleCollapse(collapse: Boolean, delayInSec: Int?) {
        if (collapseLiveData.value != null && collapseLiveData.value == collapse) {
            return
        }
        val delayMillis = if (delayInSec != null) delayInSec * 1000L else 3000L
        // The bottom nav visibility flag changes at once, before the launched block runs.
        isBottomNavVisible = !collapse
        viewModelScope.launch(Dispatchers.IO, block = DelayedFlagPoster(delayMillis, this, collapse))
    }

    /**
     * Writes counts from homeTileMap onto GRID items and their children; an item or child with no
     * count gets "". A parent with at least one counted child gets "-1", which overrides its own
     * count.
     */
    fun applyGridTagCounts() {
        for (gridItem in homeScreenGridItems) {
            if (gridItem.type == "GRID") {
                for (item in gridItem.item) {
                    val childGridItem = item.screen_details.childGridItem
                    var nestedTagCount: Int
                    if (childGridItem != null) {
                        nestedTagCount = 0
                        for (child in childGridItem) {
                            if (!TextUtils.isEmpty(child.featureType) && homeTileMap.containsKey(child.featureType)) {
                                child.tagCount = homeTileMap[child.featureType].toString()
                                nestedTagCount++
                            } else {
                                child.tagCount = ""
                            }
                            AppLogger.d("COUNT", "nestedItemTagCount: $nestedTagCount")
                        }
                    } else {
                        nestedTagCount = 0
                    }
                    if (!TextUtils.isEmpty(item.featureType) && homeTileMap.containsKey(item.featureType)) {
                        item.tagCount = homeTileMap[item.featureType].toString()
                    } else {
                        item.tagCount = ""
                    }
                    // Example: child A has count 3 and child B has none, so nestedTagCount is 1
                    // and the parent's tagCount becomes "-1" even if the parent has its own count.
                    if (nestedTagCount > 0) {
                        item.tagCount = "-1"
                    }
                }
            }
        }
        gridLiveData.postValue(homeScreenGridItems)
    }

    fun postPermissionText(text: String) {
        viewModelScope.launch(Dispatchers.IO) {
            permissionTextLiveData.postValue(text)
        }
    }

    fun toggleExpanded() {
        viewModelScope.launch(Dispatchers.IO) {
            // Null counts as collapsed, so the first toggle posts true; after that each call posts
            // the opposite of the current value.
            if (toggleLiveData.value == null) {
                toggleLiveData.postValue(true)
            } else {
                toggleLiveData.postValue(!toggleLiveData.value!!)
            }
        }
    }

    fun updateFabVisibility(visible: Boolean?) {
        // A null request is ignored, and an unchanged value is not posted again.
        if (visible != fabVisibility.value && visible != null) {
            fabVisibility.postValue(visible)
        }
    }

    fun updateTimedVisibility(show: Boolean) {
        // The first call, made while the pair is still (null, null), always posts. Later calls
        // post only a different value. Example: last (1000, true), then show=false at 1150 is
        // dropped because 150 ms is not above 200, while at 1300 it posts (1300, false).
        viewModelScope.launch(Dispatchers.IO) {
            val currentTimeMillis = System.currentTimeMillis()
            val current = timedVisibilityLiveData.value
            if (current != null && current.first != null && current.second != null) {
                // Ignore changes that arrive within 200 ms of the last one
                if (show != current.second && Math.abs(current.first!! - currentTimeMillis) > 200L) {
                    timedVisibilityLiveData.postValue(Pair(currentTimeMillis, show))
                }
                return@launch
            }
            timedVisibilityLiveData.postValue(Pair(currentTimeMillis, show))
        }
    }

    fun runOnMain(block: () -> Unit) {
        // Runs the block in viewModelScope on the main dispatcher, through a CallbackRunner.
        viewModelScope.launch(Dispatchers.Main, block = CallbackRunner(block))
    }

    fun setRefreshEnabled(enabled: Boolean) {
        shouldRefresh = enabled
        // Turning refresh on or off also shows the bottom nav again.
        isBottomNavVisible = true
    }

    @JvmOverloads
    fun loadGridData(fetchRemote: Boolean = true) {
        val lottieReference = FirebaseDatabase.getInstance().getReference()
            .child("/secured_configuration/residentAndroid/grid_lottie_list")
        try {
            // The animated tile list is read before the gate, so every call refreshes it even when
            // the body below is skipped.
            lottieGridItems = PrefsManager.getInstance().getObject(
                DoorAppController.getSharedInstance(),
                "multipleHomeGridLottie",
                Gson().toJson(emptyList<Any>()),
                object : TypeToken<List<HomeGridItem>>() {}.type
            ) as List<HomeGridItem>
        } catch (e: Exception) {
            AppLogger.e(e)
        }
        // The flag is closed before launching, so a second call made before the first finishes
        // returns here.
        if (!shouldLoadGrid) {
            return
        }
        shouldLoadGrid = false
        viewModelScope.launch(Dispatchers.IO) {
            // A local rebuild with a grid already built posts the previous grid first, so the
            // screen is not left empty while it rebuilds.
            if (cachedHomeScreenGridItems.isNotEmpty() && !fetchRemote) {
                AppHelper.getInstance2().trackEvent("epoxy_inflated_from_cache")
                gridLiveData.postValue(cachedHomeScreenGridItems)
            }
            // The grid comes from the "home_grid_list_v11" remote config, with
            // "default_home_json_new" as its default.
            homeScreenGridItems = AppHelper.getFirebaseDynamic(
                getApplication<Application>(),
                "home_grid_list_v11",
                "default_home_json_new",
                HomeScreenGridItemV2::class.java
            )
            lottieReference.addValueEventListener(GridLottieListener(this@HomeViewModel))
            lottieReference.keepSynced(false)
            for (gridItem in homeScreenGridItems) {
                if (gridItem.type.equals("GRID")) {
                    for (item in gridItem.item) {
                        // Items whose feature flag is off are marked disabled; the flag defaults
                        // to on.
                        if (!AppHelper.isFeatureEnabled(item.featureType, true)) {
                            item.isDisabled = "true"
                        }
                    }
                    val lottieItems = lottieGridItems
                    if (lottieItems != null && lottieItems.isNotEmpty() && gridItem.headingType != null &&
                        gridItem.headingType.equals("large")
                    ) {
                        // Swap in the animated variant of a tile when one is configured
                        for ((index, item) in gridItem.item.withIndex()) {
                            val lottieList = lottieGridItems
                            if (lottieList != null) {
                                for (lottieItem in lottieList) {
                                    if (item.featureType == lottieItem.featureType) {
                                        if (!lottieItem.lottie_image_url.isNullOrEmpty() &&
                                            !item.isDisabled.toBoolean()
                                        ) {
                                            // The animated entry replaces the tile only when it
                                            // has an animation URL and the tile is not disabled.
                                            gridItem.item[index] = lottieItem
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            val featureMap = AppHelper.getInstance2().getSocietyFeatureMap()
            for (gridItem in homeScreenGridItems) {
                if (!gridItem.item.isNullOrEmpty()) {
                    val visibleItems = ArrayList<HomeGridItem>()
                    for (item in gridItem.item) {
                        // An item requires admin only when isAdminRequired is "true"; then the
                        // "is_admin" preference decides, and otherwise it is allowed.
                        val adminAllowed: Boolean? =
                            if (item.isAdminRequired.length > 0 && item.isAdminRequired.toBoolean()) {
                                PrefsManager.getInstance().getBoolean(getApplication<Application>(), "is_admin", false)
                            } else {
                                true
                            }
                        // The society feature map decides when it has the featureType. Otherwise
                        // defaultFeatureValue decides, so an unknown feature with default "false"
                        // is dropped.
                        val featureOn = if (featureMap.containsKey(item.featureType)) {
                            featureMap[item.featureType] == true
                        } else {
                            item.defaultFeatureValue.toBoolean()
                        }
                        if (!item.isDisabled.toBoolean() && featureOn) {
                            if (adminAllowed!!) {
                                visibleItems.add(item)
                            }
                        }
                    }
                    // The section now holds only items that are not disabled, have their feature
                    // on, and pass the admin check.
                    gridItem.item = visibleItems
                    for (item in gridItem.item) {
                        val screenDetails = item.screen_details
                        val childGridItem = item.screen_details.childGridItem
                        val visibleChildren: ArrayList<HomeGridItem>?
                        if (childGridItem != null) {
                            visibleChildren = ArrayList()
                            for (child in childGridItem) {
                                val adminAllowed: Boolean? =
                                    if (child.isAdminRequired.length > 0 && child.isAdminRequired.toBoolean()) {
                                        PrefsManager.getInstance()
                                            .getBoolean(getApplication<Application>(), "is_admin", false)
                                    } else {
                                        true
                                    }
                                val featureOn: Boolean
                                if (featureMap.containsKey(child.featureType)) {
                                    featureOn = featureMap[child.featureType] == true
                                } else {
                                    featureOn = child.defaultFeatureValue.toBoolean()
                                }
                                val hideVisitor = shouldHideVisitorItem(child, featureMap!!)
                                if (!child.isDisabled.toBoolean() && featureOn) {
                                    if (adminAllowed!! && !hideVisitor) {
                                        visibleChildren.add(child)
                                    }
                                }
                            }
                        } else {
                            visibleChildren = null
                        }
                        screenDetails.childGridItem = visibleChildren
                    }
                }
            }
            // Items are indexed by section and sized into rows; this also posts the grid once.
            homeScreenGridItems = indexGridItems()
            for (gridItem in homeScreenGridItems) {
                // A carousel section counts as enabled when its flag is null or true. It gets the
                // cached mapped items for the apartment, or the bundled ones, and keeps its
                // previous details when both are empty.
                if (gridItem.type == "CAROUSEL" && (gridItem.enabled == null || gridItem.enabled == true)) {
                    var carouselItems: List<CarouselItemDomainModelWrapper>? = loadCarouselItems()
                    if (carouselItems!!.isEmpty()) {
                        carouselItems = null
                    }
                    if (carouselItems != null) {
                        gridItem.carouselDetails = carouselItems
                    }
                }
            }
            // On a remote load with no counts held, the tag refresh is skipped here, because
            // fetchAlteDor below will apply fresh counts.
            if (!fetchRemote || !homeTileMap.isEmpty()) {
                AppHelper.getInstance2().trackEvent("epoxy_updating_without_api")
                refreshTagsAndGrid()
            }
            // Posted again, so the carousel items and tag counts applied above reach observers.
            gridLiveData.postValue(homeScreenGridItems)
            // The hybrid page is turned on once and never turned off here.
            if (showHybridView.value != true) showHybridView.postValue(true)
            if (AppHelper.getInstance2().getSelectedApartment() != null &&
                !TextUtils.isEmpty(AppHelper.getInstance2().getSelectedApartment().id) &&
                !TextUtils.isEmpty(AppHelper.getInstance2().getSocietyId(DoorAppController.getSharedInstance())) &&
                fetchRemote
            ) {
                // Follow-up fetches happen only on a remote load. refreshCarouselsForSociety calls
                // loadGridData(false), which fails this check, so the chain does not recurse.
                refreshCarouselsForSociety()
                fetchAlteDor()
                taskPaneListener?.invoke()
            }
            // Saved last, so the cache-first post above only ever shows a fully built grid.
            cachedHomeScreenGridItems = homeScreenGridItems
        }
    }

    /**
     * Posts an approval card only when the visit is still "WAITING". A null visitId does nothing,
     * and errors are only logged.
     */
    fun fetchVisitStatus(visitId: String?) {
        if (visitId != null) {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val response = approvalRepository.getVisitStatus(visitId)
                    if (response != null && response.isSuccessful) {
                        val data = response.body()?.data
                        if (response.body() != null && data != null &&
                            data.approval.equals("WAITING", ignoreCase = true)
                        ) {
                            val apartmentName = data.apartmentName
                            val societyName = data.societyName
                            val societyID = data.societyID
                            val visitorName = data.visitorName
                            val companyName = data.companyName
                            val companyLogo = data.companyLogo
                            val visitorImage = data.visitorImage
                            val visitorPhone = data.visitorPhone
                            val manageCourier = data.manageCourier
                            // The visit starts with status NONE and the notification id that the
                            // helper keeps for this visit id.
                            val visit = Visit(
                                data.visitId,
                                VisitStatus.NONE,
                                AppHelper.getInstance2().getNotificationId(data.visitId),
                                data.visitorType
                            )
                            val approval = ApprovalDataModel(
                                apartmentName, societyName, societyID, visitorName, companyName,
                                companyLogo, visitorImage, true, visitorPhone, false, manageCourier,
                                visit, ApprovalType.APPROVAL, null, null, null, "event"
                            )
                            // A missing card id list becomes an empty list.
                            pendingApprovalLiveData.postValue(Pair(approval, data.cardIdList.orEmpty()))
                        }
                    }
                } catch (e: Exception) {
                    AppLogger.e(e)
                }
            }
        }
    }

    /**
     * Rebuilds the bottom nav from the config list in order. Each entry is kept, swapped or
     * dropped according to feature flags, the forum and polls arguments, and the FAB setting, and
     * the list is capped at five.
     */
    fun buildBottomNav(forumEnabled: Boolean, pollsEnabled: Boolean, showFab: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val servicesEnabled = isServicesEnabled()
            // Forum shows when its entry is explicitly not disabled and either forum or polls is
            // enabled.
            val forumVisible =
                isNavItemNotDisabled(bottomNavItemMap?.get("FORUM")) && (forumEnabled || pollsEnabled)
            // Homes need services and their own checks, and this also decides whether HOME becomes
            // MY_HOMES.
            val homesVisible = servicesEnabled &&
                    isNavItemFeatureEnabled(bottomNavItemMap?.get("HOMES")) &&
                    isNavItemNotDisabled(bottomNavItemMap?.get("HOMES"))
            val mySocietyVisible = isNavItemFeatureEnabled(bottomNavItemMap?.get("ENABLE_MY_SOCIETY")) &&
                    isNavItemNotDisabled(bottomNavItemMap?.get("ENABLE_MY_SOCIETY"))
            val navList: MutableList<BottomNavConfigItem> = ArrayList()
            if (bottomNavItems != null) {
                for (item in bottomNavItems!!) {
                    if (item == null || item.enum == null) continue
                    val itemEnabled = isNavItemNotDisabled(item) && isNavItemFeatureEnabled(item)
                    // With homes visible, the HOME slot shows the MY_HOMES config item with the
                    // my-homes icons; otherwise the HOME item itself is added.
                    if (item.enum.equals("HOME")) {
                        if (homesVisible) {
                            bottomNavItemMap?.get("MY_HOMES")?.localUnselectedDrawable = R.drawable.ic_nav_my_homes
                            bottomNavItemMap?.get("MY_HOMES")?.localSelectedDrawable = R.drawable.ic_nav_my_homes_selected
                            val myHomes = bottomNavItemMap?.get("MY_HOMES")
                            if (myHomes != null) {
                                myHomes.position = navList.size
                                navList.add(myHomes)
                            }
                        } else {
                            addBottomNavItem(item, R.drawable.ic_home, R.drawable.ic_home, navList)
                        }
                    } else if (mySocietyVisible && item.enum.equals("ENABLE_MY_SOCIETY")) {
                        addBottomNavItem(item, R.drawable.ic_my_society, R.drawable.ic_nav_my_society_selected, navList)
                    } else if (item.enum.equals("FORUM")) {
                        if (forumVisible) {
                            // With forum off but polls on, the forum slot is titled "Polls".
                            if (!forumEnabled && pollsEnabled) {
                                item.title = "Polls"
                                item.localUnselectedDrawable = R.drawable.ic_forum
                                item.localUnselectedDrawable = R.drawable.ic_nav_forum_selected
                                addBottomNavItem(item, R.drawable.ic_forum, R.drawable.ic_nav_forum_selected, navList)
                            } else {
                                addBottomNavItem(item, R.drawable.ic_forum, R.drawable.ic_nav_forum_selected, navList)
                            }
                        }
                    } else if (!item.enum.equals("SETTINGS")) {
                        if (item.enum.equals("STORE")) {
                            // With the FAB shown, the store slot becomes an item with enum
                            // "EMPTY", titled with the FAB text or "", instead of the store.
                            if (showFab) {
                                // Empty slot under the floating menu button
                                val fabItem = BottomNavConfigItem()
                                if (HomeMenuFabHelper.getFabTextConfig().fabText != null) {
                                    fabItem.title = HomeMenuFabHelper.getFabTextConfig().fabText
                                } else {
                                    fabItem.title = ""
                                }
                                fabItem.enum = "EMPTY"
                                navList.add(fabItem)
                            } else if (itemEnabled) {
                                addBottomNavItem(item, R.drawable.ic_nav_store, R.drawable.ic_nav_store_selected, navList)
                            }
                        } else if (item.enum.equals("SERVICES")) {
                            if (servicesEnabled) {
                                addBottomNavItem(item, R.drawable.ic_nav_services, R.drawable.ic_nav_services_selected, navList)
                            }
                        } else if (item.enum.equals("PROFILE")) {
                            // PROFILE with shouldMerge "true" shows only while services are
                            // hidden, and with "false" it shows whenever enabled. Example:
                            // shouldMerge "true" with services enabled drops it.
                            if (itemEnabled && (item.shouldMerge.equals("true") && !servicesEnabled ||
                                        item.shouldMerge.equals("false"))
                            ) {
                                addBottomNavItem(item, R.drawable.ic_nav_profile, R.drawable.ic_nav_profile_selected, navList)
                            }
                        } else if (item.enum.equals("HOMES")) {
                            if (homesVisible) {
                                addBottomNavItem(item, R.drawable.ic_nav_homes, R.drawable.ic_nav_homes_selected, navList)
                            }
                        } else if (item.enum.equals("MORE")) {
                            // MORE follows the same rule, but against homes visibility.
                            if (itemEnabled && (item.shouldMerge.equals("true") && !homesVisible ||
                                        item.shouldMerge.equals("false"))
                            ) {
                                addBottomNavItem(item, R.drawable.ic_nav_more, R.drawable.ic_nav_more_selected, navList)
                            }
                        } else if (!item.enum.equals("MY_HOMES") && itemEnabled) {
                            addBottomNavItem(item, R.drawable.ic_nav_more, R.drawable.ic_nav_more_selected, navList)
                        }
                    } else {
                        // SETTINGS follows the merge rule against forum visibility.
                        if (itemEnabled && (item.shouldMerge.equals("true") && !forumVisible ||
                                    item.shouldMerge.equals("false"))
                        ) {
                            addBottomNavItem(item, R.drawable.ic_nav_settings, R.drawable.ic_nav_settings_selected, navList)
                        }
                    }
                }
            }
            // Example: seven surviving items leave the first five; later config entries are
            // dropped.
            if (navList.size > 5) {
                navList.subList(5, navList.size).clear()
            }
            // An empty list is not posted, so observers keep the previous nav.
            if (navList.size != 0) {
                bottomNavLiveData.postValue(navList)
            }
        }
    }

    fun runInBackground(block: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            block()
        }
    }

    /**
     * Loads the bottom nav config and builds the enum map; when two items share an enum, the later
     * one wins in the map. If buildBottomNav runs before this finishes, both fields are still null
     * and it posts nothing.
     */
    fun fetchBottomNavConfig() {
        AppLogger.v("getBottomNavConfig", "called")
        viewModelScope.launch(Dispatchers.IO) {
            val config = BottomNavConfig(AppHelper.getInstance2().getBottomNavConfig(context))
            if (config.items != null) {
                bottomNavItems = config.items
                val items = config.items!!
                bottomNavItemMap = items.associateByTo(LinkedHashMap()) { it.enum }
            }
        }
    }

    /**
     * Runs the block on IO, then the UI block on the main dispatcher after it returns.
     */
    fun runInBackground(block: () -> Unit, uiBlock: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            block()
            withContext(Dispatchers.Main) {
                uiBlock()
            }
        }
    }

    /**
     * Returns the index of the first posted nav item with this enum, or -1 when there is no list,
     * the enum is null, or nothing matches.
     */
    fun indexOfBottomNavItem(enumName: String?): Int {
        if (bottomNavListLiveData.value != null && enumName != null) {
            val size = bottomNavListLiveData.value!!.size
            for (index in 0 until size) {
                val item = bottomNavListLiveData.value!![index]
                if (item?.enum == enumName) {
                    return index
                }
            }
        }
        return -1
    }

    /**
     * Requests the first page of five notices for the current user, society and flat. Any
     * exception before or during collection, including a missing id, becomes an error Resource.
     */
    fun fetchNoticeBoard() {
        viewModelScope.launch {
            try {
                val userId = AppHelper.getInstance2().getUserId(DoorAppController.getSharedInstance())
                val currentSocietyId = AppHelper.getInstance2().getSocietyId(DoorAppController.getSharedInstance())
                val currentApartmentId = AppHelper.getInstance2().getSelectedApartment().id
                noticeBoardRepository.getNoticeBoardFlow(userId!!, currentSocietyId!!, currentApartmentId!!, 1, "5")
                    .collect(NoticeListCollector(this@HomeViewModel))
            } catch (e: Exception) {
                noticeBoardLiveData.value = Resource.error(null, e.message ?: "Error Occurred")
            }
        }
    }

    fun trackNoticeImpression(notice: Notice, position: Int) {
        viewModelScope.launch(Dispatchers.IO, block = NoticeImpressionTracker(notice, this, position))
    }

    /**
     * Fetches every carousel section again, then rebuilds the grid locally through
     * loadGridData(false). An exception stops the loop and is logged.
     */
    fun refreshCarouselsForSociety() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                for (item in homeScreenGridItems) {
                    if (item.type == "CAROUSEL") {
                        fetchCarouselItem(item)
                        // The gate is reopened so that the local rebuild is not skipped.
                        shouldLoadGrid = true
                        loadGridData(false)
                        AppHelper.getInstance2().trackEvent("epoxy_updating_society_change")
                    }
                }
            } catch (e: Exception) {
                AppLogger.e(e)
            }
        }
    }

    fun openMenu() {
        // Without a remote FAB config, the fallback action "open_menu" is posted.
        val config = HomeMenuFabHelper.getFabConfig()
        if (config != null) {
            _menuActionLiveData.postValue(ActionData(config.action, config.promotionalData))
        } else {
            _menuActionLiveData.postValue(ActionData("open_menu", null))
        }
    }

    fun fetchDiscoverData() {
        // Discover cards load only when the DISCOVER_CARDS feature (default on) and the
        // "home_native_discover_carousel_V2" preference are on and a society is set; each failed
        // gate clears the flow.
        val discoverFlag = AtomicReference<Boolean?>(false)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                if (!AppHelper.isFeatureEnabled("DISCOVER_CARDS", true)) {
                    _discoverFlow.value = null
                    return@launch
                }
                if (!PrefsManager.getInstance().getBoolean(context, "home_native_discover_carousel_V2", true)) {
                    _discoverFlow.value = null
                    return@launch
                }
                // The cards are a society's: none are asked for before a flat is chosen (sign-up's flat
                // screen holds this view model too).
                if (AppHelper.getInstance().getSocietyId(context).isEmpty()) {
                    _discoverFlow.value = null
                    return@launch
                }
                // collectLatest cancels handling of an older emission when a newer one arrives;
                // upstream errors go to the catch handler.
                homeScreenRepository.cardsFlow()
                    .catch(ErrorLoggingHandler())
                    .collectLatest(DiscoverResultHandler(this@HomeViewModel, discoverFlag))
            } catch (e: Exception) {
                AppLogger.e(e)
            }
        }
    }

    fun onCarouselItemSelected(pair: Pair<CarouselItemDomainModel, String>) {
        _carouselSelectionLiveData.postValue(pair)
    }

    /**
     * Sends the deeplink with the society, flat, user and device ids; the flat id is "" when none
     * is selected. Failures are logged.
     */
    fun trackDeeplink(deeplink: String) {
        try {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val currentSocietyId =
                        "" + AppHelper.getInstance2().getSocietyId(DoorAppController.getSharedInstance())
                    val currentApartmentId: String? = if (AppHelper.getInstance2().getSelectedApartment() == null) {
                        ""
                    } else {
                        AppHelper.getInstance2().getSelectedApartment().id
                    }
                    val userId = "" + AppHelper.getInstance2().getUserId(DoorAppController.getSharedInstance())
                    val deviceId = "" + DeviceManager.getInstance().getDeviceId()
                    homeScreenRepository.trackDeeplink(deeplink, currentSocietyId, currentApartmentId!!, userId, deviceId)
                } catch (e: Exception) {
                    AppLogger.e(e)
                }
            }
        } catch (e: Exception) {
            AppLogger.e(e)
        }
    }

    fun requestBluetooth(intent: Intent?) {
        viewModelScope.launch(Dispatchers.IO, block = IntentResultPoster(intent, this))
    }

    fun requestRecordAudioPermission() {
        viewModelScope.launch(Dispatchers.IO) {
            // && binds tighter than ||, so it posts when nothing was requested yet, or when a
            // different permission is held and speech recognition is available. Once RECORD_AUDIO
            // is the value, later calls post nothing.
            if (recordAudioPermission.value == null ||
                recordAudioPermission.value != null &&
                recordAudioPermission.value != "android.permission.RECORD_AUDIO" &&
                SpeechRecognizer.isRecognitionAvailable(getApplication<Application>())
            ) {
                recordAudioPermission.postValue("android.permission.RECORD_AUDIO")
            }
        }
    }

    /**
     * Finds the resident apartment matching the society id or the display text, marks it selected,
     * clears the cached threads, forum questions and contacts, and stores the session apartment,
     * society id and admin flag. It then sets the per-flat tracking key.
     */
    fun selectApartment(
        selectedApartment: String,
        selectedSocietyId: String?,
        block: (ResidentApartment, Boolean) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val launchScope = this
            val wrapper = UserDataStore.getObject(context, "user_data", UserDataWrapper::class.java)
            AppHelper.getInstance2().initSession()
            val selected = AtomicReference<ResidentApartment?>(null)
            val isAdmin = AtomicReference<Boolean?>(false)
            var selectedApartmentId = ""
            var user: User? = null
            if (wrapper != null) {
                val data = wrapper.data
                if (data != null) {
                    val apartments = data.apartments
                    if (apartments != null && !apartments.isEmpty()) {
                        for (apartment in wrapper.data!!.apartments) {
                            // Every apartment is first unselected, so the loop leaves only matches
                            // marked selected.
                            if (apartment.isSelected) {
                                apartment.isSelected = false
                            }
                            val matches: Boolean
                            // A given society id matches by society, ignoring case. Otherwise the
                            // text must equal one of three forms, for apartment A1, area Zone and
                            // society Park: "A1, Zone, Park", "A1 (Park)" or "A1, Park".
                            if (!TextUtils.isEmpty(selectedSocietyId)) {
                                matches = selectedSocietyId.equals(apartment.society.id, ignoreCase = true)
                            } else {
                                val name = apartment.apartment.name
                                val areaName = apartment.area?.name ?: ""
                                matches = selectedApartment == name + ", " + areaName + ", " + apartment.society.name ||
                                        selectedApartment == apartment.apartment.name + " (" + apartment.society.name + ")" ||
                                        selectedApartment == apartment.apartment.name + ", " + apartment.society.name
                            }
                            if (matches) {
                                selected.set(apartment)
                                // The loader is launched on the main dispatcher with the selected
                                // apartment, the callback and the admin reference.
                                launchScope.launch(
                                    Dispatchers.Main,
                                    block = ResidentApartmentLoader(this@HomeViewModel, selected, block, isAdmin)
                                )
                                val currentApartment = SessionManager.getApartment()
                                if (currentApartment?.name == selectedApartment) {
                                    AppLogger.d("HomeViewModel", "selectApartment: is same")
                                } else {
                                    AppLogger.d("HomeViewModel", "selectApartment: is different")
                                }
                                // Thread, forum question and contact records are deleted so that
                                // the previous flat's data does not show.
                                SugarRecord.deleteAll(ThreadDetails::class.java)
                                SugarRecord.deleteAll(ForumQuestionModel::class.java)
                                SugarRecord.deleteAll(UserContact::class.java)
                                apartment.isSelected = true
                                UserDataStore.saveObject(getApplication<Application>(), "user_data", wrapper)
                                val areaName = apartment.area?.name ?: ""
                                // The selected flat is stored as "society, area - apartment", with
                                // an empty area when none exists.
                                PrefsManager.getInstance().putString(
                                    context,
                                    "SELECTED",
                                    apartment.society.name + ", " + areaName + " - " + apartment.apartment.name
                                )
                                SessionManager.setApartment(apartment.apartment)
                                PrefsManager.getInstance().putString(context, "society_id", apartment.society.id)
                                AppLogger.i("Jordan", "onMenuItemClick: " + apartment.society.id)
                                AppLogger.i("chat_society_changed", "fetchSocietyFeature Gridemenu")
                                isAdmin.set(wrapper.data!!.user.isAdminOfSelectedSociety)
                                // The admin flag is stored for the grid's admin checks; a null
                                // value is stored as false.
                                PrefsManager.getInstance().putBoolean(context, "is_admin", isAdmin.get() == true)
                            }
                        }
                    }
                }
            }
            UserDataStore.saveObject(getApplication<Application>(), "user_data", wrapper)
            AppHelper.getInstance2().getSocietyId(context)
            if (AppHelper.getInstance2().getSelectedApartment() != null) {
                selectedApartmentId = AppHelper.getInstance2().getSelectedApartment().id
            }
            if (!TextUtils.isEmpty(selectedApartmentId)) {
                if (wrapper != null) {
                    val data = wrapper.data
                    if (data != null) {
                        user = data.user
                    }
                }
                if (user != null && wrapper!!.data!!.user.person != null &&
                    !TextUtils.isEmpty(wrapper.data!!.user.person.id)
                ) {
                    // The key joins the person id and the flat id with an underscore, for example
                    // "p1" and "a9" give "p1_a9".
                    val userKey = String.format(
                        "%s_%s",
                        wrapper.data!!.user.person.id,
                        selectedApartmentId
                    )
                    UserSessionTracker.getInstance(DoorAppController.getSharedInstance()).setUserKey(userKey)
                }
            }
        }
    }

    /** Waits 500 ms, then publishes the nav item matching the tapped menu entry. */
    fun onMenuItemSelected(item: MenuItem?) {
        // Each call cancels the pending one, so only the last tap within 500 ms takes effect.
        menuJob?.cancel()
        menuJob = viewModelScope.launch(Dispatchers.IO) {
            delay(500L)
            if (item != null) {
                item.order
                if (bottomNavListLiveData.value != null) {
                    // item.order is used as an index into the posted nav list. Items whose title
                    // is null or empty are ignored.
                    if (bottomNavListLiveData.value!![item.order] != null) {
                        if (item.title == null) {
                            return@launch
                        }
                        if (item.title!!.length == 0) {
                            return@launch
                        }
                        val navItem = bottomNavListLiveData.value!![item.order]
                        if (navItem != null) {
                            val position = navItem.position
                            if (position != null) {
                                val current = selectedBottomNavLiveData.value
                                // The previous selection is remembered only when the position
                                // really changes.
                                if (position != current?.position) {
                                    lastBottomNavLiveData.postValue(selectedBottomNavLiveData.value)
                                }
                            }
                        }
                        if (navItem != null) {
                            selectedBottomNavLiveData.postValue(navItem)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null without a gradient config. Otherwise it layers a solid rectangle under a radial
     * gradient, with defaults for missing colours and a centre of 1.0, 0.0. LayerDrawable draws
     * the first layer at the bottom.
     */
    fun buildBackgroundDrawable(): Drawable? {
        val config = AppHelper.getInstance2().getHomeGradientConfig() ?: return null

        val bgColor = config.backgroundColor ?: "#151515"
        val startColor = config.circleStartColor ?: "#33FFFFFF"
        val endColor = config.circleEndColor ?: "#00FFFFFF"

        val x = config.circleX?.toFloat() ?: 1.0f
        val y = config.circleY?.toFloat() ?: 0.0f

        val baseDrawable = CarouselHelper.createRectDrawable(bgColor)

        val gradientDrawable = CarouselHelper.createRadialGradient(
            DoorAppController.getSharedInstance(),
            startColor,
            endColor,
            x,
            y
        )

        return LayerDrawable(arrayOf(baseDrawable, gradientDrawable))
    }

    fun selectBottomNavTab(tabEnum: String?) {
        if (tabEnum != null) {
            var index = indexOfBottomNavItem(tabEnum)
            // buildBottomNav can replace HOME with MY_HOMES, so a HOME request falls back to that
            // slot.
            if (index == -1 && tabEnum == "HOME") {
                index = indexOfBottomNavItem("MY_HOMES")
            }
            if (index != -1) {
                bottomNavPosition.postValue(index)
            }
        }
    }

    fun sendTrackingEvent(category: String?, action: String?, params: HashMap<String, String>?) {
        // Nothing is sent unless the category, action and parameters are all present.
        if (category != null && action != null && params != null) {
            viewModelScope.launch(Dispatchers.IO, block = EventTrackingSender(category, action, params))
        }
    }

    fun trackEvent(eventName: String?) {
        // A null event name is ignored.
        if (eventName != null) {
            viewModelScope.launch(Dispatchers.IO, block = StringEventTracker(eventName))
        }
    }

    companion object
}
