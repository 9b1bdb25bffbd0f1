/*
 * Shows the home screen's feature tiles as a two-column Epoxy grid and routes each tile tap to a
 * screen, a tab or a web page. onViewCreated reads the society feature flags, creates a
 * HomeGridPresenter with this fragment as its HomeGridView, draws the current tile list and asks
 * the presenter to load tiles for the current society and apartment. refreshEvent repeats that
 * load. The HomeGridView callbacks updateView and showDueCount rebuild the grid from the shared
 * list and duesCount fields. Each tile model gets this fragment as its click listener, so taps
 * come back to onTileClickNavigation, which checks GridClickHandler and the user-verified
 * preference before dispatching on the tile id.
 */
package com.app.nobrokerhood.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.payment.HomeGridPresenter
import app.payment.view.TileNavigationListener
import app.carousel.SafeExecutor
import app.maintenance.MaintenanceApiClient
import app.session.SessionManager
import util.AppHelper
import util.AppLogger
import prefs.PrefsManager
import org.greenrobot.eventbus.Subscribe
import app.navigation.BottomNavigationController
import home.GridClickHandler
import home.HomeGridView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.app.nobrokerhood.HomeGriditemBindingModel
import com.app.nobrokerhood.R
import com.app.nobrokerhood.activities.ActivityDynamicDirectory
import com.app.nobrokerhood.activities.HomeActivity
import com.app.nobrokerhood.activities.HybridGenericActivity
import com.app.nobrokerhood.activities.InviteGuestActivity
import com.app.nobrokerhood.activities.MySolreMexActivity
import com.app.nobrokerhood.activities.NewComplaintsActivity
import com.app.nobrokerhood.activities.NotifyGateActivity
import com.app.nobrokerhood.activities.SosStep1Activity
import com.app.nobrokerhood.activities.VisitorsActivity
import com.app.nobrokerhood.admin.ui.AdminActivity
import com.app.nobrokerhood.facilities.ui.FacilitiesActivity
import com.app.nobrokerhood.maintenance.ui.MaintenanceActivity
import com.app.nobrokerhood.models.HomeTileNames
import com.app.nobrokerhood.models.MaintenanceSummaryRefreshEvent
import com.app.nobrokerhood.newnobrokerhood.noticeboard.NoticeBoardActivity

class HomeScreenGridFragment  : SuperFragment(), TileNavigationListener, HomeGridView {
    /**
     * Tag for the debug logs in refreshEvent and the view callbacks.
     */
    private val TAG: String =
        HomeScreenGridFragment::class.java.simpleName

    /**
     * Bound in onViewCreated; while it is null, setRecyclerView draws nothing and no scroll
     * listener is attached.
     */
    var epoxy_home_grid: com.airbnb.epoxy.EpoxyRecyclerView? = null
        private set
    /**
     * Must be assigned from outside before any tile tap, since onTileClickNavigation reads it
     * first and an unset lateinit property throws on access; it can block taps, veto them and open
     * search.
     */
    lateinit var handleGridClick: GridClickHandler
    /**
     * Tiles drawn by setRecyclerView; it starts empty, so the first grid build in onViewCreated
     * adds no tiles unless the list was set earlier.
     */
    var list: List<HomeTileNames> = emptyList()
    /**
     * Dues count kept as text and parsed with toInt on each model build; any value above zero
     * turns on the dues indicator for every tile, e.g. "2" shows it and "0" hides it.
     */
    private var duesCount: String = "0"

    /**
     * Used only by the CHAT_FEATURE tile to switch to the FORUM tab; if it was never set, that
     * tile does nothing beyond logging its event.
     */
    private var bottomNavBarSelection: BottomNavigationController? = null
    /**
     * Created in onViewCreated; refreshEvent and onDestroyView both dereference it, so neither may
     * run before the view has been created.
     */
    private var presenter: HomeGridPresenter? = null

    fun setBottomNavBarSelection(bottomNavBarSelection: BottomNavigationController?) {
        this.bottomNavBarSelection = bottomNavBarSelection
    }

    /**
     * Both flags start false and are set only by getSocietyFeatures; setRecyclerView reads them to
     * relabel the SUPPORT_TICKET tile.
     */
    var isPersonalComplaintsDisabled = false
        private set
    var isCommunityComplaintsDisabled = false
        private set

