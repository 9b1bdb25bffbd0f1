/*
 * Runs the home screen as a fragment. It builds an Epoxy grid of service tiles, headings and
 * horizontal card carousels from the view model's grid sections. It also shows a discover row that
 * scrolls itself, notice board Compose views, and an embedded hybrid web page below. Data arrives
 * through HomeViewModel and ParentViewModel LiveData and flows: each non-empty gridLiveData list
 * replaces homeGridListItem and triggers a model rebuild. Taps on tiles and cards pass
 * verification, approval and restricted-feature gates, then launch activities, dialogs, a browser
 * or hybrid pages, and most views and taps are logged. Main scroll view movement is forwarded to
 * the web page and shows or hides the host activity's bars. It also sets isCarouselVisible, which
 * gates the discover auto-scroll. onCreate must create the view models and web fragment before
 * onViewCreated uses them, and binding exists only between onCreateView and onDestroyView.
 */
package app.approval.composables

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.nobrokerhood.ClickHandlers.CarouselActionHandler
import home.GridClickHandler
import app.callbacks.HomeScreenListener
import app.cards.MainCardNewEpoxyCardModel_
import app.cards.MultiTabEpoxyCardModel_
import app.carousel.InfiniteScrollHelper
import app.carousel.SafeExecutor
import app.common.DoorUtilitiesHelper
import app.approval.composables.CarouselHelper
import common.Resource
import common.ResourceStatus
import app.databinding.HomeScreenBinding
import app.discover.DiscoverAdapter
import app.banner2.RestrictedFeatureHelper
import prefs.PrefsManager
import app.session.SessionManager
import app.ui.scroll.EdgeScrollListener
import util.AppHelper
import util.AppLogger
import app.util.CarouselDimens
import app.events.WebEvent
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.CarouselModel_
import com.airbnb.epoxy.DataBindingEpoxyModel
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.app.nobrokerhood.CarouselBlankImageBindingModel as BannerCardBindingModel_
import com.app.nobrokerhood.CarouselBindingModel as BookingCardBindingModel_
import com.app.nobrokerhood.EmptyBindingModel as GenericCardBindingModel_
import com.app.nobrokerhood.TitleEpoxyModel as GridHeadingLargeBindingModel_
import com.app.nobrokerhood.TitleSmallEpoxyModel as GridHeadingSmallBindingModel_
import com.app.nobrokerhood.DoubleWidthGridItemBindingModel as GridItemDoubleLargeBindingModel_
import com.app.nobrokerhood.DoubleWidthGridItemNewBindingModel as GridItemDoubleSmallBindingModel_
import com.app.nobrokerhood.GriditemNewBindingModel as GridItemLargeBindingModel_
import com.app.nobrokerhood.GriditemBindingModel as GridItemSmallBindingModel_
import com.app.nobrokerhood.CarouselImageBindingModel as ImageCardBindingModel_
import com.app.nobrokerhood.CarouselItemSecondaryBindingModel as InvitationCardBindingModel_
import com.app.nobrokerhood.CarouselItemDetailBindingModel as PaymentCardBindingModel_
import com.app.nobrokerhood.PinlessCarouselEpoxyModel as PinlessCardBindingModel_
import com.app.nobrokerhood.R
import com.app.nobrokerhood.activities.HomeActivity
import com.app.nobrokerhood.activities.HybridDeeplinkActivity
import com.app.nobrokerhood.activities.HybridGenericActivity
import com.app.nobrokerhood.activities.BaseMediaActivity
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.features.forum.models.ForumQuestionModel
import com.app.nobrokerhood.fragments.DynamicWebFragment
import com.app.nobrokerhood.fragments.ForumNudgeBottomSheet
import com.app.nobrokerhood.fragments.HybridWebFragment
import com.app.nobrokerhood.fragments.SuperFragment
import com.app.nobrokerhood.models.CarouselItemDomainModel
import com.app.nobrokerhood.models.HomeGridItem
import com.app.nobrokerhood.models.HomeScreenGridItemV2
import com.app.nobrokerhood.models.MyEvent
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.IntentModel
import com.app.nobrokerhood.newnobrokerhood.noticeboard.data.model.NoticeBoardList
import com.app.nobrokerhood.newnobrokerhood.parent.ParentViewModel
import com.app.nobrokerhood.utilities.SmartNestedScrollView
import com.app.nobrokerhood.viewmodels.HomeViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Epoxy tile and card models receive this fragment as their click listener through these
 * interfaces. The hybrid web fragment reports page loads back to it the same way.
 */
