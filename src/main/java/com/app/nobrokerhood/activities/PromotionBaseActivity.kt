/*
 * Hosts a subclass's screen inside a shared banner layout and overlays server-driven promotions on
 * top of it. onCreate places the subclass content, attaches LiveData observers on ParentViewModel,
 * then reports the activity name. The observers route each PromotionData by jtype: DIALOG shows a
 * dialog fragment, PIP shows a draggable card playing an image, a Lottie file or a video on a
 * lazily built ExoPlayer, and BOTTOM_NUDGE shows a bottom sheet, a dialog or a BridgeWebView. The
 * three visibility flags are shared state that is passed to computeBannerVisibility after every
 * change. promotionData holds the first item of the latest response and feeds closeCardView and
 * onLoad.
 */
package com.app.nobrokerhood.activities

import android.animation.Animator
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.cardview.widget.CardView
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.app.nobrokerhood.R
import com.app.nobrokerhood.fragments.ForumNudgeBottomSheet
import com.app.nobrokerhood.fragments.GenericAdvertisementDialogFragment
import com.app.nobrokerhood.models.MyFlatModel
import com.app.nobrokerhood.newnobrokerhood.parent.ParentViewModel
import com.app.nobrokerhood.newnobrokerhood.promotions.data.PromotionData
import com.app.nobrokerhood.newnobrokerhood.promotions.data.PromotionUpdateRequest
import com.app.nobrokerhood.newnobrokerhood.promotions.data.PromotionsResponse

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import app.approval.composables.HomeGridDialog

import app.welrero.ui.WelreRoBottomSheet
import app.welrero.ui.WelreRoDialog

import banner.BannerSection

import app.util.ApiUrls
import util.AppHelper
import util.AppLogger
import app.util.BridgeWebView

import common.Resource
import common.ResourceStatus

import java.util.ArrayList

abstract class PromotionBaseActivity : BaseInjectableActivity(), BridgeWebView.LoadListener {

    /**
     * Read only once, in onCreate. A subclass must change it before super.onCreate runs for the
     * new value to reach updateWatchNudgeStatus.
     */
    protected var callPromotionNudges:Boolean =true
    /**
     * The card views are bound only in showMultimediaCard. Code outside that path checks
     * ::multimediaCardView.isInitialized before touching any of them.
     */
    private lateinit var multimediaCardView: CardView
    private lateinit var cardImageView: ImageView
    /**
     * A new instance is created for each BOTTOM_NUDGE whose mtype is neither GENERIC nor IMAGE.
     * showDynamicBottomNudge later passes the current value to the sheet as hoodWebView, which may
     * be null.
     */
    var webView: BridgeWebView? = null
    private lateinit var cardVideoView: PlayerView
    private lateinit var cardLottieAnimationView: LottieAnimationView
    private lateinit var cardCloseImageView: ImageView
    private lateinit var cardMuteButton: ImageView
    private lateinit var cardReplayImageView: ImageView
    private lateinit var overlayView: View
    /**
     * Set true only once a card's media has loaded or is ready to play. onBackPressed and
     * closeCardView use it to decide whether a card is open.
     */
    var isPipVisible = false
    var isBottomNudgeVisible = false
        private set
    /**
     * Makes onLoad call launchPromotion at most once per activity instance, however many page
     * loads the web view reports.
     */
    private var called=false
    /**
     * Set true in showAlertDialog and cleared only in onStop.
     */
    var isAlertDialogVisible = false
        private set
    /**
     * Assigned only by showAdvertisement. Promotions that arrive through selectedDialogPromotion
     * or activeBannerLiveData leave it unchanged, so closeCardView and onLoad may see a different
     * item than the one on screen.
     */
    private var promotionData: PromotionData? = null
    /**
     * Replaced by each showDynamicBottomNudge call. onDestroy checks isInitialized before touching
     * it.
     */
    private lateinit var forumNudgeBottomSheet: ForumNudgeBottomSheet

    private val parentViewModel: ParentViewModel by viewModels()

    /**
     * A null result selects the Compose path in onCreate. A non-null id is inflated only when
     * getLayoutResourceRoot returns null.
     */
    protected abstract fun getLayoutResourceId(): Int?

    private var isCardClickedAction: Boolean = false