    /**
     * Copies the two complaint flags from the society feature map. A missing key leaves the flag
     * as it was, false at first, and a present key overwrites it. It must run before
     * setRecyclerView builds models, as onViewCreated ensures, or the first build uses stale
     * flags.
     */
    private fun getSocietyFeatures() {
        val societyFeatureMap = AppHelper.getInstance2().getSocietyFeatureMap() as HashMap<String, Boolean>

        if (societyFeatureMap.containsKey("DISABLE_COMMUNITY_COMPLAINT"))
            this.isCommunityComplaintsDisabled = societyFeatureMap["DISABLE_COMMUNITY_COMPLAINT"]!!
        if (societyFeatureMap.containsKey("DISABLE_PERSONAL_COMPLAINT"))
            this.isPersonalComplaintsDisabled = societyFeatureMap["DISABLE_PERSONAL_COMPLAINT"]!!
    }

    private var epoxyController: EpoxyController? = null

    override fun getFragmentName(): String {
        return "HomeScreenGridFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_home_screen_grid, container, false)
    }

    /**
     * Detaches the presenter along with the view, pairing with its creation in onViewCreated; a
     * new presenter is made on the next onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter!!.detach()
    }

    /**
     * Forwards the visibility to HomeActivity's bottom navigation; in any other host activity it
     * does nothing.
     */
    private fun showToolbar(b: Boolean) {
        val activity: Activity? = activity
        if (activity is HomeActivity) {
            activity.toggleBottomNav(b)
        }
    }

    /**
     * Shows the bottom navigation when this fragment becomes visible and hides it when the
     * fragment is hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        showToolbar(!hidden)
    }


    override fun onResume() {
        super.onResume()
    }

    /**
     * Order matters here: the grid view must be found before setRecyclerView and the scroll
     * listener use it, the feature flags must be read before the first model build, and the
     * presenter must exist before loadHomeTiles.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        epoxy_home_grid = view.findViewById(R.id.epoxy_home_grid)!!

        getSocietyFeatures()
        AppHelper.hideKeyboardFromContext(view.context)

        presenter = HomeGridPresenter(MaintenanceApiClient(), this)
        setRecyclerView(list)

        // Society id comes from the fragment context here, while refreshEvent takes it from the
        // activity.
        val societyId = AppHelper.getInstance2().getSocietyId(context)
        val apartmentId = AppHelper.getInstance2().getApartment2().id
        presenter!!.loadHomeTiles(societyId, apartmentId)
        addEpoxyScrollListener()
    }

    /**
     * Hides the floating button while the grid scrolls down and shows it when it scrolls up or
     * stays put. For example, scrollY 300 after 200 passes false, and 200 after 300 passes true.
     * Only a HomeActivity host reacts.
     */
    private fun addEpoxyScrollListener() {
        SafeExecutor.runSafely {
            epoxy_home_grid?.setOnScrollChangeListener { view, _, scrollY, _, oldScrollY ->
                val activity: Activity? = activity
                if (view == null) return@setOnScrollChangeListener
                if (activity == null) return@setOnScrollChangeListener
                if (activity is HomeActivity) {
                    if (scrollY > oldScrollY) {
                        (activity as HomeActivity).animateFloatingButton(false, true)
                    } else {
                        (activity as HomeActivity).animateFloatingButton(true, true)
                    }
                }
            }
        }
    }

    /**
     * EventBus handler that reloads tiles through the presenter the same way onViewCreated does;
     * the event's contents are not read.
     */
    @Subscribe
    fun refreshEvent(mEvent: MaintenanceSummaryRefreshEvent?) {
        AppLogger.logDebug(TAG, "refreshEvent: ")
        val societyId = AppHelper.getInstance2().getSocietyId(activity)
        val apartmentId = AppHelper.getInstance2().getApartment2().id
        presenter!!.loadHomeTiles(societyId, apartmentId)
    }