class HomeGridMenuFragment : SuperFragment(),
    CarouselActionHandler, HomeScreenListener, CarouselCardView.CarouselListener {

    /**
     * Top-level home sections. initViewModels sets them first, and each non-empty gridLiveData
     * list replaces them. buildEpoxyModels reads them on every build, so if initViewModels failed,
     * the build throws and setupViews logs it.
     */
    lateinit var homeGridListItem: List<HomeScreenGridItemV2>
    /**
     * Created in onCreate. Grid expansion and scroll events reach the web page only through this
     * fragment.
     */
    lateinit var hybridWebFragment: HybridWebFragment
    /**
     * Every use checks isInitialized first, so while it is unset, approval-pending messages and
     * home dialogs from taps are silently skipped.
     */
    lateinit var handleGridClick: GridClickHandler

    /**
     * While true, maybeSendScrollEvent sends regardless of the throttle.
     */
    private var scrollPending = false
    /**
     * Time in epoch milliseconds of the last scroll event sent to the web page; compared with
     * scrollThrottle.
     */
    private var lastScrollTime: Long = 0L
    internal var carouselPosition = 0
    private var activityLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Set from parentViewModel.discoverTouchEvents. While true, the auto-scroll loop stops the
     * discover row instead of advancing it.
     */
    internal var discoverTouched = false
    /**
     * The one running auto-scroll loop; startDiscoverAutoScroll cancels it before starting
     * another.
     */
    private var discoverScrollJob: Job? = null
    /**
     * Festive gesture state. A slide sets it to true, and it returns to false on a fling or after
     * every main scroll view touch in the festive default state; onScroll acts only while it is
     * false.
     */
    var isExpanded = false
    /**
     * Read from the ENABLE_FESTIVE_CHANGES flag in onViewCreated; together with the view model's
     * festive default state it picks the festive or flat layout.
     */
    var isFestiveEnabled = false
        private set
    private var nudgeShown = false
    internal lateinit var discoverAdapter: DiscoverAdapter
    /**
     * Gate for the auto-scroll loop. It is true after setup and on resume. It is false after
     * onStop, after a ticket tap, and whenever the discover block scrolls out of sight. It is
     * created in setupDiscoverCarousel, so onResume and onStop check isInitialized.
     */
    internal lateinit var isCarouselVisible: AtomicBoolean
    private var discoverLayoutManager: LinearLayoutManager? = null
    internal var restartAutoScroll = false
    /**
     * When set, the next auto-scroll tick clears it and restarts the scroll counter at 0.
     */
    internal var discoverReady = false
    /**
     * Last position reported by EdgeScrollListener. Double-width tiles under a large heading also
     * send it as their position in view events.
     */
    var discoverPosition = 0
    /**
     * Once true, binding a pinless card no longer starts another countdown.
     */
    internal var isCarouselTimerRunning = false
    internal var countdownTimer: Timer? = null
    internal var countdownTask: TimerTask? = null
    private lateinit var nudgeBottomSheet: ForumNudgeBottomSheet
    /**
     * Non-null only between onCreateView and onDestroyView; listeners that can fire later check it
     * before calling getBindingNonNull.
     */
    internal var binding: HomeScreenBinding? = null
    /**
     * Items of the last CAROUSEL section found in the grid list; rebuilt in initViewModels and on
     * every non-empty grid update.
     */
    internal var carouselItems: ArrayList<HomeGridItem>? = null
    internal lateinit var viewModel: HomeViewModel
    internal lateinit var parentViewModel: ParentViewModel
    private var dataQuery: Query? = null
    private var dataListener: ValueEventListener? = null
    private val preferences: PrefsManager = PrefsManager.getInstance()
    private val forumQuestions = ArrayList<ForumQuestionModel>()
    internal val logTag = "HomeGridMenuFragmentV2"
    /**
     * Minimum gap in milliseconds between unforced scroll events sent to the web page.
     */
    private val scrollThrottle = 1000L
    /**
     * One listener shared by every large and small heading model's option button.
     */
    internal val emptyTextClickListener = EmptyTextClickListener()
    /**
     * Holds a copy of the latest list delivered by gridLiveData, including empty ones.
     */
    internal var discoverItems: List<HomeScreenGridItemV2> = emptyList()

    /**
     * Binds to activity-scoped view models, so HomeViewModel and ParentViewModel are the same
     * instances the host activity and its other fragments get. Any failure, including a missing
     * activity, is logged and leaves the remaining steps undone; that is why onStart and the
     * scroll listeners check ::viewModel.isInitialized. The ParentViewModel lookup has its own
     * try, so a failure there still lets the ids and grid sections be set.
     */
    private fun initViewModels() {
        try {
            val localActivity = activity
                ?: throw Exception("Invalid Activity")
            viewModel = ViewModelProvider(localActivity).get(HomeViewModel::class.java)
            try {
                val activity = requireActivity()
                parentViewModel = ViewModelProvider(activity).get(ParentViewModel::class.java)
            } catch (e: Exception) {
                AppLogger.logException(e)
            }

            viewModel.setUserId(AppHelper.getInstance2().loggedInUser.id)

            viewModel.societyId = AppHelper.getInstance2().getSocietyId(activity)

            viewModel.personId = AppHelper.getInstance2().getPersonId(activity)

            homeGridListItem = viewModel.homeScreenGridItems

            // If several sections have type CAROUSEL, the items of the last one win.
            for (a in homeGridListItem) {
                if (a.type == "CAROUSEL") {
                    carouselItems = a.item
                }
            }

            // Gives the view model a callback to run listenTaskPaneUsers, which reads Firebase
            // once and then refreshes the society's carousels.
            viewModel.setTaskPaneListener { listenTaskPaneUsers() }
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
    }

    /**
     * Sends carousel selections that the view model emits (card model plus position text) through
     * the same gated handler used for direct card taps. Because the observer is tied to
     * viewLifecycleOwner, delivery stops when the view is destroyed.
     */
    private fun observeCarouselClicks() {
        viewModel.carouselSelectionLiveData.observe(
            viewLifecycleOwner,
            FunctionObserverAdapter { pair: Pair<CarouselItemDomainModel, String> ->
                handleCarouselItemClick(context, pair.first, pair.second)
            })
    }

    /**
     * Sends the main scroll view's offsets to the web page when forced, when scrollPending is set,
     * or when more than scrollThrottle ms have passed. Example: last send at 10000 and now 10500
     * gives 11000 < 10500, which is false, so an unforced call is dropped; at 11001 it sends and
     * the stored time moves on.
     */
    internal fun maybeSendScrollEvent(forceScroll: Boolean) {
        if (this.scrollPending || forceScroll ||
            lastScrollTime + scrollThrottle < System.currentTimeMillis()
        ) {
            lastScrollTime = System.currentTimeMillis()
            dispatchScrollEvent(
                getBindingNonNull().mainScrollView.scrollY,
                getBindingNonNull().mainScrollView.scrollX
            )
        }
    }

    /**
     * Puts the fragment into the container only if it is not yet added, so repeated calls commit
     * no second transaction. The commit runs asynchronously; an exception such as committing after
     * the state is saved is logged, not thrown.
     */
    private fun addChildFragment(container: Int, fragment: Fragment) {
        try {
            if (!fragment.isAdded) {
                val transaction = childFragmentManager.beginTransaction()
                transaction.replace(container, fragment)
                transaction.commit()
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
    }

    /**
     * Called from Epoxy visibility callbacks, with the visibility state passed as isSticky; both
     * actions fire only when that state equals 0 and position is non-null. The first saves a view
     * event under categoryName_view_position, for example category offers at position 2 gives
     * offers_view_2, and needs a non-empty category. The second hits trackingUrl if it is not
     * empty.
     */
    internal fun trackCarouselEvent(
        eventKey: String,
        categoryName: String?,
        position: Int?,
        isSticky: Int?,
        trackingUrl: String
    ) {
        if (!TextUtils.isEmpty(categoryName) && position != null &&
            isSticky != null && isSticky == 0
        ) {
            AppHelper.getInstance2().saveViewEvent(
                categoryName + "_view_" + position, eventKey
            )
        }
        if (position != null && isSticky != null && isSticky == 0 &&
            trackingUrl.length > 0
        ) {
            AppHelper.getInstance2().hitTrackingUrl(trackingUrl)
        }
    }

    /**
     * Records an impression (not a click) for every discover position currently laid out.
     * GridLayoutManager extends LinearLayoutManager, so both pass the cast, and any other layout
     * manager returns at once. When nothing is laid out the positions are -1 and the method
     * returns; with first 1 and last 3, positions 1, 2 and 3 are each recorded once.
     */
    internal fun trackVisibleItems(adapter: DiscoverAdapter, rv: RecyclerView) {
        val llm = rv.layoutManager as? LinearLayoutManager ?: return

        val first = llm.findFirstVisibleItemPosition()
        val last = llm.findLastVisibleItemPosition()
        val itemCount = adapter.itemCount

        if (first < 0 || last < 0) return

        val visibleCount = last - first + 1
        if (visibleCount <= 0 || itemCount <= 0) return

        for (i in first..last) {
            recordCardView(adapter, i, false)
        }
    }

    @SuppressLint("DefaultLocale")
    private fun dispatchGridExpanded(isExpanded: Boolean) {
        hybridWebFragment.dispatchEventToWeb(
            WebEvent.HOME_GRID_EXPANDED,
            isExpanded.toString()
        )
    }

    /**
     * Hands one discover card event to SafeExecutor.runSafely as a TicketEventAction that carries
     * the adapter, position, item count and whether it was a tap. It returns when the adapter has
     * no item list and skips negative positions.
     */
    internal fun recordCardView(
        adapter: DiscoverAdapter, position: Int,
        isClick: Boolean
    ) {
        adapter.items ?: return

        val itemCount: Int = adapter.items.size
        if (position % itemCount < itemCount && position >= 0) {
            SafeExecutor.runSafely(
                TicketEventAction(adapter, position, itemCount, isClick, this)
            )
        }
    }

    @SuppressLint("DefaultLocale")
    private fun dispatchScrollEvent(scrollY: Int, scrollX: Int) {
        val webTop = if (hybridWebFragment.webView != null)
            hybridWebFragment.webView.top else 0
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels
        val payload: MutableMap<String, String> = HashMap()
        payload["top"] = "" + scrollY
        payload["Left"] = "" + scrollX
        payload["webViewTop"] = "" + webTop
        payload["screenHeight"] = "" + screenHeight
        hybridWebFragment.dispatchEventToWeb(
            WebEvent.WEB_VIEW_SCROLL_EVENT,
            payload
        )
    }

    /**
     * Attaches three scroll hooks to the main scroll view. The first checks for the bottom of the
     * page and logs the forum event, or else sends a throttled scroll event. The second forces a
     * scroll event when scrolling stops. The third tracks scroll direction to show or hide the
     * host's bars. View tree observer listeners are added, never replaced, so each call adds
     * another set.
     */
    private fun attachScrollListeners() {
        try {
            if (binding == null) return

            // Logs the forum event once the user reaches the bottom of the page
            getBindingNonNull().mainScrollView.viewTreeObserver?.addOnScrollChangedListener {
                if (binding != null) {
                    val scrollView = getBindingNonNull().mainScrollView
                    // Distance from the last child's bottom edge to the visible bottom edge; 0
                    // means the page is scrolled exactly to its end. For example, child bottom
                    // 3000, view height 1800 and scrollY 1200 give 0.
                    val view: View = scrollView.getChildAt(scrollView.childCount - 1)
                    val diff: Int = view.bottom - (scrollView.height + scrollView.scrollY)

                    // The forum event is sent at most once until SessionManager's flag is cleared,
                    // which onResume does. It also needs the chat feature flag, a verified and
                    // approved user, and at least one forum question.
                    if (diff == 0 &&
                        AppHelper.isFeatureEnabled("CHAT_FEATURE", true) &&
                        isUserVerified() &&
                        forumQuestions.size > 0 &&
                        !SessionManager.isForumEventSent()
                    ) {
                        AppLogger.debug(logTag, "AppHomePage_forum")
                        SessionManager.setForumEventSent(true)
                        sendFirebaseEvent("AppHomePage_forum")
                    } else {
                        maybeSendScrollEvent(false)
                    }
                }
            }

            // Scroll-stop and scroll-end bypass the throttle, so the page always receives the
            // final resting offset.
            getBindingNonNull().mainScrollView
                .setOnScrollStoppedListener(object : SmartNestedScrollView.OnScrollStoppedListener {
                    override fun onScrollStopped() {
                        maybeSendScrollEvent(true)
                    }

                    override fun onScrollEnd() {
                        maybeSendScrollEvent(true)
                    }
                })

            // Captured by the direction listener; currentScrollY keeps the offset from the
            // previous change, so comparing the new offset against it gives the direction.
            var flag = false
            var currentScrollY = 0

            getBindingNonNull().mainScrollView.viewTreeObserver?.addOnScrollChangedListener(object :
                ViewTreeObserver.OnScrollChangedListener {
                override fun onScrollChanged() {
                    // Returns on a change with no vertical movement or when the host is not
                    // HomeActivity; currentScrollY is then left unchanged.
                    if (binding == null ||
                        getBindingNonNull().mainScrollView.scrollY == currentScrollY ||
                        activity == null || activity !is HomeActivity
                    ) {
                        return
                    }

                    // Every change turns the visibility toggle off and unhides the toolbar and
                    // bottom bar; only at offset 0 is the toggle turned back on.
                    if (::viewModel.isInitialized) viewModel.updateVisibilityToggle(false)

                    (activity as HomeActivity).setToolbarHidden(false)
                    (activity as HomeActivity).setBottomBarHidden(false)

                    if (getBindingNonNull().mainScrollView.scrollY == 0 && ::viewModel.isInitialized) {
                        viewModel.updateVisibilityToggle(true)
                    }

                    // scroll down
                    if (getBindingNonNull().mainScrollView.scrollY > currentScrollY) {
                        if (activity is HomeActivity) {
                            if (::viewModel.isInitialized) {
                                if (viewModel.isFestiveDefault() && isFestiveEnabled) {
                                    if (flag) {
                                        flag = false
                                    }

                                    // In the festive default state with the flag on, scrolling
                                    // down hides the timed content and scrolling up shows it
                                    // again.
                                    viewModel.updateTimedVisibility(false)
                                }
                            }

                            (activity as HomeActivity).setBottomNavigationVisible(false, true)
                            (activity as HomeActivity).setFabVisible(false, true)

                            // Scrolling down hides the bottom navigation and FAB. If the app-bar
                            // banner is expanded, it logs a manual close, using the event name of
                            // the banner's first item as the campaign (empty if none).
                            val bannerState = parentViewModel.dialogBannerStateFlow.value
                            if (bannerState != null && bannerState.isExpanded) {
                                val campaign = parentViewModel.dialogBannerStateFlow.value
                                    ?.list?.firstOrNull()?.eventName ?: ""
                                AppHelper.getInstance2().sendEvent(
                                    "APP_BAR_BANNER",
                                    "",
                                    "SCROLL",
                                    "island_manual_close", "",
                                    mapOf(
                                        "campaign" to campaign,
                                        "screen_name" to "HOMEPAGE"
                                    )
                                )
                            }

                            // Copies the banner state with isExpanded false on every downward
                            // change, even when it is already collapsed; a null state stays null.
                            parentViewModel.dialogBannerStateFlow.value =
                                parentViewModel.dialogBannerStateFlow.value?.copy(isExpanded = false)
                        }
                    } else {
                        if (activity is HomeActivity) {
                            if (::viewModel.isInitialized) {
                                if (viewModel.isFestiveDefault() && isFestiveEnabled) {
                                    viewModel.updateTimedVisibility(true)
                                }
                            }

                            (activity as HomeActivity).setBottomNavigationVisible(true, true)
                            (activity as HomeActivity).setFabVisible(true, true)
                        }
                    }
                    // Stored last, so the next change compares against this offset.
                    currentScrollY = getBindingNonNull().mainScrollView.scrollY
                }
            })
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
    }

    /**
     * Sets up the discover row: adapter, layout, flow collection, impression tracking, ticket taps
     * and the on-screen check that gates auto-scroll. The adapter is built only when not yet
     * initialized, so it survives view recreation; its Glide request manager caches original
     * source data on disk.
     */
    private fun setupDiscoverCarousel() {
        this.isCarouselVisible = AtomicBoolean(true)
        if (!::discoverAdapter.isInitialized) {
            val requestManager = Glide.with(requireContext())
                .setDefaultRequestOptions(
                    RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
                )
            discoverAdapter = DiscoverAdapter(requestManager)
        }

        // Must run before addOnScrollListener below, because initRecyclerView clears all scroll
        // listeners and would otherwise remove EdgeScrollListener.
        initRecyclerView()

        // repeatOnLifecycle cancels the collection when the view drops below STARTED and starts a
        // new one when it returns, so discover data is only consumed while the view is started.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.discoverFlow.collect(DiscoverResponseCollector(this@HomeGridMenuFragment))
            }
        }

        // Records an impression only when the reported position changes, so repeated callbacks for
        // the same card log it once.
        getBindingNonNull().discoverRecycler.addOnScrollListener(
            EdgeScrollListener(requireContext()) { position ->
                if (discoverPosition != position) {
                    discoverPosition = position
                    recordCardView(discoverAdapter, position, false)
                }
            }
        )
        // A tapped ticket with a link is recorded as a click. It then opens natively when its type
        // is NATIVE (any case), or as a hybrid deeplink otherwise. Tickets without a link, or taps
        // with no context, do nothing. Marking the row invisible pauses auto-scroll until a scroll
        // or onResume sets the flag again.
        discoverAdapter.setOnTicketClickListener { item, position ->
            if (null != item) {
                val deeplink = item.link
                if (!deeplink.isNullOrEmpty() && context != null) {
                    recordCardView(
                        discoverAdapter, position, true
                    )

                    if ("NATIVE".equals(item.type, ignoreCase = true)) {
                        CarouselHelper().launchFeature(
                            requireContext(),
                            item.link,
                            item.bundleData
                        )
                    } else {
                        HybridDeeplinkActivity.launch(activity, item.link)
                    }
                    isCarouselVisible.set(false)
                }
            }
        }

        // A view keeps only one OnScrollChangeListener, unlike the view tree observer listeners,
        // so this call replaces any earlier one. Each scroll recomputes whether the discover block
        // is on screen for the auto-scroll loop.
        getBindingNonNull().mainScrollView.setOnScrollChangeListener(
            View.OnScrollChangeListener { _, _, _, _, _ ->
                val visible = DoorUtilitiesHelper.isViewVisible(
                    getBindingNonNull().linearDicoverView, getBindingNonNull().mainScrollView
                )
                isCarouselVisible.set(visible)
            })
    }

    /**
     * Shows the notice board in exactly one of the two Compose hosts and hides the other: the
     * bottom host when the list has a system notice, the top host otherwise. It logs which
     * placement was used.
     */
    internal fun setupNoticeViews(list: NoticeBoardList) {
        if (list.hasSystemNotice) {
            getBindingNonNull().composeTop.visibility = View.GONE
            getBindingNonNull().composeBottom.visibility = View.VISIBLE
            getBindingNonNull().composeBottom.setContent {
                renderNoticeBoard(list)
            }
            AppHelper.getInstance2().logEvent(
                "new_home_notice_above_discover"
            )
        } else {
            AppHelper.getInstance2().logEvent(
                "new_home_notice_below_discover"
            )
            getBindingNonNull().composeBottom.visibility = View.GONE
            getBindingNonNull().composeTop.visibility = View.VISIBLE
            getBindingNonNull().composeTop.setContent { renderNoticeBoard(list) }
        }
    }

    /**
     * Registers this fragment for page-loaded callbacks before adding the web fragment, so the
     * first load reaches onHybridPageLoaded and can hide the bottom shimmer.
     */
    private fun showHybridBottomView() {
        AppLogger.debug(
            logTag,
            "showBottomHybridViewIfRequired: called"
        )
        hybridWebFragment.setOnHybridPageLoadedListener(this)
        addChildFragment(R.id.fragment_container, hybridWebFragment)
    }

    /**
     * When the DISCOVER_CARDS flag (default on) is off, the whole discover block is hidden and
     * nudgeShown is reset. Otherwise the stored preference (also default true) decides. When it is
     * on, the top shimmer starts before the carousel is set up and the block is shown.
     */
    private fun refreshDiscoverVisibility() {
        if (!AppHelper.isFeatureEnabled(
                "DISCOVER_CARDS",
                true
            )
        ) {
            this.nudgeShown = false
            getBindingNonNull().linearDicoverView.visibility = View.GONE
            return
        }

        val enableDiscover = preferences.readPreferenceData(
            activity,
            "home_native_discover_carousel_V2",
            true
        )
        if (enableDiscover) {
            getBindingNonNull().shimmerTop.visibility = View.VISIBLE
            getBindingNonNull().shimmerTop.startShimmer()
            setupDiscoverCarousel()
            getBindingNonNull().linearDicoverView.visibility = View.VISIBLE
        } else {
            getBindingNonNull().linearDicoverView.visibility = View.GONE
        }
    }

    /**
     * Installs the adapter with a horizontal, non-reversed layout and keeps a reference to that
     * layout manager. A null item animator turns off item change animations when discover items
     * update.
     */
    private fun initRecyclerView() {
        val rv = getBindingNonNull().discoverRecycler
        rv.adapter = discoverAdapter
        rv.clearOnScrollListeners()
        rv.layoutManager = LinearLayoutManager(
            activity, LinearLayoutManager.HORIZONTAL, false
        )
        discoverLayoutManager = rv.layoutManager as LinearLayoutManager
        rv.itemAnimator = null
    }

    /**
     * Starts a once-per-second countdown for a pinless card. The running flag is set before the
     * count is checked, so a card whose count is empty or not all digits still marks the timer as
     * running and later binds skip it. With count 12, the progress bar max becomes 11 and the task
     * runs at once, then every 1000 ms on the Timer's own thread. The Handler made here is tied to
     * the calling thread's looper.
     */
    internal fun startCountdown(
        pb: ProgressBar,
        announcementUrl: PinlessCardBindingModel_,
        countdownView: TextView
    ) {
        isCarouselTimerRunning = true
        val remainingTime2DigitCount: String =
            announcementUrl.model.additionalData?.remainingTime2DigitCount ?: ""
        if (remainingTime2DigitCount.length != 0 && TextUtils.isDigitsOnly(remainingTime2DigitCount)) {
            remainingTime2DigitCount.toInt()
            val unit = announcementUrl.model.additionalData?.remainingTimeUnit
            if (unit != "mins") {
                unit == "hrs"
            }

            val handler = Handler()
            // AtomicReference lets the timer task change the remaining count from the Timer thread
            // and have it read elsewhere.
            val currentSecond = AtomicReference<Int?>(remainingTime2DigitCount.toInt())

            countdownTimer = Timer()
            pb.max = currentSecond.get()!! - 1

            countdownTask = CountdownTask(currentSecond, this, handler, pb, countdownView)
            countdownTimer!!.schedule(countdownTask, 0L, 1000L)
        }
    }

    /**
     * Reads this society's task pane node for the user once. Any result, including a node that
     * does not exist, refreshes the society's carousels; a cancelled read is only logged. It
     * returns early when either id is blank.
     */
    internal fun listenTaskPaneUsers() {
        val communityId: String = AppHelper.getInstance2().getSocietyId(
            DoorAppController.getAppContext()
        )
        val propertyId: String = AppHelper.getInstance2().getUserId(
            DoorAppController.getAppContext()
        )
        if (communityId.isBlank()) return
        if (propertyId.isBlank()) return

        FirebaseDatabase.getInstance().reference.child(
            "events/TASK_PANE/$communityId/users/$propertyId"
        )
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onCancelled(databaseError: DatabaseError) {
                    AppLogger.error(logTag, "permission Denied")
                }

                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    viewModel.refreshCarouselsForSociety()
                }
            })
    }

    /**
     * Registers a build callback that Epoxy runs on every model build, such as the
     * requestModelBuild in observeDiscoverItems. The grid has 1024 spans, and spanSizeOverride
     * gives each tile 1024 divided by its section's spanCount; spanCount 4 gives 256 spans, so
     * four tiles per row, while headings take all 1024. Sections are added in list order:
     * WEBVIEW_BANNER with a URL, GRID with an optional heading and tiles, and CAROUSEL as a
     * horizontal card row.
     */
    private fun buildEpoxyModels() {
        getBindingNonNull().epoxyList.withModels {
            // A new layout manager is created and set on every build.
            val gridLayoutManager = GridLayoutManager(context, 1024)
            // Returns when the view was destroyed between requesting the build and running it.
            if (binding == null) return@withModels

            getBindingNonNull().epoxyList.layoutManager = gridLayoutManager
            homeGridListItem.forEachIndexed { index, gridItem ->
                if (gridItem.type == "WEBVIEW_BANNER") {
                    if (!gridItem.url.isNullOrEmpty()) {
                        // A banner section without a URL adds nothing.
                        WebViewBannerViewModel_()
                            .id(index)
                            .width(gridItem.width)
                            .height(gridItem.height)
                            .fragmentManager(childFragmentManager)
                            .url(gridItem.url)
                            .onBind { _, _, _ -> }
                            .spanSizeOverride { totalSpanCount, _, _ -> totalSpanCount / gridItem.spanCount }
                            .addTo(this)
                    }
                } else if (gridItem.type == "GRID") {
                    if (!TextUtils.isEmpty(gridItem.heading)) {
                        // Both heading models are built, but addIf adds only the one whose
                        // headingType matches, ignoring case; any other value adds neither.
                        GridHeadingLargeBindingModel_()
                            .id(index)
                            .setModel(gridItem)
                            .setBtnModel(gridItem.optionBtn)
                            .setOnButtonClickListener(emptyTextClickListener)
                            .spanSizeOverride { _, _, _ -> 1024 }
                            .setOnModelBoundListener { _, _, _ -> }
                            .addIf(gridItem.headingType.equals("large", ignoreCase = true), this)
                        GridHeadingSmallBindingModel_()
                            .id(index)
                            .setModel(gridItem)
                            .setBtnModel(gridItem.optionBtn)
                            .setOnButtonClickListener(emptyTextClickListener)
                            .spanSizeOverride { _, _, _ -> 1024 }
                            .setOnModelBoundListener { _, _, _ -> }
                            .addIf(gridItem.headingType.equals("small", ignoreCase = true), this)
                    }
                    // A small heading places its tiles straight into the grid; tiles flagged
                    // ignore are left out, but double-width tiles are always added.
                    if (gridItem.headingType.equals("small", ignoreCase = true)) {
                        gridItem.item.forEachIndexed { itemIndex, item ->
                            if (item.doubleWidthCard) {
                                GridItemDoubleSmallBindingModel_()
                                    .setModel(item)
                                    .id(itemIndex)
                                    .setOnItemClick(this@HomeGridMenuFragment)
                                    .setOnLottieLoad(HomeGridLottieListener(item))
                                    .spanSizeOverride { totalSpanCount, _, _ -> totalSpanCount / gridItem.spanCount }
                                    .addTo(this)
                            } else {
                                val smallModel = GridItemSmallBindingModel_()
                                    .setModel(item)
                                    .id(itemIndex)
                                    .setOnItemClick(this@HomeGridMenuFragment)
                                    .setOnLottieLoad(HomeGridLottieListener2(item))
                                    .spanSizeOverride { totalSpanCount, _, _ -> totalSpanCount / gridItem.spanCount }
                                if (!item.ignore) {
                                    smallModel.addTo(this)
                                }
                            }
                        }
                    } else if (gridItem.headingType.equals("large", ignoreCase = true)) {
                        // A large heading puts its tiles into one horizontal carousel.
                        // hasDoubleWidthCard is set during the mapping, so it is final before
                        // numViewsToShowOnScreen reads it: 4.5 tiles fit on screen when none is
                        // double width, else the value is 0.
                        var hasDoubleWidthCard = false
                        val gridModels: List<DataBindingEpoxyModel> =
                            gridItem.item.mapIndexed { itemIndex, item ->
                                if (item.doubleWidthCard) {
                                    // Double-width tiles send view events only when
                                    // sendEventToServer is set, and they use discoverPosition as
                                    // the position.
                                    val model = GridItemDoubleLargeBindingModel_()
                                        .setModel(item)
                                        .setOnVisibilityStateChangedListener { _, _, visibilityState ->
                                            if (item.sendEventToServer) {
                                                trackCarouselEvent(
                                                    "SERVICES_YOU_NEED", item.eventName,
                                                    discoverPosition, visibilityState, ""
                                                )
                                            }
                                        }
                                        .id(itemIndex)
                                        .setOnItemClick(this@HomeGridMenuFragment)
                                        .setOnLottieLoad(HomeGridLottieListener3(item))
                                        .spanSizeOverride { totalSpanCount, _, _ -> totalSpanCount / gridItem.spanCount }
                                    hasDoubleWidthCard = true
                                    model
                                } else {
                                    GridItemLargeBindingModel_()
                                        .setModel(item)
                                        .id(itemIndex)
                                        .setOnItemClick(this@HomeGridMenuFragment)
                                        .setOnLottieLoad(HomeGridLottieListener4(item))
                                        .spanSizeOverride { totalSpanCount, _, _ -> totalSpanCount / gridItem.spanCount }
                                }
                            }
                        // Every large-heading section uses the same model id,
                        // society_corner_carousel.
                        CarouselModel_()
                            .id("society_corner_carousel")
                            .numViewsToShowOnScreen(if (hasDoubleWidthCard) 0.0f else 4.5f)
                            .padding(Carousel.Padding.dp(0, 0, 0, 0, 0))
                            .models(gridModels)
                            .onBind { _, carousel, _ ->
                                carousel.background = ContextCompat.getDrawable(
                                    DoorAppController.getAppContext(), R.drawable.home_grid_carousel_bg
                                )
                                val layoutParams = carousel.layoutParams
                                layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                                // Wrap-content height lets the carousel size itself to its tiles.
                                carousel.layoutParams = layoutParams!!
                            }
                            .addTo(this)
                        // Clears Epoxy's global default snap helper factory, so carousels created
                        // after this point do not snap.
                        Carousel.setDefaultGlobalSnapHelperFactory(null)
                    }
                }
                // Card widths from the server decide the sizing. If any wrapper has a positive
                // width, the carousel gets a fixed height from CarouselDimens and
                // numViewsToShowOnScreen 0, and each sized card sets its own width in onBind.
                // Otherwise CarouselDimens.getVisibleCardCount decides how many cards fit.
                if (gridItem.type == "CAROUSEL") {
                    val carouselDetails = gridItem.carouselDetails?.filterNotNull() ?: emptyList()
                    val hasCardWidth = carouselDetails.any { wrapper ->
                        wrapper.firstItem?.cardUiData?.width != null &&
                                wrapper.firstItem.cardUiData.width!! > 0
                    }

                    // Wrappers without a first item are dropped before indexing, so cardIndex
                    // counts only the cards kept; it is also their model id and tracking position.
                    val carouselModels: List<EpoxyModel<*>> = carouselDetails
                        .filter { it.firstItem != null }
                        .mapIndexed { cardIndex, wrapper ->
                            when {
                                // The first matching branch wins. A LIST_CARD or MULTI_TAB wrapper
                                // with no totalItems, or a BOOKING or PAYMENT wrapper whose first
                                // item is in its empty state, matches no other type and ends up as
                                // a generic card.
                                wrapper.carouselType.equals("PINLESS_CARD_TEMPLATE", ignoreCase = true) ->
                                    PinlessCardBindingModel_()
                                        .id(cardIndex)
                                        .setModel(wrapper.firstItem)
                                        .setOnVisibilityStateChangedListener { _, _, visibilityState ->
                                            trackCarouselEvent(
                                                "PINLESS_CARD", wrapper.viewEvent, cardIndex,
                                                visibilityState, "" + wrapper.thirdPartyUrl
                                            )
                                        }
                                        .setOnModelBoundListener { model, holder, _ ->
                                            val root = holder.dataBinding.root
                                            val progressBar = root.findViewById<ProgressBar>(R.id.icon_right)
                                            val remainingCountView = root.findViewById<TextView>(R.id.remainingCountText)
                                            val remainingUnitView = root.findViewById<TextView>(R.id.remainingUnitText)
                                            val comingSoonView = root.findViewById<TextView>(R.id.footerLabelText)
                                            // Only a bind made while no countdown is running
                                            // starts a timer, so rebinding the card as it scrolls
                                            // back into view does not start a second one.
                                            if (!isCarouselTimerRunning) {
                                                startCountdown(progressBar!!, model!!, remainingCountView!!)
                                                remainingUnitView!!.text =
                                                    model.model.additionalData?.remainingTimeUnit
                                            }
                                            // Tapping the footer label shows a Coming Soon toast.
                                            comingSoonView!!.setOnClickListener {
                                                AppHelper.getInstance2()
                                                    .showToast("Coming Soon...", comingSoonView.context)
                                            }
                                        }

                                wrapper.carouselType.equals("TAB_CARD_TEMPLATE", ignoreCase = true) ->
                                    MainCardNewEpoxyCardModel_()
                                        .id(cardIndex)
                                        .position(cardIndex)
                                        .viewModel(viewModel)
                                        .onVisibilityStateChanged { _, _, visibilityState ->
                                            trackCarouselEvent(
                                                "GENERIC_CAROUSEL", wrapper.viewEvent, cardIndex,
                                                visibilityState, "" + wrapper.thirdPartyUrl
                                            )
                                        }
                                        .onBind { _, card, _ ->
                                            val layoutParams = card.layoutParams
                                            // A server width in dp is converted to the card's
                                            // pixel width; without one, the layout's own width
                                            // stays.
                                            wrapper.firstItem?.cardUiData?.width?.let { width ->
                                                layoutParams?.width =
                                                    AppHelper.dpToPx(width.toInt()).toInt()
                                            }
                                            card.layoutParams = layoutParams
                                        }
                                        .listener(this@HomeGridMenuFragment)

                                (wrapper.carouselType.equals("LIST_CARD_TEMPLATE", ignoreCase = true) ||
                                        wrapper.carouselType.equals("LIST_CARD_EMPTY_TEMPLATE", ignoreCase = true)) &&
                                        !wrapper.totalItems.isNullOrEmpty() ->
                                    CarouselCardViewModel_()
                                        .id(cardIndex)
                                        .viewModel(viewModel)
                                        .onVisibilityStateChanged { _, _, visibilityState ->
                                            trackCarouselEvent(
                                                "GENERIC_CAROUSEL", wrapper.viewEvent, cardIndex,
                                                visibilityState, "" + wrapper.thirdPartyUrl
                                            )
                                        }
                                        .wrapper(wrapper)
                                        .position(cardIndex)
                                        .onBind { _, cardView, _ ->
                                            val layoutParams = cardView.layoutParams
                                            wrapper.firstItem?.cardUiData?.width?.let { width ->
                                                layoutParams?.width =
                                                    AppHelper.dpToPx(width.toInt()).toInt()
                                            }
                                            cardView.layoutParams = layoutParams
                                        }
                                        .listener(this@HomeGridMenuFragment)

                                wrapper.carouselType.equals("BOOKING_TEMPLATE", ignoreCase = true) &&
                                        !wrapper.firstItem!!.emptyState ->
                                    BookingCardBindingModel_()
                                        .id(cardIndex)
                                        .setModel(wrapper.firstItem)
                                        .setViewModels(listOf(wrapper.firstItem))
                                        .setOnVisibilityStateChangedListener { _, _, visibilityState ->
                                            trackCarouselEvent(
                                                "GENERIC_CAROUSEL", wrapper.viewEvent, cardIndex,
                                                visibilityState, "" + wrapper.thirdPartyUrl
                                            )
                                        }
                                        .setOnItemClick(this@HomeGridMenuFragment)

                                wrapper.carouselType.equals("PAYMENT_TEMPLATE", ignoreCase = true) &&
                                        !wrapper.firstItem!!.emptyState ->
                                    PaymentCardBindingModel_()
                                        .id(cardIndex)
                                        .setModel(wrapper.firstItem)
                                        .setOnVisibilityStateChangedListener { _, _, visibilityState ->
                                            trackCarouselEvent(
                                                "GENERIC_CAROUSEL", wrapper.viewEvent, cardIndex,
                                                visibilityState, "" + wrapper.thirdPartyUrl
                                            )
                                        }
                                        .setOnItemClick(this@HomeGridMenuFragment)

                                wrapper.carouselType.equals("IMAGE_CARD_TEMPLATE", ignoreCase = true) ->
                                    ImageCardBindingModel_()
                                        .id(cardIndex)
                                        .setModel(wrapper.firstItem)
                                        .setVisibilityStateChangedListener { _, _, visibilityState ->
                                            trackCarouselEvent(
                                                "GENERIC_CAROUSEL", wrapper.viewEvent, cardIndex,
                                                visibilityState, "" + wrapper.thirdPartyUrl
                                            )
                                        }
                                        .setOnItemClick(this@HomeGridMenuFragment)

                                wrapper.carouselType.equals("BANNER_TEMPLATE", ignoreCase = true) ->
                                    BannerCardBindingModel_()
                                        .id(cardIndex)
                                        .setModel(wrapper.firstItem)
                                        .setVisibilityStateChangedListener { _, _, visibilityState ->
                                            trackCarouselEvent(
                                                "GENERIC_CAROUSEL", wrapper.viewEvent, cardIndex,
                                                visibilityState, "" + wrapper.thirdPartyUrl
                                            )
                                        }
                                        .setOnItemClick(this@HomeGridMenuFragment)

                                wrapper.carouselType.equals("INVITATION_TEMPLATE", ignoreCase = true) ->
                                    InvitationCardBindingModel_()
                                        .id(cardIndex)
                                        .setModel(wrapper.firstItem)
                                        .setOnVisibilityStateChangedListener { _, _, visibilityState ->
                                            trackCarouselEvent(
                                                "GENERIC_CAROUSEL", wrapper.viewEvent, cardIndex,
                                                visibilityState, "" + wrapper.thirdPartyUrl
                                            )
                                        }
                                        .setOnItemClick(this@HomeGridMenuFragment)

                                wrapper.carouselType.equals("MULTI_TAB_TEMPLATE", ignoreCase = true) &&
                                        !wrapper.totalItems.isNullOrEmpty() ->
                                    MultiTabEpoxyCardModel_()
                                        .id(cardIndex)
                                        .viewModel(viewModel)
                                        .wrapper(wrapper)
                                        .onVisibilityStateChanged { _, _, visibilityState ->
                                            trackCarouselEvent(
                                                "GENERIC_CAROUSEL", wrapper.viewEvent, cardIndex,
                                                visibilityState, "" + wrapper.thirdPartyUrl
                                            )
                                        }

                                wrapper.carouselType.equals("APPROVAL_TEMPLATE", ignoreCase = true) ->
                                    ApprovalCardViewModel_()
                                        .id(cardIndex)
                                        .wrapper(wrapper)
                                        .onVisibilityStateChanged { _, _, visibilityState ->
                                            trackCarouselEvent(
                                                "GENERIC_CAROUSEL", wrapper.viewEvent, cardIndex,
                                                visibilityState, "" + wrapper.thirdPartyUrl
                                            )
                                        }
                                        .onBind { _, approvalView, _ ->
                                            val layoutParams = approvalView.layoutParams
                                            wrapper.firstItem?.cardUiData?.width?.let { width ->
                                                layoutParams?.width =
                                                    AppHelper.dpToPx(width.toInt()).toInt()
                                            }
                                            approvalView.layoutParams = layoutParams
                                        }
                                        .listener(this@HomeGridMenuFragment)

                                else ->
                                    GenericCardBindingModel_()
                                        .id(cardIndex)
                                        .setModel(wrapper.firstItem)
                                        .setOnVisibilityStateChangedListener { _, _, visibilityState ->
                                            trackCarouselEvent(
                                                "GENERIC_CAROUSEL", wrapper.viewEvent, cardIndex,
                                                visibilityState, "" + wrapper.thirdPartyUrl
                                            )
                                        }
                                        .setOnItemClick(this@HomeGridMenuFragment)
                            }
                        }

                    CarouselModel_()
                        .id("Carousel")
                        .models(carouselModels)
                        .numViewsToShowOnScreen(
                            if (hasCardWidth) 0.0f else CarouselDimens.getVisibleCardCount()
                        )
                        .padding(Carousel.Padding.dp(13, 8, 8, 18, 8))
                        .onBind { _, carousel, _ ->
                            carousel.background =
                                ContextCompat.getDrawable(requireContext(), R.drawable.home_carousel_bg)
                            // A reset requested by the view model scrolls back to the first card
                            // on the next bind and then clears the request.
                            if (viewModel.shouldResetCarousel()) {
                                carousel.scrollToPosition(0)
                                viewModel.setResetCarousel(false)
                            }
                            if (hasCardWidth) {
                                val layoutParams = carousel.layoutParams
                                layoutParams?.height =
                                    AppHelper.dpToPx(CarouselDimens.getCardHeight()).toInt()
                                carousel.layoutParams = layoutParams!!
                            }
                            // A horizontal move of more than 20 px logs home_carousel_scroll at
                            // most once per resume, because the shared isResumed flag stays true
                            // until onPause clears it.
                            carousel.setOnScrollChangeListener { _, scrollX, _, oldScrollX, _ ->
                                if (scrollX - oldScrollX > 20.0f || oldScrollX - scrollX > 20.0f) {
                                    if (!HomeGridMenuFragment.isResumed) {
                                        AppLogger.debug(logTag, "HomeCarouselScroll event recorded.")
                                        HomeGridMenuFragment.isResumed = true
                                        AppHelper.getInstance2().logEvent("home_carousel_scroll")
                                    }
                                }
                            }
                            // The visibility tracker produces the card visibility callbacks that
                            // call trackCarouselEvent.
                            EpoxyVisibilityTracker().attach(carousel)
                        }
                        .addTo(this)
                }
            }
        }
    }

    /**
     * True only when the stored verified flag is set and the user is approved; unlike the tap
     * handlers, it shows no dialog.
     */
    private fun isUserVerified(): Boolean {
        if (!(PrefsManager.getInstance().readPreferenceData(
                activity,
                "userVerifiedPref", false
            ))
        ) return false
        if (!AppHelper.isUserApproved()) return false
        return true
    }

    /**
     * Each call cancels the loop an earlier call started and starts a new one in lifecycleScope.
     * The loop waits 2000 ms, then checks every 2600 ms. It only acts while the discover row is on
     * screen and the fragment is not hidden.
     */
    internal fun startDiscoverAutoScroll(context: Context, speed: Float, adapter: DiscoverAdapter) {
        // Counts loop ticks; the flag passed to setupInfiniteScroll is true for the first
        // items.size ticks. With 5 items, ticks 0 through 4 pass true and later ticks pass false,
        // until discoverReady resets the count.
        var scrollCount = 0
        discoverScrollJob?.cancel()
        // Runs on the fragment's lifecycleScope on the main dispatcher, so the loop ends when the
        // fragment is destroyed or this job is cancelled.
        discoverScrollJob = lifecycleScope.launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            delay(2000L)
            while (isActive) {
                delay(2600L)
                if (isCarouselVisible.get() && !isHidden) {
                    // Advancing needs no touch in progress and the enable_auto_scroll_discover
                    // flag, which defaults to off; otherwise any scroll in progress is stopped.
                    if (!discoverTouched &&
                        AppHelper.isFeatureEnabled("enable_auto_scroll_discover", false)
                    ) {
                        with(InfiniteScrollHelper) { getBindingNonNull().discoverRecycler.setupInfiniteScroll(
                            context,
                            speed,
                            adapter,
                            scrollCount < adapter.items.size
                        ) }
                    } else {
                        getBindingNonNull().discoverRecycler.stopScroll()
                    }
                    scrollCount++
                    if (discoverReady) {
                        discoverReady = false
                        scrollCount = 0
                    }
                }
            }
        }
    }

    /**
     * Throws a NullPointerException before onCreateView or after onDestroyView; callers that can
     * run outside that window check binding first.
     */
    internal fun getBindingNonNull(): HomeScreenBinding {
        return (binding)!!
    }

    /**
     * Must run in onCreate, because result launchers have to be registered before the fragment is
     * started. A RESULT_OK from the hybrid deeplink activity switches the host's bottom navigation
     * to the forum tab. The menu id is looked up by name through reflection on R.id; a missing
     * field or a host that is not HomeActivity is logged.
     */
    private fun registerActivityLauncher() {
        activityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                AppLogger.info(
                    logTag,
                    "Hybrid Fragment called.."
                )
                try {
                    val forumId: Int =
                        R.id::class.java.getField("action_item2").getInt(null)
                    (activity as HomeActivity).selectedTabTag = "FORUM"
                    (activity as HomeActivity).bottomNavigationView.selectedItemId = forumId
                } catch (e: Exception) {
                    AppLogger.logException(e)
                }
            }
        }
    }

    /**
     * Does nothing when the host is not HomeActivity.
     */
    private fun showToolbar(show: Boolean) {
        if (activity is HomeActivity) {
            (activity as HomeActivity).setToolbarVisible(show)
        }
    }

    /**
     * Each new non-empty list from gridLiveData replaces the grid sections, recomputes
     * carouselItems as initViewModels does, and requests a model rebuild. An empty list is stored
     * in discoverItems but leaves the current grid on screen.
     */
    private fun observeDiscoverItems() {
        viewModel.gridLiveData.observe(
            viewLifecycleOwner,
            FunctionObserverAdapter { items: List<HomeScreenGridItemV2>? ->
                if (discoverItems !== items) {
                    discoverItems = items!!.toList()
                    if (items.isNotEmpty()) {
                        homeGridListItem = items
                        for (a in items) {
                            if (a.type == "CAROUSEL") {
                                carouselItems = a.item
                            }
                        }
                        getBindingNonNull().epoxyList.requestModelBuild()
                    }
                }
            })
    }

    /**
     * Gates a carousel card tap. Unverified users see the verification dialog, unapproved users
     * the approval-pending message, and restricted features show their own notice; each of these
     * stops here. Otherwise the card is resolved into an Android target and a web target. The
     * first usable target runs, in this order: activity with bundle, activity alone, web link,
     * then named dialog.
     */
    internal fun handleCarouselItemClick(
        context: Context?, domainModel: CarouselItemDomainModel,
        position: String?
    ) {
        if (!PrefsManager.getInstance().readPreferenceData(context, "userVerifiedPref", false)) {
            AppHelper.getInstance2().showVerificationDialog(context)
            return
        }
        if (!AppHelper.isUserApproved()) {
            if (::handleGridClick.isInitialized) {
                handleGridClick.showApprovalPending()
            }
            return
        }
        val hostActivity = activity
        if (hostActivity != null) {
            val featureName = domainModel.featureName
            if (featureName != null && RestrictedFeatureHelper.showIfRestricted(featureName, hostActivity)) {
                return
            }
        }
        val dialogIdentifier: String? = domainModel.additionalData?.dialogToShow

        val activityInfo = CarouselHelper().resolveAndroidClick(position, domainModel)
        val tracking = activityInfo.first
        val sendingEvent = activityInfo.second
        val bundle = activityInfo.third
        val webInfo = CarouselHelper().resolveHybridClick(position, domainModel)
        val displayType = webInfo.first
        val webEvent = webInfo.second

        // launchFeature receives the bundle's toString. A null bundle gives an empty string, which
        // sends the tap to the activity-by-name branch instead.
        val bundleJson = bundle?.toString() ?: ""

        if (tracking != null && !tracking.isBlank() && bundleJson.length > 0) {
            if (context != null) {
                CarouselHelper().launchFeature(
                    context, tracking, bundleJson, "", "", ""
                )
            }

            sendingEvent?.takeIf { it.length > 0 }?.let {
                AppHelper.getInstance2().logEvent(it)
            }
        } else if (tracking != null && !tracking.isBlank()) {
            if (context != null) {
                CarouselHelper().startActivityByName(
                    tracking, context
                )
            }

            sendingEvent?.takeIf { it.length > 0 }?.let {
                AppHelper.getInstance2().logEvent(it)
            }
        } else if (displayType != null && !displayType.isBlank()) {
            val activity = activity
            if (activity != null) {
                // Plain links open in the browser. A link that contains openInHybrid=true, or ends
                // in pdf, jpeg, jpg or png, opens in the hybrid activity through activityLauncher.
                // The launcher's RESULT_OK handler may then switch to the forum tab.
                if (!displayType.contains("openInHybrid=true") &&
                    !displayType.endsWith("pdf") &&
                    !displayType.endsWith("jpeg") &&
                    !displayType.endsWith("jpg") &&
                    !displayType.endsWith("png")
                ) {
                    AppHelper.openBrowser(
                        displayType, activity
                    )
                } else {
                    val intent = Intent(
                        activity, HybridDeeplinkActivity::class.java
                    )
                    intent.putExtra("url", displayType)
                    activityLauncher?.launch(intent)
                }
            }

            webEvent?.takeIf { it.length > 0 }?.let {
                AppHelper.getInstance2().logEvent(it)
            }
        } else if (dialogIdentifier != null && !dialogIdentifier.isBlank()) {
            CarouselHelper().showDialogByName(
                dialogIdentifier, requireFragmentManager()
            )
        }
        // The server event uses sendingEvent if it has one, else webEvent. It is sent even when
        // none of the launch branches above ran.
        if (!sendingEvent.isNullOrEmpty()) {
            AppHelper.getInstance2().sendEvent(
                "GENERIC_CAROUSEL", "", position, sendingEvent,
                "", HashMap<String, String>()
            )
        } else if (!webEvent.isNullOrEmpty()) {
            AppHelper.getInstance2().sendEvent(
                "GENERIC_CAROUSEL", "", position, webEvent,
                "", HashMap<String, String>()
            )
        }
    }

    /**
     * Builds the web fragment from the stored home_hybrid_url preference, or a built-in default
     * address. It runs in onCreate so the lateinit field is set before showHybridBottomView and
     * the scroll and grid events use it.
     */
    private fun initHybridFragment() {
        val hybridUrl: String = PrefsManager.getInstance().readPreferenceString(
            activity, "home_hybrid_url",
            "https://explore.homeapp.example/explore-page?openInHybrid=true&initialLoader=false&fromHomePage=true&showNativeError=false"
        )
        val hybridFragment = HybridWebFragment.getInstance(hybridUrl)
        hybridWebFragment = hybridFragment
    }

    private fun observeLiveData() {
        // Each touch state restarts the auto-scroll loop at speed 170 once the adapter exists;
        // startDiscoverAutoScroll cancels the loop that was running.
        parentViewModel.discoverTouchEvents.observe(
            viewLifecycleOwner,
            FunctionObserverAdapter { isTouched: Boolean? ->
                discoverTouched = isTouched!!

                if (::discoverAdapter.isInitialized) {
                    startDiscoverAutoScroll(
                        requireContext(), 170f, discoverAdapter
                    )
                }
            })

        // The request is consumed by writing false back, so the stored true is not replayed when a
        // new observer attaches after view recreation.
        parentViewModel.scrollToTopEvent.observe(
            viewLifecycleOwner,
            FunctionObserverAdapter { shouldScrollToTop: Boolean? ->
                if (shouldScrollToTop!!) {
                    getBindingNonNull().mainScrollView.scrollTo(0, 0)
                    parentViewModel.scrollToTopEvent.value = false
                }
            })

        // SUCCESS with a non-empty list shows the board. SUCCESS without notices hides both hosts,
        // ERROR hides only the top host, and other states such as loading change nothing.
        viewModel.noticeBoardLiveData.observe(
            viewLifecycleOwner,
            FunctionObserverAdapter { resource: Resource<NoticeBoardList> ->
                when (resource.status) {
                    ResourceStatus.SUCCESS -> {
                        val response = resource.data

                        if (response != null && !response.noticeBoardList1.isNullOrEmpty()) {
                            setupNoticeViews(response)
                        } else {
                            getBindingNonNull().composeBottom.visibility = View.GONE
                            getBindingNonNull().composeTop.visibility = View.GONE
                        }
                    }

                    ResourceStatus.ERROR -> {
                        getBindingNonNull().composeTop.visibility = View.GONE
                    }

                    else -> {}
                }
            })
    }

    /**
     * Scroll hooks are attached unless the enableScrollEvent preference, which defaults to true,
     * turns them off.
     */
    private fun attachScrollListenerIfEnabled() {
        val enableScrollEvent = PrefsManager.getInstance().readPreferenceData(
            activity, "enableScrollEvent", true
        )
        if (enableScrollEvent) {
            attachScrollListeners()
        }
    }

    /**
     * Composable content for both notice hosts. It renders nothing when the list or its notices
     * are null, and otherwise hands them to NoticeBoardContent along with this fragment and the
     * current context.
     */
    @Composable
    fun renderNoticeBoard(list: NoticeBoardList?) {
        val context = LocalContext.current
        if (list != null) {
            val notices = list.noticeBoardList1
            if (notices != null) {
                AnimatedVisibility(visible = true) {
                    NoticeBoardContent(notices, list, this@HomeGridMenuFragment, context).invoke(this)
                }
            }
        }
    }

    /**
     * Opens a card's target. If fragmentClassName contains http, which also covers https, it opens
     * a hybrid page. Otherwise a non-empty fragmentClassName, then activityName, is loaded as a
     * class and started as an activity, with each arg that has both a key and a value added as an
     * extra. Only ClassNotFoundException is caught; when nothing is usable an error toast is
     * shown.
     */
    override fun onCardAction(
        args: Array<IntentModel>?,
        activityName: String?, fragmentClassName: String?
    ) {
        if ((null != fragmentClassName && fragmentClassName.contains("http")) ||
            (null != fragmentClassName && fragmentClassName.contains("https"))
        ) {
            HybridGenericActivity.launch(
                requireActivity(), fragmentClassName
            )
        } else if (fragmentClassName != null && fragmentClassName.length != 0) {
            try {
                val className = Class.forName(fragmentClassName)
                val intent = Intent(requireContext(), className)
                if (args != null) {
                    for (arg in args) {
                        if (arg != null && arg.key != null && arg.value != null) {
                            intent.putExtra(arg.key, arg.value)
                        }
                    }
                }
                startActivity(intent)
            } catch (e: ClassNotFoundException) {
                AppLogger.logException(e)
            }
        } else if (activityName != null && activityName.length != 0) {
            try {
                val className = Class.forName(activityName)
                val intent = Intent(requireContext(), className)
                if (args != null) {
                    for (arg in args) {
                        if (arg != null && arg.key != null && arg.value != null) {
                            intent.putExtra(arg.key, arg.value)
                        }
                    }
                }

                startActivity(intent)
            } catch (e: ClassNotFoundException) {
                AppLogger.logException(e)
            }
        } else {
            AppHelper.getInstance2().showErrorToast(
                "Something went wrong",
                DoorAppController.getAppContext()
            )
        }
    }

    override fun onRetry() {
        // The carousel's header was tapped in its error state: its cards are fetched again.
        viewModel.refreshCarouselsForSociety()
    }

    /**
     * Removes decorations from index 0 until none remain; always taking the front one avoids
     * skipping entries as indices shift.
     */
    fun <T : RecyclerView> T.clearItemDecorations() {
        while (itemDecorationCount > 0) {
            removeItemDecorationAt(0)
        }
    }

    /**
     * Smoothly scrolls the main view back to the top, and does nothing when no view exists.
     */
    fun scrollToTop() {
        try {
            if (null != binding) {
                getBindingNonNull().mainScrollView.smoothScrollTo(0, 0)
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
    }

    /**
     * Turns the top card into a raised, rounded white card (10 dp top margin, 25 dp corners, 8 dp
     * elevation) and shows the title and secondary button. Nested scrolling of the main view stays
     * off until a slide up turns it back on. Touches on the card, button, title and scroll view
     * all feed one gesture detector that expands or collapses the festive section. Any exception
     * falls back to the flat layout.
     */
    fun applyFestiveLayout() {
        try {
            val layoutParams: ViewGroup.MarginLayoutParams =
                getBindingNonNull().cardView.layoutParams as ViewGroup.MarginLayoutParams

            val margin: Int = AppHelper.dpToPx(10).toInt()
            val cardRadius: Float = AppHelper.dpToPx(25)
            val elevation: Float = AppHelper.dpToPx(8)
            val listMargin: Int = AppHelper.dpToPx(10).toInt()
            layoutParams.topMargin = margin
            getBindingNonNull().cardView.layoutParams = layoutParams
            val requireContext: Context? = context
            if (requireContext != null) {
                getBindingNonNull().cardView.setCardBackgroundColor(
                    ContextCompat.getColor(requireContext, R.color.white)
                )
            }
            getBindingNonNull().cardView.radius = cardRadius
            getBindingNonNull().cardView.elevation = elevation

            getBindingNonNull().mainScrollView.isNestedScrollingEnabled = false

            getBindingNonNull().titleText.visibility = View.VISIBLE
            getBindingNonNull().secondaryButton.visibility = View.VISIBLE

            val listLayoutParams: ViewGroup.MarginLayoutParams =
                getBindingNonNull().epoxyList.layoutParams as ViewGroup.MarginLayoutParams
            listLayoutParams.topMargin = listMargin
            getBindingNonNull().epoxyList.layoutParams = listLayoutParams

            val editorDetector = GestureDetector(
                context, object : GestureDetector.SimpleOnGestureListener() {
                    // A fling clears isExpanded, so the next scroll gesture can toggle the section
                    // again.
                    override fun onFling(
                        e1: MotionEvent?, e2: MotionEvent, velocityX: Float,
                        velocityY: Float
                    ): Boolean {
                        isExpanded = false
                        return true
                    }

                    // distanceY is the previous touch y minus the current one, so a positive value
                    // means the finger moved up. It acts only while isExpanded is false. Moving up
                    // in the festive default state shows the bars, turns nested scrolling on and
                    // hides the festive section. Moving down outside the default state, if the
                    // view model allows a collapse, hides the bars and shows the section. Each
                    // logs a section event.
                    override fun onScroll(
                        e1: MotionEvent?, e2: MotionEvent, distanceX: Float,
                        distanceY: Float
                    ): Boolean {
                        if (activity is HomeActivity) {
                            val currentDistanceY: Float = distanceY

                            val homeActivity = activity as HomeActivity
                            val isDefault: Boolean = homeActivity.isFestiveDefault()

                            if (!isExpanded) {
                                if (currentDistanceY > 0 && isDefault) {
                                    viewModel.updateVisibilityToggle(true)

                                    homeActivity.setToolbarHidden(false)
                                    homeActivity.setBottomBarHidden(false)

                                    getBindingNonNull().mainScrollView.isNestedScrollingEnabled = true

                                    isExpanded = true

                                    viewModel.setShowFestive(false)

                                    AppHelper.getInstance2().sendSectionEvent(
                                        "APP_HOME_PAGE_TOP_SLIDER_SECTION",
                                        "hm_festive_offer_section_slide_up"
                                    )
                                } else if (currentDistanceY < 0 && !isDefault) {
                                    if (viewModel.canCollapseFestive()) {
                                        viewModel.updateVisibilityToggle(false)

                                        homeActivity.setToolbarHidden(true)
                                        homeActivity.setBottomBarHidden(true)

                                        getBindingNonNull().mainScrollView.isNestedScrollingEnabled = false

                                        isExpanded = true
                                        viewModel.setShowFestive(true)
                                        AppHelper.getInstance2().sendSectionEvent(
                                            "APP_HOME_PAGE_TOP_SLIDER_SECTION",
                                            "hm_festive_offer_section_slide_down"
                                        )
                                    }
                                }
                            }
                        }

                        return true
                    }
                })
            // The card and the secondary button take every touch, and feed the detector only in
            // the festive default state.
            getBindingNonNull().cardView.setOnTouchListener { _, event ->
                if (viewModel.isFestiveDefault()) {
                    editorDetector.onTouchEvent(event)
                }
                true
            }
            getBindingNonNull().secondaryButton.setOnTouchListener { _, event ->
                if (viewModel.isFestiveDefault()) {
                    editorDetector.onTouchEvent(event)
                }
                true
            }
            // The scroll view takes touches only when both the view model and the host report the
            // festive default state, and it clears isExpanded after each event. Otherwise it
            // returns false, so normal scrolling runs.
            getBindingNonNull().mainScrollView.setOnTouchListener { _, event ->
                val isDefault = (activity as HomeActivity).isFestiveDefault()
                if (viewModel.isFestiveDefault() && isDefault) {
                    editorDetector.onTouchEvent(event)
                    isExpanded = false
                    true
                } else {
                    false
                }
            }
            // The title feeds the detector but returns false, so the touch still reaches other
            // handlers.
            getBindingNonNull().titleText.setOnTouchListener { _, event ->
                if (viewModel.isFestiveDefault()) {
                    editorDetector.onTouchEvent(event)
                }
                false
            }
        } catch (e: Exception) {
            applyDefaultLayoutFallback()
            AppLogger.logException(e)
        }
    }

    /**
     * Flat layout: no margin, corners or elevation, a flat background color, and the title and
     * secondary button hidden. It is used when festive mode is off and whenever applyFestiveLayout
     * fails.
     */
    fun applyDefaultLayoutFallback() {
        try {
            val layoutParams: ViewGroup.MarginLayoutParams =
                getBindingNonNull().cardView.layoutParams as ViewGroup.MarginLayoutParams

            layoutParams.topMargin = AppHelper.dpToPx(0).toInt()
            getBindingNonNull().cardView.layoutParams = layoutParams
            getBindingNonNull().cardView.radius = 0.0f
            getBindingNonNull().cardView.elevation = 0.0f
            val requireContext: Context? = context
            if (requireContext != null) {
                val color: Int = ContextCompat.getColor(
                    requireContext,
                    R.color.home_card_flat_background
                )
                getBindingNonNull().cardView.setCardBackgroundColor(color)
            }

            getBindingNonNull().titleText.visibility = View.GONE
            getBindingNonNull().secondaryButton.visibility = View.GONE
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
    }

    /**
     * Clears the flag that refreshDiscoverVisibility also resets when discover cards are off.
     */
    fun resetNudgeShown() {
        nudgeShown = false
    }

    /**
     * Handles a tile tap. Analytics run first, even for empty blocks: the tile's eventName is
     * preferred, else the tracking name, prefixed through sendFirebaseEvent. The expand and
     * collapse tiles, more_item and less_item, skip the verification, approval and restriction
     * gates that every other tap must pass.
     */
    override fun onGridItemClick(
        view: View,
        gridModel: HomeGridItem
    ) {
        // action2 is used when present; action is the fallback when action2 is null or empty.
        var trackingName: String? = gridModel.action2

        if (TextUtils.isEmpty(trackingName)) {
            trackingName = gridModel.action
        }
        if (!TextUtils.isEmpty(gridModel.eventName)) {
            sendFirebaseEvent(gridModel.eventName)
        } else if (!TextUtils.isEmpty(
                trackingName
            )
        ) {
            sendFirebaseEvent(trackingName)
        }

        val prepareEvent: Boolean = gridModel.sendEventToServer
        if (prepareEvent) {
            // Tiles with sendEventToServer run EntityClickTrackingCoroutine on the IO dispatcher,
            // off the main thread.
            lifecycleScope.launch(Dispatchers.IO) {
                EntityClickTrackingCoroutine(gridModel)
            }
        }

        // Empty partial grid items are inserted on purpose and do nothing
        if (gridModel.isEmptyBlock) return

        // open_jacket tiles with promotional data log its ga value, hand the promotion to
        // ParentViewModel and stop, before any verification gate.
        if (null != trackingName && trackingName.equals("open_jacket", ignoreCase = true) &&
            gridModel.promotionalData != null
        ) {
            AppHelper.getInstance2().logEvent(
                gridModel.promotionalData!!.ga
            )

            if (parentViewModel != null) {
                parentViewModel.launchPromotion(gridModel.promotionalData)
            } else {
                try {
                    val activity = requireActivity()
                    parentViewModel = ViewModelProvider(activity).get(ParentViewModel::class.java)
                    parentViewModel.launchPromotion(gridModel.promotionalData)
                } catch (e: Exception) {
                    AppLogger.logException(e)
                }
            }
            return
        }

        if (trackingName != "more_item" && trackingName != "less_item") {
            if (!PrefsManager.getInstance().readPreferenceData(
                    view.context,
                    "userVerifiedPref", false
                )
            ) {
                AppHelper.getInstance2().showVerificationDialog(view.context)
                return
            } else if (!AppHelper.isUserApproved()) {
                if (::handleGridClick.isInitialized) {
                    handleGridClick.showApprovalPending()
                }
                return
            } else {
                val activity = activity
                if (activity != null && RestrictedFeatureHelper.showIfRestricted(
                        gridModel.featureType, activity
                    )
                ) {
                    return
                }
            }
        }

        // Targets are tried in order: activity with featureName through launchFeature, activity by
        // name, web URL in the hybrid activity, then named dialog. Child tiles and tracking-name
        // actions are considered only when none of these is set.
        if (!TextUtils.isEmpty(gridModel.activityToLaunch) &&
            !TextUtils.isEmpty(gridModel.featureName)
        ) {
            val context = context
            if (context != null) {
                CarouselHelper().launchFeature(
                    context, gridModel.activityToLaunch,
                    gridModel.bundleJson, gridModel.fragmentToStart, gridModel.fragmentCount,
                    gridModel.featureName
                )
            }
        } else if (!TextUtils.isEmpty(gridModel.activityToLaunch)) {
            val context = context
            if (context != null) {
                CarouselHelper().startActivityByName(
                    gridModel.activityToLaunch, context
                )
            }
        } else if (!TextUtils.isEmpty(gridModel.webUrl)) {
            val url = gridModel.webUrl
            if (url != null) {
                val activity = activity
                if (activity != null) {
                    HybridDeeplinkActivity.launch(activity, url)
                }
            }
        } else if (!TextUtils.isEmpty(gridModel.dialogToShow)) {
            CarouselHelper().showDialogByName(
                gridModel.dialogToShow,
                requireFragmentManager()
            )
        } else {
            // A tile with child tiles gives them to the view model and opens the home dialog,
            // first closing the host's picture-in-picture card if it is shown. The dialog opens
            // only once handleGridClick is set, but the method returns either way.
            if (gridModel.screen_details.childGridItem != null) {
                val childCount = gridModel.screen_details.childGridItem?.size
                if (childCount!! > 0) {
                    viewModel.homeGridItems = gridModel.screen_details.childGridItem!!
                    if (::handleGridClick.isInitialized) {
                        if ((requireActivity() is HomeActivity) && (activity as HomeActivity).isPipVisible) {
                            (activity as HomeActivity).closeCardView()
                        }
                        CarouselHelper().showHomeDialog(
                            gridModel.title,
                            activity as BaseMediaActivity, handleGridClick
                        )
                    }
                    return
                }
            }
            // more_item only notifies the web page. less_item also records the collapse and clears
            // the expanded state in the view model. open_dialog opens the home dialog with
            // whatever homeGridItems the view model already holds.
            if (trackingName != null) when (trackingName) {
                "more_item" -> {
                    dispatchGridExpanded(true)
                }

                "less_item" -> {
                    dispatchGridExpanded(false)
                    viewModel.setCollapseClicked(true)
                    viewModel.setGridExpanded(false)
                }

                "open_dialog" -> if (::handleGridClick.isInitialized) {
                    if ((requireActivity() is HomeActivity) && (activity as HomeActivity).isPipVisible) {
                        (activity as HomeActivity).closeCardView()
                    }
                    CarouselHelper().showHomeDialog(
                        gridModel.title, activity as BaseMediaActivity,
                        handleGridClick
                    )
                }

                else -> {}
            }
        }
    }

    /**
     * Passes the tapped view's context to the same gated handler used for selections routed
     * through the view model.
     */
    override fun onCarouselItemClick(
        textView: View,
        image: CarouselItemDomainModel,
        urlString: String?
    ) {
        handleCarouselItemClick(
            textView.context, image, urlString
        )
    }

    /**
     * Runs in onViewCreated once the binding exists. A failure while building grid models or the
     * discover block is logged, so the rest of onViewCreated still runs.
     */
    fun setupViews() {
        getBindingNonNull().epoxyList.itemAnimator = null
        try {
            buildEpoxyModels()
            refreshDiscoverVisibility()
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
    }

    /**
     * When loading finishes, the bottom shimmer is hidden, stopped and emptied. The host's
     * onHomePageLoaded is then called only if the host is resumed and not finishing. A false
     * argument changes nothing.
     */
    override fun onHybridPageLoaded(hasFinished: Boolean) {
        if (hasFinished) {
            getBindingNonNull().shimmerBottom.visibility = View.GONE
            getBindingNonNull().shimmerBottom.stopShimmer()
            getBindingNonNull().shimmerBottom.removeAllViewsInLayout()
        }

        if (hasFinished && activity != null) {
            val hostActivity: Activity? = activity
            if (hostActivity != null && !hostActivity.isFinishing && activity is BaseMediaActivity) {
                if ((activity as BaseMediaActivity).isActivityResumed) {
                    (activity as HomeActivity).onHomePageLoaded()
                }
            }
        }
    }

    /**
     * The log tag doubles as the name this fragment reports.
     */
    override fun getFragmentName(): String {
        return logTag
    }

    /**
     * Reloads the home data through the view model.
     */
    override fun onRefresh() {
        viewModel.refreshHomeData()
    }

    /**
     * The result launcher is registered first, then the nudge sheet and web fragment are created,
     * then the view models; onViewCreated and later callbacks rely on all of them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerActivityLauncher()
        nudgeBottomSheet = ForumNudgeBottomSheet.Companion.getInstance("")
        initHybridFragment()
        initViewModels()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; the fragment manager attaches the returned
        // root.
        this.binding = HomeScreenBinding.inflate(inflater, container, false)
        return getBindingNonNull().root
    }

    /**
     * Unregisters from EventBus, which onViewCreated registered. It removes the Firebase listener
     * only when both query and listener are set, and clears the binding so later callbacks find it
     * null.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        val query = dataQuery
        if (query != null) {
            val listener = dataListener
            if (listener != null) {
                query.removeEventListener(listener)
            }
        }

        binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        DynamicWebFragment.Companion.clear()
        super.onDetach()
    }

    /**
     * The toolbar follows this fragment's visibility; the auto-scroll loop also checks isHidden on
     * its own.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        showToolbar(!hidden)
    }

    /**
     * Delivered on the main thread; only events whose key is GENERAL, in any case, refresh home
     * data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(myEvent: MyEvent?) {
        if (myEvent != null && myEvent.key != null && myEvent.key.equals(
                "GENERAL", ignoreCase = true
            )
        ) {
            viewModel.refreshHomeData()
        }
    }

    /**
     * Clears the shared isResumed flag so the next carousel scroll is logged again, and dismisses
     * the forum nudge sheet if it is showing.
     */
    override fun onPause() {
        super.onPause()
        HomeGridMenuFragment.isResumed = false
        if (nudgeBottomSheet.isAdded) nudgeBottomSheet.dismiss()
    }

    /**
     * Turns auto-scroll back on and resets the forum event flag, so reaching the page bottom can
     * log that event once per resume.
     */
    override fun onResume() {
        super.onResume()
        if (::isCarouselVisible.isInitialized) {
            isCarouselVisible.set(true)
        }

        SessionManager.setForumEventSent(false)
        viewModel.onScreenResumed()
    }

    /**
     * Loads grid data on every start; skipped when initViewModels failed to set the view model.
     */
    override fun onStart() {
        super.onStart()
        if (::viewModel.isInitialized) {
            viewModel.loadGridData()
        }
    }

    /**
     * Pauses auto-scroll without cancelling its loop, which keeps ticking until it sees the flag
     * set again.
     */
    override fun onStop() {
        super.onStop()
        if (::isCarouselVisible.isInitialized) {
            isCarouselVisible.set(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // EventBus refuses to register the same subscriber twice, so the check guards
        // re-registration when the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        setupViews()
        observeDiscoverItems()
        observeLiveData()

        // Each true value adds the web fragment (a no-op once added) and, if enabled, attaches the
        // scroll hooks; false does nothing.
        viewModel.showHybridView.observe(viewLifecycleOwner) { visible ->
            if (visible!!) {
                showHybridBottomView()
                attachScrollListenerIfEnabled()
            }
        }

        observeCarouselClicks()

        // The flag is read here, so applyFestiveLayout runs only when it is on and the view model
        // reports the festive default state.
        this.isFestiveEnabled = AppHelper.isFeatureEnabled(
            "ENABLE_FESTIVE_CHANGES", false
        )

        if (::viewModel.isInitialized &&
            viewModel.isFestiveDefault() && isFestiveEnabled
        ) {
            applyFestiveLayout()
        } else {
            applyDefaultLayoutFallback()
        }
    }

    /**
     * Prefixes the name and lowercases it with the root locale: Visitors becomes pagenew_visitors,
     * and a null name gives pagenew_null.
     */
    fun sendFirebaseEvent(eventName: String?) {
        val event_name = "pagenew_" + eventName?.lowercase(Locale.ROOT)

        AppHelper.getInstance2().logEvent(event_name)
    }

    /**
     * Shared by every instance of this fragment; it stays true after the first logged carousel
     * scroll until onPause sets it back to false.
     */
    companion object {
        var isResumed: Boolean = false
    }
}