    /**
     * Consulted only when getLayoutResourceId is non-null. It is called twice in onCreate, once
     * for the test and once for addView, so the view added is the one returned by the second call.
     */
    open fun getLayoutResourceRoot(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The shared layout is set first so that banner_compose, promotion_banner_item_content and
        // the card stub exist before subclass content goes in.
        setContentView(R.layout.old_promotion_banner)
        // The Compose path goes edge to edge with a white navigation bar and dark status-bar
        // icons, then renders GetComposeRootView.
        if (getLayoutResourceId() == null) {
            val composeView = findViewById<ComposeView>(R.id.banner_compose)!!
            enableEdgeToEdge(navigationBarStyle = SystemBarStyle.auto(Color.WHITE, Color.WHITE))
            WindowCompat.getInsetsController(window, composeView).apply {
                isAppearanceLightStatusBars = true
            }
            // The composition is disposed when the view tree's lifecycle is destroyed, not when
            // the view is detached.
            composeView.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            composeView.setContent {
                GetComposeRootView()
            }
        } else if (getLayoutResourceRoot() != null) {
            // A subclass-built root view is added directly to the content frame, without
            // inflation.
            val frameLayout = findViewById<View>(R.id.promotion_banner_item_content) as FrameLayout
            frameLayout.addView(getLayoutResourceRoot())
        } else if (getLayoutResourceId() != null) {
            val frameLayout = findViewById<ViewGroup>(R.id.promotion_banner_item_content)
            // With a parent passed, inflate attaches the layout to frameLayout immediately.
            layoutInflater.inflate(
                getLayoutResourceId()!!,
                frameLayout,
            )
        }
        // Observers are attached before updateWatchNudgeStatus, which receives the activity name
        // (empty when null) and callPromotionNudges.
        initObservers()
        parentViewModel.updateWatchNudgeStatus(getActivityName().orEmpty(), callPromotionNudges)
    }


    /**
     * Does nothing when composeView is null. Otherwise it renders QuasaBexContent and passes the
     * callbacks through unchanged.
     */
    fun setQuasaBexScreen(
        composeView: ComposeView?,
        flatList: ArrayList<MyFlatModel>,
        selectedApartmentId: String,
        crossClick: () -> Unit,
        onFlatSelected: (String) -> Unit,
        onAddFlatClicked: () -> Unit
    ) {
        composeView?.setContent{
            QuasaBexContent(
                flatList = flatList,
                selectedApartmentId = selectedApartmentId,
                crossClick = crossClick,
                onFlatSelected = onFlatSelected,
                onAddFlatClicked = onAddFlatClicked
            )
        }
    }

    /**
     * Renders BannerSection with the same ParentViewModel instance that this activity uses for
     * promotions.
     */
    fun setAppBarBannerContent(composeView: ComposeView?){
        composeView?.setContent{
            BannerSection(parentViewModel)
        }
    }