    /**
     * Checks run in order. A blocked handler drops the tap silently. An unverified user, with
     * userVerifiedPref false or absent, gets an alert. A handler that does not allow the tap drops
     * it. Only then is the tile id matched.
     */
    override fun onTileClickNavigation(view: View, homeTileNames: HomeTileNames) {
        if (handleGridClick != null && handleGridClick!!.isBlocked()) {
            return
        }

        val userVerified: Boolean = PrefsManager.getInstance().getBoolean(
            view.context,
            "userVerifiedPref",
            false
        )
        if (!userVerified) {
            AppHelper.getInstance2().showAlert(view.context)
            return
        }

        if (handleGridClick != null && !handleGridClick!!.isAllowed()) return
        // Dispatches on tileid as text; most branches log a PageOpen event and start an activity
        // with screenTitle as the title extra, added only when non-null, and start it only while
        // context is non-null.
        val tileId: String = homeTileNames.tileid.toString()
        val params = HashMap<String, Any?>()
        val intent: Intent
        when (tileId) {
            "VISITORS" -> {
                AppHelper.getInstance2().logEventWithExtras("PageOpen", "Visitors-home", params)
                intent = Intent(context, VisitorsActivity::class.java)
                if (homeTileNames.screenTitle != null) {
                    intent.putExtra("title", homeTileNames.screenTitle)
                }
                if (context != null) {
                    context!!.startActivity(intent)
                }
            }

            "DIRECTORY" -> {
                AppHelper.getInstance2()
                    .logEventWithExtras("PageOpen", "Directory-home", params)
                intent = Intent(view.context, ActivityDynamicDirectory::class.java)
                if (homeTileNames.screenTitle != null) {
                    intent.putExtra("title", homeTileNames.screenTitle)
                }
                if (context != null) {
                    context!!.startActivity(intent)
                }
            }

            "NOTIFY" -> {
                AppHelper.getInstance2().logEventWithExtras("PageOpen", "NotifyGate-home", params)
                intent = Intent(view.context, NotifyGateActivity::class.java)
                if (homeTileNames.screenTitle != null) {
                    intent.putExtra("title", homeTileNames.screenTitle)
                }
                if (context != null) {
                    context!!.startActivity(intent)
                }
            }

            "NOTICE" -> {
                AppHelper.getInstance2().logEventWithExtras("PageOpen", "NoticeBoard-home", params)
                intent = Intent(context, NoticeBoardActivity::class.java)
                if (homeTileNames.screenTitle != null) {
                    intent.putExtra("title", homeTileNames.screenTitle)
                }
                if (context != null) {
                    context!!.startActivity(intent)
                }
            }

            "INVITE" -> {
                AppHelper.getInstance2().logEventWithExtras("PageOpen", "InviteGuest-home", params)
                intent = Intent(context, InviteGuestActivity::class.java)
                if (homeTileNames.screenTitle != null) {
                    intent.putExtra("title", homeTileNames.screenTitle)
                }
                if (context != null) {
                    context!!.startActivity(intent)
                }
            }

            "MY_SERVICES" -> {
                AppHelper.getInstance2()
                    .logEventWithExtras("PageOpen", "DomesticStaff-home", params)
                intent = Intent(view.context, MySolreMexActivity::class.java)
                if (homeTileNames.screenTitle != null) {
                    intent.putExtra("title", homeTileNames.screenTitle)
                }
                if (context != null) {
                    context!!.startActivity(intent)
                }
            }

            "CHAT_FEATURE" -> try {
                AppHelper.getInstance2().logEventWithExtras("PageOpen", "Chat-home", params)
                if (context is HomeActivity) {
                    if (bottomNavBarSelection != null) {
                        bottomNavBarSelection!!.selectTab("FORUM")
                    }
                }
            } catch (e: Exception) {
                AppLogger.logException(e)
            }

            "SEARCH" -> {
                AppHelper.getInstance2().logEventWithExtras("PageOpen", "LocalServices-home", params)
                // Search is handed to the GridClickHandler rather than opened here.
                if (handleGridClick != null) {
                    handleGridClick!!.openSearch()
                }
            }
            "SUPPORT_TICKET" -> {
                intent = Intent(context, NewComplaintsActivity::class.java)
                if (homeTileNames.screenTitle != null) {
                    intent.putExtra("title", homeTileNames.screenTitle)
                }
                if (context != null) {
                    context!!.startActivity(intent)
                }
            }

            "MAINTENANCE_FEATURE" -> {
                AppHelper.getInstance2().logEventWithExtras("PageOpen", "Maintenance-home", params)
                val societyId = AppHelper.getInstance2().getSocietyId(context)
                val apartmentId = AppHelper.getInstance2().getApartment2().id
                // The title is saved to preferences under key_maintenance_title as well as passed
                // as an extra, and the society and apartment ids are added as extras.
                PrefsManager.getInstance().putString(context, "key_maintenance_title", homeTileNames.screenTitle)
                intent = Intent(context, MaintenanceActivity::class.java)
                if (homeTileNames.screenTitle != null) {
                    intent.putExtra("title", homeTileNames.screenTitle)
                }
                intent.putExtra("societyId", societyId)
                intent.putExtra("apartmentId", apartmentId)
                if (context != null) {
                    context!!.startActivity(intent)
                }
            }

            "ADMIN_APP" -> {
                AppHelper.getInstance2().logEventName("PageOpen-Admin")
                // With a webUrl, the admin tile follows the same web flow as the else branch;
                // without one, it opens AdminActivity, saving the title under key_admin_title
                // first.
                if (!TextUtils.isEmpty(homeTileNames.webUrl)) {
                    val hash = AppHelper.getBase64DeviceId(context)
                    var webUrl: String? = homeTileNames.webUrl
                    // Substitute the hash for the @hash placeholder, or append it as a query parameter
                    webUrl = if (webUrl != null && webUrl.contains("@hash")) {
                        webUrl.replace("@hash", hash!!)
                    } else if (webUrl!!.contains("?")) {
                        "$webUrl&hash=$hash"
                    } else {
                        "$webUrl?hash=$hash"
                    }
                    // The hybrid check runs on the final URL, so openInHybrid=true anywhere in the
                    // tile URL selects HybridGenericActivity, after saving the current time as the
                    // last visit; any other URL opens in a Chrome tab from the host activity.
                    if (webUrl != null && webUrl.contains("openInHybrid=true")) {
                        SessionManager.ApiClientHolder.saveLastVisitTime(
                            System.currentTimeMillis()
                        )
                        HybridGenericActivity.open(context, webUrl)
                    } else {
                        AppHelper.getInstance2().openChromeTab(
                            context as Activity?,
                            1436,
                            webUrl
                        )
                    }
                } else {
                    PrefsManager.getInstance().putString(context, "key_admin_title", homeTileNames.screenTitle)
                    intent = Intent(context, AdminActivity::class.java)
                    if (homeTileNames.screenTitle != null) {
                        intent.putExtra("title", homeTileNames.screenTitle)
                    }
                    if (context != null) {
                        context!!.startActivity(intent)
                    }
                }

            }

            "SOS" -> {
                AppHelper.getInstance2().logEventWithExtras("PageOpen", "SOS-home", params)
                intent = Intent(context, SosStep1Activity::class.java)
                if (homeTileNames.screenTitle != null) {
                    intent.putExtra("title", homeTileNames.screenTitle)
                }
                if (context != null) {
                    context!!.startActivity(intent)
                }
            }

            "FACILITY_FEATURE" -> {
                AppHelper.getInstance2().logEventWithExtras("PageOpen", "Amenities-home", params)
                val societyId = AppHelper.getInstance2().getSocietyId(context)
                val apartmentId = AppHelper.getInstance2().getApartment2().id

                // Without a society id nothing opens; only a warning is logged.
                if (TextUtils.isEmpty(societyId)) {
                    AppLogger.logWarning("HOME TILE", "society id is null or empty")
                } else {
                    intent = FacilitiesActivity.newIntent(
                        context, societyId, apartmentId,
                        false, null, null
                    )
                    if (homeTileNames.screenTitle != null) {
                        intent.putExtra("title", homeTileNames.screenTitle)
                    }
                    if (context != null) {
                        context!!.startActivity(intent)
                    }
                }
            }

            // Tiles without a dedicated screen open their web URL
            else -> {
                // Unknown tile ids are logged under their own id, e.g. PARKING logs PARKING-home;
                // a tile with an empty webUrl then does nothing more.
                AppHelper.getInstance2().logEventWithExtras(
                    "PageOpen",
                    homeTileNames.tileid + "-home",
                    params
                )
                if (!TextUtils.isEmpty(homeTileNames.webUrl)) {
                    val hash = AppHelper.getBase64DeviceId(context)
                    var webUrl: String? = homeTileNames.webUrl
                    // Example with hash H: page?a=1 becomes page?a=1&hash=H, page becomes
                    // page?hash=H, and page/@hash becomes page/H.
                    webUrl = if (webUrl != null && webUrl.contains("@hash")) {
                        webUrl.replace("@hash", hash!!)
                    } else if (webUrl!!.contains("?")) {
                        "$webUrl&hash=$hash"
                    } else {
                        "$webUrl?hash=$hash"
                    }
                    if (webUrl != null && webUrl.contains("openInHybrid=true")) {
                        val time: Long = System.currentTimeMillis()
                        SessionManager.ApiClientHolder.saveLastVisitTime(time)
                        HybridGenericActivity.open(context, webUrl)
                    } else {
                        AppHelper.getInstance2().openChromeTab(
                            context as Activity?,
                            1436,
                            webUrl
                        )
                    }
                }
            }
        }
    }

    /**
     * The four indicator callbacks only log their names and leave the grid unchanged.
     */
    override fun showNewIndicatorView() {
        AppLogger.logDebug(TAG, "showNewIndicatorView")
    }

    override fun hideNewIndicatorView() {
        AppLogger.logDebug(TAG, "hideNewIndicatorView")
    }

    override fun showCountView() {
        AppLogger.logDebug(TAG, "showCountView")
    }

    override fun hideCountView() {
        AppLogger.logDebug(TAG, "hideCountView")
    }

    /**
     * Redraws the grid from the current list, picking up any change made to list or to the
     * complaint flags.
     */
    override fun updateView() {
        setRecyclerView(list)
    }

    /**
     * A null count is ignored and the previous value is kept; any other value is stored and the
     * grid is rebuilt, so every tile's dues indicator follows it.
     */
    override fun showDueCount(duesCount: String?) {
        if (duesCount != null) {
            this.duesCount = duesCount
            setRecyclerView(list)
        }
    }

    /**
     * Returns early if the view is not bound. Otherwise it installs a model builder that turns
     * feature into one HomeGriditemBindingModel per tile, leaving out a hidden maintenance tile,
     * and keeps the controller it receives in epoxyController.
     */
    fun setRecyclerView(feature: List<HomeTileNames>) {
        if (epoxy_home_grid == null) return
        epoxy_home_grid!!.setItemAnimator(null)
        epoxy_home_grid!!.withModels({ controller: EpoxyController ->
            this.epoxyController = controller
            // A two-column layout manager is created and set once, on the first model build.
            if (epoxy_home_grid != null) {
                if (epoxy_home_grid!!.layoutManager !is GridLayoutManager) {
                    val layoutManager: GridLayoutManager = GridLayoutManager(context, 2)
                    epoxy_home_grid!!.setLayoutManager(layoutManager)
                }
                for (homeTileModel: HomeTileNames in feature) {
                    if (homeTileModel.tileid != null) {
                        // The description is written into the tile object itself, so it stays on
                        // the list item; if both flags are set, the later assignment wins and the
                        // tile reads Community issues.
                        if (homeTileModel.tileid.equals("SUPPORT_TICKET")) {
                            if (isCommunityComplaintsDisabled) homeTileModel.description =
                                "Personal issues"
                            if (isPersonalComplaintsDisabled) homeTileModel.description =
                                "Community issues"
                        }
                    }

                    // The maintenance tile is left out, with an analytics event logged instead,
                    // only when HIDE_PAYMENT_FOR_TENANT is enabled (checked with false as its
                    // default) and the apartment's ownershipType equals TENANT exactly.
                    if ((homeTileModel.tileid != null) && (homeTileModel.tileid.equals("MAINTENANCE_FEATURE")) &&
                        AppHelper.isFeatureEnabled("HIDE_PAYMENT_FOR_TENANT", false) &&
                        "TENANT"
                            .equals(
                                AppHelper.getInstance2().getApartment2().ownershipType
                            )
                    ) {
                        AppHelper.getInstance2()
                            .logEventName("hide_payment_tile_tenant")
                    } else {
                        // The model id is the tile id, so tiles need distinct ids for Epoxy to
                        // tell them apart. The notice count is the raw tagCount only when
                        // isDigitsOnly accepts it, with an empty tagCount tested as "0"; otherwise
                        // it is "0".
                        HomeGriditemBindingModel()
                            .setModel(homeTileModel)
                            .id(homeTileModel.tileid)
                            .setNoticeCount(
                                if (AppHelper.getInstance2()
                                        .isDigitsOnly(if (TextUtils.isEmpty(homeTileModel.tagCount)) "0" else homeTileModel.tagCount)
                                )
                                    homeTileModel.tagCount
                                else "0"
                            )
                            .setShowDuesCount(duesCount.toInt() > 0)
                            .setOnTileClick(this)
                            // The last tile spans both columns when the tile count is odd
                            .spanSizeOverride { _, position, spanCount ->
                                if (position == spanCount - 1 && spanCount % 2 != 0) 2 else 1
                            }
                            .addTo(controller)
                    }
                }
            }
        } as Function1<EpoxyController, Unit>)
    }
}