    /**
     * The default draws nothing. It is used only when getLayoutResourceId returns null.
     */
    @Composable
    open fun GetComposeRootView(){

    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onBackPressed() {
        // A back press while a card is showing only closes the card, and the press is consumed.
        // The next back press reaches super.
        if (isPipVisible)
            closeCardView()
        else
            super.onBackPressed()
    }

    private fun initObservers() {
        // Each non-null active banner opens a new bottom nudge sheet. Null values are ignored.
        parentViewModel.activeBannerLiveData.observe(
            this@PromotionBaseActivity
        ) { data ->
            if (data != null) {
                showDynamicBottomNudge(data)
            }
        }
        // The event name has the status appended. Only SUCCESS and ERROR are handled, and every
        // other status is ignored.
        parentViewModel.promotionsResponse.observe(this, Observer { p: Resource<PromotionsResponse> ->
            AppHelper.getInstance2().logEventName("jacket_api_response_" + p.status)
            when (p.status) {
                ResourceStatus.SUCCESS -> {
                    showAdvertisement(p.data)
                }
                ResourceStatus.ERROR ->
                    AppLogger.e(getTAG(), "Error Occurred: " + p.data)
                else -> {}
            }
        })
        // This path routes by jtype the same way as showAdvertisement, but it uses the item it is
        // given and never updates promotionData. Unlike showAlertDialog, DIALOG here opens
        // HomeGridDialog and does not check shouldShowPromotions.
        parentViewModel.selectedDialogPromotion.observe(this, Observer { data: PromotionData? ->
            if (data != null) {
                //open dynamic nudges handler
                when (data.jtype) {
                    "DIALOG" -> {
                        val homeGridDialog = HomeGridDialog()
                        homeGridDialog.setHandleGridClick(null)
                        val bundle = Bundle()
                        // HomeGridDialog receives the promotion under the "promotionalData" key,
                        // and its grid-click handler is null.
                        bundle.putParcelable("promotionalData", data)
                        homeGridDialog.arguments = bundle
                        homeGridDialog.show(supportFragmentManager, "ShowHomeDialog")
                    }
                    "PIP" -> {
                        showMultimediaCard(data)
                    }
                    "BOTTOM_NUDGE" -> {
                        // For Genric JACKET
                        if(data.mtype == ApiUrls.MediaType.GENERIC.toString()){
                            // isTemplate is null when genericContent or its type is null. Only an
                            // explicit true selects the bottom sheet. The match is a
                            // case-insensitive substring test, so a type like "xtemplate_2y" also
                            // counts, where the constant is "TEMPLATE_2".
                            val isTemplate = data.genericContent?.type?.contains(ApiUrls.GenericType.TEMPLATE_2.toString(), ignoreCase = true)
                            if (isTemplate ==true) {
                                val dialog = WelreRoBottomSheet(data)
                                dialog.setEventListener {
                                    setWelreRoListener(data)
                                }
                                dialog.show(supportFragmentManager, "template_jacket")
                                // The VIEWED audit needs a non-null jid, while the "<ga>_viewed"
                                // tracking on the next line is sent either way.
                                data.jid?.let {
                                    parentViewModel.persistNudgeAudit(
                                        it,
                                        PromotionUpdateRequest(
                                            ApiUrls.ActionType.VIEWED.toString(),
                                            AppHelper.getInstance2().getUserId(this)
                                        )
                                    )
                                }
                                parentViewModel.sendPromotionTracking(data, "${data.ga}_viewed")
                            } else {
                                // Generic types other than the template fall back to the
                                // WelreRoDialog flow.
                                setUpWelreRoImageView(data)
                            }
                        }
                        // For Image JACKET
                        else if(data.mtype == ApiUrls.MediaType.IMAGE.toString()){
                            setUpWelreRoImageView(data)
                        }
                        else {
                            // Every other mtype is loaded as a page. Once it loads, BridgeWebView
                            // calls onLoad. With a null murl the web view is created but nothing
                            // is loaded.
                            webView = BridgeWebView(this)
                            webView?.setLoadListener(this)
                            data.murl?.let { it1 -> webView!!.loadUrl(it1) }
                        }
                    }
                }
            }
        })
    }

    /**
     * Tracking uses the jacket's own data, and the audit uses the jacket's own jid.
     */
    private fun setWelreRoListener(data: PromotionData) {
        // Used by both the WelreRoBottomSheet and WelreRoDialog listeners. For example, ga "promo"
        // sends "promo_skipped".
        parentViewModel.sendPromotionTracking(
            data,
            "${data.ga}_skipped"
        )
        data.jid?.let {
            parentViewModel.persistNudgeAudit(
                it,
                PromotionUpdateRequest(
                    ApiUrls.ActionType.SKIPPED.toString(),
                    AppHelper.getInstance2().getUserId(this)
                )
            )
        }
    }

    /**
     * With no thumbnail URL the dialog is shown at once. Otherwise the thumbnail is fetched first,
     * and the dialog, tracking and audit wait for that load. If the load fails, nothing is shown
     * or reported.
     */
    private fun setUpWelreRoImageView(e: PromotionData) {
        if (e.genericContent?.thumbnailIcon?.imageUrl.isNullOrEmpty()) {
            // The tag check stops a second "generic_jacket" dialog from stacking. The VIEWED
            // tracking and audit below still run when one is already open.
            if (supportFragmentManager.findFragmentByTag("generic_jacket") == null) {
                val genericFragmentJacket = WelreRoDialog.create(e)
                genericFragmentJacket.setWelreRoEventListener {
                    setWelreRoListener(e)
                }
                genericFragmentJacket.show(supportFragmentManager, "generic_jacket")
            }
            parentViewModel.sendPromotionTracking(e, "${e.ga}_viewed")
            e.jid?.let {
                parentViewModel.persistNudgeAudit(
                    it,
                    PromotionUpdateRequest(
                        ApiUrls.ActionType.VIEWED.toString(),
                        AppHelper.getInstance2().getUserId(this)
                    )
                )
            }
        } else {
            // The loaded bitmap is not used. The load only decides whether and when the dialog
            // appears.
            Glide.with(this).asBitmap()
                .load(e.genericContent?.thumbnailIcon?.imageUrl)
                .into(object : SimpleTarget<Bitmap>() {

                    // This runs on Glide's callback, after the load has finished.
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        if (supportFragmentManager.findFragmentByTag("generic_jacket") == null) {
                            val genericFragmentJacket = WelreRoDialog.create(e)
                            genericFragmentJacket.setWelreRoEventListener {
                                setWelreRoListener(e)
                            }
                            genericFragmentJacket.show(supportFragmentManager, "generic_jacket")
                        }
                        parentViewModel.sendPromotionTracking(e, "${e.ga}_viewed")
                        e.jid?.let {
                            parentViewModel.persistNudgeAudit(
                                it,
                                PromotionUpdateRequest(
                                    ApiUrls.ActionType.VIEWED.toString(),
                                    AppHelper.getInstance2().getUserId(this@PromotionBaseActivity)
                                )
                            )
                        }
                    }

                    // On failure only the default handling runs, so no dialog and no tracking
                    // follow.
                    override fun onLoadFailed(drawable: Drawable?) {
                        super.onLoadFailed(drawable)
                    }
                })
        }
    }


    /**
     * Only the first item of the response is acted on. A null response, null data or an empty list
     * falls back to getAppNudges.
     */
    private fun showAdvertisement(response: PromotionsResponse?) {
        response?.data?.let {
            if (it.isNotEmpty()) {
                // The item is stored before dispatch so that a later closeCardView or onLoad
                // reports against it.
                promotionData = it[0]
                when (promotionData?.jtype) {
                    "DIALOG" -> {
                        // DIALOG items from this path go through showAlertDialog, which respects
                        // shouldShowPromotions.
                        showAlertDialog(promotionData!!)
                    }
                    "PIP" -> {
                        showMultimediaCard(promotionData!!)
                    }
                    "BOTTOM_NUDGE" -> {
                        // For Genric JACKET
                        if(promotionData?.mtype == ApiUrls.MediaType.GENERIC.toString()){
                            val isTemplate = promotionData?.genericContent?.type?.contains(ApiUrls.GenericType.TEMPLATE_2.toString(), ignoreCase = true)
                            if (isTemplate ==true) {
                                val dialog = WelreRoBottomSheet(promotionData!!)
                                dialog.setEventListener {
                                    setWelreRoListener(promotionData!!)
                                }
                                dialog.show(supportFragmentManager, "template_jacket")
                                promotionData?.jid?.let {
                                    parentViewModel.persistNudgeAudit(
                                        it,
                                        PromotionUpdateRequest(
                                            ApiUrls.ActionType.VIEWED.toString(),
                                            AppHelper.getInstance2().getUserId(this)
                                        )
                                    )
                                }
                                parentViewModel.sendPromotionTracking(promotionData, "${promotionData?.ga}_viewed")
                            } else {
                                setUpWelreRoImageView(promotionData!!)
                            }
                        }
                        // For Image JACKET
                        else if(promotionData?.mtype == ApiUrls.MediaType.IMAGE.toString()){
                            setUpWelreRoImageView(promotionData!!)
                        }
                        else {
                            // Same web view route as the observer. The activity is the load
                            // listener, so onLoad later launches promotionData.
                            webView = BridgeWebView(this)
                            webView?.setLoadListener(this)
                            promotionData?.murl?.let { it -> webView!!.loadUrl(it) }
                        }
                    }
                }
            } else {
                // An empty list takes the same fallback as a missing response.
                parentViewModel.getAppNudges()
            }
        } ?: kotlin.run {
            parentViewModel.getAppNudges()
        }
    }

    private fun showAlertDialog(data: PromotionData) {
        // When promotions are disabled it returns before any flag, tracking or dialog, so nothing
        // is marked visible.
        if(!parentViewModel.shouldShowPromotions) return
        if (parentViewModel != null) {
            // Tracking reports the promotionData field, which is the same item as data when called
            // from showAdvertisement.
            parentViewModel.sendPromotionTracking(promotionData, "VIEW")
        }
        isAlertDialogVisible = true
        // The banner is recomputed with the alert flag now true. That flag stays true until
        // onStop.
        parentViewModel.computeBannerVisibility(isPipVisible, isBottomNudgeVisible, isAlertDialogVisible)
        val genericAdvertisementDialogFragment =
            GenericAdvertisementDialogFragment.getInstance(data)
        genericAdvertisementDialogFragment.show(
            supportFragmentManager,
            "genericAdvertisementDialogFragment"
        )
    }

    /**
     * Lets the user drag the view inside its parent, kept marginPx from every edge, while a
     * near-still tap still counts as a click. If the parent is not a View, no listener is
     * attached.
     */
    private fun makeViewDraggable(view: View, dpMargin: Int = 10) {
        // Get the parent container of the view
        val parent = view.parent
        val parentView = parent as? View ?: return

        // These locals are captured by the listener and persist between touch events. previousX/Y
        // hold the view position at ACTION_DOWN, and initialX/Y hold the finger's raw position.
        var previousX = 0f
        var previousY = 0f
        var initialX = 0f
        var initialY = 0f

        // Convert dp margin to pixels
        val marginPx = AppHelper.dpToPx(dpMargin).toFloat()

        // Returning true for DOWN, MOVE and UP consumes the gesture, so the click listener would
        // never fire by itself. ACTION_UP calls performClick explicitly instead. Any other action
        // returns false.
        view.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Save initial position and touch coordinates
                    previousX = view.x
                    previousY = view.y
                    initialX = event.rawX
                    initialY = event.rawY
                }

                MotionEvent.ACTION_MOVE -> {
                    // Calculate intended new position
                    val newX = event.rawX - initialX
                    val newY = event.rawY - initialY

                    // Get parent boundaries
                    val parentWidth = parentView.width
                    val parentHeight = parentView.height

                    // Calculate bounds with margin
                    val maxX = parentWidth - view.width - marginPx
                    val maxY = parentHeight - view.height - marginPx
                    val minX = marginPx
                    val minY = marginPx

                    // Calculate constrained position
                    val constrainedX = Math.max(minX, Math.min(previousX + newX, maxX))
                    val constrainedY = Math.max(minY, Math.min(previousY + newY, maxY))

                    // Apply the constrained position
                    view.animate()
                        .x(constrainedX)
                        .y(constrainedY)
                        .setDuration(0)
                        .start()
                }

                MotionEvent.ACTION_UP -> {
                    // Only perform click if there was minimal movement
                    if (Math.abs(v.x - previousX) <= DRAG_TOLERANCE && Math.abs(v.y - previousY) <= DRAG_TOLERANCE) {
                        view.performClick()
                    }
                }

                else -> return@setOnTouchListener false
            }
            true
        }
    }

    /**
     * Builds or reuses the floating card, sizes it from visDetails, and hands it to the image,
     * video or Lottie setup by mtype. The card stays INVISIBLE until that setup reports loaded
     * media.
     */
    private fun showMultimediaCard(data: PromotionData) {
        val viewStub: ViewStub? = findViewById(R.id.promotion_card_view)
        // After the first inflate the stub is gone from the hierarchy, so later lookups return
        // null. Later calls skip inflation and rebind the views that already exist.
        viewStub?.inflate()
        multimediaCardView = findViewById(R.id.base_cardviewcvCardView)!!
        makeViewDraggable(multimediaCardView)
        cardImageView = findViewById(R.id.baseCardImageView)!!
        cardVideoView = findViewById(R.id.baseCardVideoView)!!
        cardVideoView.useController = false
        cardLottieAnimationView = findViewById(R.id.baseCardLottieAnimationView)!!
        cardCloseImageView = findViewById(R.id.baseCardCloseImageView)!!
        cardMuteButton = findViewById(R.id.baseMuteButton)!!
        cardReplayImageView = findViewById(R.id.baseReplayImageView)!!
        overlayView = findViewById(R.id.baseOverlayView)!!
        // INVISIBLE keeps the card's layout space while media loads. Each media setup switches it
        // to VISIBLE only on success.
        multimediaCardView.visibility = View.INVISIBLE
        // The corner radius defaults to 20 when visDetails or cRadius is null. The elevation is
        // fixed at 10.
        multimediaCardView.radius = data.visDetails?.cRadius ?: 20f
        multimediaCardView.cardElevation = 10f
        val layoutParams = multimediaCardView.layoutParams
        val screenHeight = multimediaCardView.context.resources.displayMetrics.heightPixels
        // The size is a fraction of the screen. For example, a 2000 px tall screen with a null
        // hfact uses 0.4, giving a height of 800 px. A 1080 px wide screen with a null wfact gives
        // a width of 432 px.
        layoutParams.height =
            (screenHeight * (data.visDetails?.hfact ?: 0.4F)).toInt()
        val screenWidth = multimediaCardView.context.resources.displayMetrics.widthPixels
        layoutParams.width =
            (screenWidth * (data.visDetails?.wfact ?: 0.4F)).toInt()
        multimediaCardView.layoutParams = layoutParams
        // The close button is wired before the shouldShowPromotions check, so it works even on a
        // card that returns early.
        cardCloseImageView.setOnClickListener {
            closeCardView()
        }
        // When promotions are disabled, no media is set up and no click handler is attached, so
        // the card stays invisible.
        if(!parentViewModel.shouldShowPromotions) return
        // An mtype matching none of these cases loads nothing, and the card stays INVISIBLE.
        when (data.mtype) {
            ApiUrls.MediaType.VIDEO.toString() -> {
                setUpVideoView(data)
            }
            ApiUrls.MediaType.IMAGE.toString() -> {
                setUpImageView(data)
            }
            ApiUrls.MediaType.LOTTIE.toString() -> {
                setUpLottieAnimationView(data)
            }
        }
        multimediaCardView.setOnClickListener {
            // The flag is set before the redirect so that the closeCardView call that follows
            // reports CLICK instead of SKIP. A deeplink takes precedence over an activity name.
            // When both are empty the card stays open and the flag stays set.
            isCardClickedAction = true
            if (!data.rediDetails?.rurl.isNullOrEmpty()) {
                AppHelper.getInstance2().openDeeplink(this@PromotionBaseActivity, data.rediDetails?.rurl)
                closeCardView()
            } else if (!data.rediDetails?.activityName.isNullOrEmpty()) {
                AppHelper.getInstance2().startActivityFromConfig(this@PromotionBaseActivity,data.rediDetails?.activityName,"","","","")
                closeCardView()
            }
        }
    }

    /**
     * A card interaction is reported only while isPipVisible is true. A click sets
     * isCardClickedAction first and reports CLICK; the close button or back press reports SKIP.
     * The audit is skipped if promotionData has a null jid.
     */
    fun closeCardView() {
        // Does nothing if no card was ever bound. Tracking and the audit always report the
        // promotionData field, not the card's own data.
        if (::multimediaCardView.isInitialized) {
            if (promotionData != null) {
                if (isPipVisible && isCardClickedAction) {
                    parentViewModel.sendPromotionTracking(
                        promotionData,
                        "CLICK"
                    )
                    promotionData?.jid?.let {
                        parentViewModel.persistNudgeAudit(
                            it,
                            PromotionUpdateRequest(
                                ApiUrls.ActionType.CLICKED.toString(),
                                AppHelper.getInstance2().getUserId(this)
                            )
                        )
                    }
                } else if (isPipVisible) {
                    parentViewModel.sendPromotionTracking(
                        promotionData,
                        "SKIP"
                    )
                    promotionData?.jid?.let {
                        parentViewModel.persistNudgeAudit(
                            it,
                            PromotionUpdateRequest(
                                ApiUrls.ActionType.SKIPPED.toString(),
                                AppHelper.getInstance2().getUserId(this)
                            )
                        )
                    }
                }
            }
            // The player is stopped for every card type. If no video card has run, this first
            // access builds the player.
            exoPlayer.stop()
            isPipVisible = false
            // The card is hidden only after the banner has been told that the PIP is gone.
            parentViewModel.computeBannerVisibility(isPipVisible, isBottomNudgeVisible, isAlertDialogVisible)
            multimediaCardView.visibility = View.GONE
        }
    }

    /**
     * Shows a Lottie card after its composition downloads. repeatCount counts extra loops, so the
     * default of 2 plays the animation three times. When the animation ends the card hides itself
     * without reporting a skip.
     */
    private fun setUpLottieAnimationView(data: PromotionData) {
        toggleVisibilityForCardViews(View.GONE, View.VISIBLE, View.GONE)
        cardMuteButton.visibility = View.GONE
        cardLottieAnimationView.repeatCount = data.visDetails?.lottiePlayCnt ?: 2
        LottieCompositionFactory.fromUrl(cardLottieAnimationView.context, data.murl)
            .addListener {
                // The card becomes visible only after the composition has loaded from murl.
                cardLottieAnimationView.setComposition(it)
                multimediaCardView.visibility = View.VISIBLE
                // The "<ga>_viewed" event is logged on every load, but tracking and the VIEWED
                // audit need a non-null jid.
                AppHelper.getInstance2().logEventName("${data.ga}_viewed")
                if (data.jid != null) {
                    parentViewModel.sendPromotionTracking(data, "VIEW")
                    parentViewModel.persistNudgeAudit(
                        data.jid,
                        PromotionUpdateRequest(
                            ApiUrls.ActionType.VIEWED.toString(),
                            AppHelper.getInstance2().getUserId(this)
                        )
                    )
                }
                isPipVisible = true
                parentViewModel.computeBannerVisibility(isPipVisible, isBottomNudgeVisible, isAlertDialogVisible)
            }
            .addFailureListener {
                // A failure without a message is logged as an empty string.
                AppLogger.w(getActivityName(), it.message.orEmpty())
            }

        cardLottieAnimationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            // The end of the last repeat hides the card and clears the PIP flag, without going
            // through closeCardView.
            override fun onAnimationEnd(animation: Animator) {
                isPipVisible = false
                parentViewModel.computeBannerVisibility(isPipVisible, isBottomNudgeVisible, isAlertDialogVisible)
                multimediaCardView.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
    }

    /**
     * With an empty murl nothing is loaded and the card stays INVISIBLE.
     */
    private fun setUpImageView(data: PromotionData) {
        toggleVisibilityForCardViews(View.VISIBLE, View.GONE, View.GONE)
        if (!data.murl.isNullOrEmpty()) {
            cardMuteButton.visibility = View.GONE
            // The image is center-cropped into cardImageView. The listener only adds visibility
            // and tracking on top of the normal load.
            Glide.with(cardImageView.context).load(data.murl)
                .apply(RequestOptions.centerCropTransform())
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        drawable: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The card is shown only after Glide delivers the drawable.
                        multimediaCardView.visibility = View.VISIBLE
                        AppHelper.getInstance2().logEventName("${data.ga}_viewed")
                        if (data.jid != null) {
                            parentViewModel.sendPromotionTracking(data, "VIEW")
                            parentViewModel.persistNudgeAudit(
                                data.jid,
                                PromotionUpdateRequest(
                                    ApiUrls.ActionType.VIEWED.toString(),
                                    AppHelper.getInstance2().getUserId(this@PromotionBaseActivity)
                                )
                            )
                        }
                        isPipVisible = true
                        parentViewModel.computeBannerVisibility(isPipVisible, isBottomNudgeVisible, isAlertDialogVisible)
                        // Returning false lets Glide go on to set the drawable into cardImageView.
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // A failed load only logs a warning, and the card stays INVISIBLE.
                        AppLogger.w(getTAG(), "Resource Load Failed")
                        return false
                    }
                })
                .into(cardImageView)
        }
    }

    /**
     * The delegate is kept separately so that onDestroy can test isInitialized without building a
     * player.
     */
    private val exoPlayerDelegate = lazy { ExoPlayer.Builder(this).build() }
    private val exoPlayer: ExoPlayer by exoPlayerDelegate
    /**
     * Holds the listener added by the last setUpVideoView so the next call can remove it from the
     * shared player.
     */
    private var videoListener: Player.Listener? = null

    /**
     * Plays murl muted on the shared player. selectedPromotionIndex serves as the remaining-play
     * counter, so the video plays max(lottiePlayCnt, 1) times. For example, 3 becomes 2 at start,
     * then 1 and 0 on the first two endings, and the third ending runs the end handling.
     */
    private fun setUpVideoView(data: PromotionData) {
        toggleVisibilityForCardViews(View.GONE, View.GONE, View.VISIBLE)
        if (!data.murl.isNullOrEmpty()) {
            parentViewModel.selectedPromotionIndex = data.visDetails?.lottiePlayCnt ?: 0
            cardMuteButton.visibility = View.VISIBLE
            cardVideoView.player = exoPlayer
            // A color of 0 makes the player view's background transparent.
            cardVideoView.setBackgroundColor(0)
            val mediaItem = MediaItem.fromUri(data.murl)
            exoPlayer.setMediaItem(mediaItem)
            exoPlayer.prepare()
            // Playback starts muted. The mute button toggles the volume between 0 and 1 and swaps
            // its icon.
            exoPlayer.volume = 0f
            exoPlayer.play()
            // This decrement counts the first play. For example, a null count starts at 0 and
            // becomes -1, so the first ending already runs the end handling.
            parentViewModel.selectedPromotionIndex = parentViewModel.selectedPromotionIndex - 1
            // exoPlayer is shared by lazy, so the listener of an earlier video card is removed
            // before a new one is added.
            videoListener?.let { exoPlayer.removeListener(it) }
            // This flag is local to each setup call, so a new video card tracks its own first
            // view.
            var isViewTracked = false
            exoPlayer.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    when (playbackState) {
                        // The card stays INVISIBLE until the first frame is ready, so views are
                        // only counted for media that actually loaded. STATE_READY can also be
                        // reached again after a replay seek or rebuffer, but the VIEW tracking and
                        // audit are only sent the first time.
                        Player.STATE_READY -> {
                            multimediaCardView.visibility = View.VISIBLE
                            val isFirstReady = !isViewTracked
                            isViewTracked = true
                            if (isFirstReady) AppHelper.getInstance2().logEventName("${data.ga}_viewed")
                            if (isFirstReady && data.jid != null) {
                                parentViewModel.sendPromotionTracking(data, "VIEW")
                                parentViewModel.persistNudgeAudit(
                                    data.jid,
                                    PromotionUpdateRequest(
                                        ApiUrls.ActionType.VIEWED.toString(),
                                        AppHelper.getInstance2().getUserId(this@PromotionBaseActivity)
                                    )
                                )
                            }
                            isPipVisible = true
                            parentViewModel.computeBannerVisibility(isPipVisible, isBottomNudgeVisible, isAlertDialogVisible)
                            // The mute and replay handlers are set again on every READY, each time
                            // replacing the previous handler.
                            cardMuteButton.setOnClickListener {
                                val volume: Float = exoPlayer.volume
                                if (volume == 0f) {
                                    exoPlayer.volume = 1f
                                    cardMuteButton.setImageResource(R.drawable.ic_unmute)
                                } else {
                                    exoPlayer.volume = 0f
                                    cardMuteButton.setImageResource(R.drawable.ic_mute)
                                }
                            }
                            cardReplayImageView.setOnClickListener {
                                cardReplayImageView.visibility = View.GONE
                                overlayView.visibility = View.GONE
                                exoPlayer.seekTo(0)
                                exoPlayer.playWhenReady = true
                            }
                        }

                        Player.STATE_ENDED -> {
                            if(parentViewModel.selectedPromotionIndex<=0) {
                                // Auto-close hides the card and clears the PIP flag without
                                // reporting SKIP. Otherwise the replay button and overlay appear
                                // when hasReplayBtn is null or true, and stay hidden when it is
                                // false.
                                if (data.visDetails?.shouldAutoClose != null && data.visDetails.shouldAutoClose && ::multimediaCardView.isInitialized) {
                                    isPipVisible = false
                                    parentViewModel.computeBannerVisibility(isPipVisible, isBottomNudgeVisible, isAlertDialogVisible)
                                    multimediaCardView.visibility = View.GONE
                                } else if (data.visDetails?.hasReplayBtn == null || data.visDetails?.hasReplayBtn == true) {
                                    cardReplayImageView.visibility = View.VISIBLE
                                    overlayView.visibility = View.VISIBLE
                                } else {
                                    cardReplayImageView.visibility = View.GONE
                                    overlayView.visibility = View.GONE
                                }

                            } else {
                                // While plays remain, each ending uses up one and restarts from
                                // the beginning.
                                parentViewModel.selectedPromotionIndex = parentViewModel.selectedPromotionIndex - 1
                                exoPlayer.seekTo(0)
                                exoPlayer.playWhenReady = true
                            }
                        }
                    }
                }

            }.also { videoListener = it })
        }
    }

    /**
     * Each card type shows exactly one of the three media views and hides the other two.
     */
    private fun toggleVisibilityForCardViews(
        imageVisibility: Int,
        lottieVisibility: Int,
        videoVisibility: Int
    ) {
        cardImageView.visibility = imageVisibility
        cardLottieAnimationView.visibility = lottieVisibility
        cardVideoView.visibility = videoVisibility
    }

    override fun onStop() {
        super.onStop()
        // Runs only when a card has ever been bound. Otherwise the flags keep their values through
        // onStop.
        if (::multimediaCardView.isInitialized) {
            isPipVisible = false
            isAlertDialogVisible=false
            isBottomNudgeVisible=false
            multimediaCardView.visibility = View.GONE
            parentViewModel.computeBannerVisibility(isPipVisible, isBottomNudgeVisible, isAlertDialogVisible)
            // isPipVisible is already false here, so closeCardView sends no CLICK or SKIP. It only
            // stops the player, recomputes the banner and hides the card.
            closeCardView()
        }
    }



    /**
     * A disabled view model returns before the visible flag and the banner-visibility update are
     * set, so nothing is marked visible when nothing is shown.
     */
    private fun showDynamicBottomNudge(data: PromotionData) {
        // Configures a ForumNudgeBottomSheet from visDetails and shows it. VIEW tracking is sent
        // only when promotionData is non-null, while the close listener reports SKIP for this
        // data.
        if(!parentViewModel.shouldShowPromotions) return
        isBottomNudgeVisible = true
        parentViewModel.computeBannerVisibility(isPipVisible, isBottomNudgeVisible, isAlertDialogVisible)
        forumNudgeBottomSheet = ForumNudgeBottomSheet.getInstance("")
        data.jid?.let {
            forumNudgeBottomSheet.setJacketId(data.jid)
        }
        // The defaults are a height factor of 0.4 and a height of 600 dp when visDetails or its
        // fields are null.
        forumNudgeBottomSheet.setHeightFactor(data.visDetails?.hfact ?: 0.4F)
        forumNudgeBottomSheet.setHeightInDP(data.visDetails?.heightInDp ?: 600)
        if (data.murl != null) {
            // The URL is trimmed before it goes to the sheet, and the current webView is handed
            // over with it.
            forumNudgeBottomSheet.setWebUrl(data.murl.trim())
            forumNudgeBottomSheet.hoodWebView = webView
        }
        forumNudgeBottomSheet.setForumNudgeCloseEventListener {
            // The close event logs "<ga>_skip" and clears the bottom-nudge flag before it reports.
            AppHelper.getInstance2().logEventName(data.ga + "_skip")
            isBottomNudgeVisible = false
            parentViewModel.computeBannerVisibility(isPipVisible, isBottomNudgeVisible, isAlertDialogVisible)
            parentViewModel.sendPromotionTracking(data, "SKIP")
            // The audit uses the jid of the data being shown, and is skipped when that jid is
            // null.
            data.jid?.let {
                parentViewModel.persistNudgeAudit(
                    it,
                    PromotionUpdateRequest(
                        ApiUrls.ActionType.SKIPPED.toString(),
                        AppHelper.getInstance2().getUserId(this)
                    )
                )
            }
        }
        // Dismissing by an outside tap is off by default, and the sheet's own close button is
        // shown by default.
        forumNudgeBottomSheet.setCancelableFromOutside(data.visDetails?.isOuterClkEnabled ?: false)
        forumNudgeBottomSheet.showNativeCrossButton(if(data.visDetails?.hasClsBtn!=null) data.visDetails.hasClsBtn else true)
        // The flag is checked again just before showing, after the sheet has already been
        // configured.
        if(!parentViewModel.shouldShowPromotions) return
        // Committing with state loss allowed lets the sheet be added even after the activity's
        // state has been saved.
        showDialogAllowingStateLoss(
            supportFragmentManager,
            forumNudgeBottomSheet,
            "custom_dailog"
        )
        AppHelper.getInstance2().logEventName(data.ga + "_viewed")
        // The condition tests the promotionData field, but tracking and the audit report the data
        // being shown.
        if (promotionData != null) {
            parentViewModel.sendPromotionTracking(
                data,
                "VIEW"
            )
            data.jid?.let {
                parentViewModel.persistNudgeAudit(
                    it,
                    PromotionUpdateRequest(
                        ApiUrls.ActionType.VIEWED.toString(),
                        AppHelper.getInstance2().getUserId(this)
                    )
                )
            }
        }
    }


    /**
     * Adds the sheet with its own transaction instead of show(), so that a commit after
     * onSaveInstanceState does not throw. A null sheet commits an empty transaction.
     */
    private fun showDialogAllowingStateLoss(
        fragmentManager: FragmentManager,
        bottomSheet: BottomSheetDialogFragment?,
        tag: String
    ) {
        val transaction = fragmentManager.beginTransaction()
        bottomSheet?.let { transaction.add(it, tag) }
        transaction.commitAllowingStateLoss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released only if some video card built it, so the check does not create
        // one here.
        if (exoPlayerDelegate.isInitialized()) exoPlayer.release()
        if (::forumNudgeBottomSheet.isInitialized) {
            if (forumNudgeBottomSheet.isAdded) {
                // The sheet is dismissed only if it is added and isInLayout is true. Otherwise it
                // is left to the fragment manager.
                if (forumNudgeBottomSheet.isInLayout) {
                    forumNudgeBottomSheet.dismiss()
                }
            }
        }
    }

    /**
     * This is BridgeWebView's load callback. The first page load launches the promotionData field,
     * which may be null when the web view came from the selectedDialogPromotion path. Later loads
     * are ignored.
     */
    override fun onLoad() {
        if (!called) {
            parentViewModel.launchPromotion(promotionData)
            called = true
        }
    }


    /**
     * Measured in pixels of view x/y, so a release counts as a click only if the view moved at
     * most 1 px on each axis.
     */
    private val DRAG_TOLERANCE = 1
}
