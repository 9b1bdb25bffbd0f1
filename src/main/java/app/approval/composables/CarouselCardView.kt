/*
 * A card on the home screen that shows an approval carousel. It inflates a header layout with a
 * four-column grid and renders one of four states: a loading animation, a retry empty state, the
 * first carousel item's profiles, or two fixed default cards. setViewModel first renders a JSON
 * cache stored per apartment, then observes view-model state. Each emission replaces the state
 * fields, re-renders, rewrites the cache and posts a width refresh. The listener must be set
 * before setViewModel, because the default cards dereference it with !!. currentSection lives in
 * the companion, so every instance shares it.
 */
package app.approval.composables

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Handler
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.HomeHeaderBinding
import prefs.PrefsManager
import views.TextViewUtils
import util.AppHelper
import util.AppLogger
import app.util.AppUtils
import com.app.nobrokerhood.activities.HomeActivity
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.models.CarouselItemDomainModel
import com.app.nobrokerhood.models.CarouselItemDomainModelWrapper
import com.app.nobrokerhood.models.CarouselListItem
import com.app.nobrokerhood.models.CarouselProfile
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.CardUiData
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.IntentModel
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.TitleData
import com.app.nobrokerhood.viewmodels.HomeViewModel
import com.google.gson.Gson
import guards.viewstate.HomeMainCardState

class CarouselCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * Receives card actions and retry requests. It is null until setListener is called.
     */
    internal var listener: CarouselListener? = null
    /**
     * Set by setItem. The first item supplies the left header label, the right header action, the
     * card width and the card style.
     */
    private var items: List<CarouselItemDomainModel>? = null
    private var position: Int = 0
    private var isSkipped = false
    /**
     * Assigned only in setViewModel. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var apartmentId: String
    private var carouselListItems: List<CarouselListItem>? = null
    private var fallbackCardUiData: CardUiData? = null
    private var loading: Boolean = false
    private var empty: Boolean = false
    private var isCourierManaged: Boolean = false
    private var pendingTitle: String = ""
    /**
     * Makes the loading animation show only once. It is re-armed only by a retry click in the
     * empty state, so loading emissions that follow the first one change nothing on screen.
     */
    private var loaderPending = true

    private var binding: HomeHeaderBinding

    /**
     * onRetry comes from the header title in the empty state. In this class, onCardAction is
     * always called with null routes and type.
     */
    interface CarouselListener {
        fun onCardAction(routes: Array<IntentModel>?, type: String?, androidAction: String?)
        fun onRetry()
    }

    init {
        // This runs before binding is assigned, which is allowed because applyCardStyle only sets
        // card properties. With no items or fallback yet, it applies the 14 dp radius and 10 dp
        // elevation defaults.
        applyCardStyle()

        binding = HomeHeaderBinding.inflate(LayoutInflater.from(context), this, true)

        // Four spans per row. Each default card overrides its span size to 2, so the two cards
        // share one row at half width each.
        binding.recyclerView.layoutManager = GridLayoutManager(
            context,
            4,
            RecyclerView.VERTICAL,
            false
        )

        // The header title serves as the retry button in the empty state and as an analytics click
        // otherwise.
        binding.headerTitle.setOnClickListener(this::onRetryClick)
        binding.textTwo.setOnClickListener(this::onActionClick)
    }

    fun setItem(carouselItems: CarouselItemDomainModelWrapper) {
        this.items = carouselItems.totalItems
        bindTitle(binding.textThree, carouselItems.totalItems?.firstOrNull()?.leftHeaderLabel)
    }

    fun setListener(listener: CarouselListener) {
        this.listener = listener
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    /**
     * The context must be a HomeActivity, or the cast throws. The cache is rendered first so
     * something shows before the first LiveData value arrives.
     */
    fun setViewModel(vm: HomeViewModel) {
        val activity = context as HomeActivity
        apartmentId = vm.apartmentId
        loadCachedCarousel()
        vm.carouselLiveData
            .observe(activity, LiveDataFunctionObserver { value ->
                @Suppress("UNCHECKED_CAST") val carousals = value as Pair<String, HomeMainCardState>
                // Each emission overwrites all of these fields, so nothing from a previous
                // emission is merged in.
                pendingTitle = carousals.first
                carouselListItems = carousals.second.carouselItems
                fallbackCardUiData = carousals.second.cardUiData
                loading = carousals.second.isLoading
                empty = carousals.second.isError
                isCourierManaged = PrefsManager.getInstance().readPreferenceData(
                    DoorAppController.getAppContext(), "pref_manage_courier", false
                )
                renderItems()
                // The current list is cached under apartmentId + "main_card", the same key that
                // loadCachedCarousel reads. A null list is written as the JSON text "null".
                PrefsManager.getInstance()
                    .putString(context, "${apartmentId}main_card", Gson().toJson(carouselListItems))

                // Posting defers the width change until after this callback returns, instead of
                // applying it during the observer call.
                Handler().post {
                    refreshLayoutWidth()
                }
            })
    }

    private fun refreshLayoutWidth() {
        // A positive width from the first item's card data is converted from dp. For example, 160
        // becomes dpToPx(160). A width of zero or less, or a missing one, uses the shared home
        // card width. If layoutParams is null, nothing changes.
        items?.firstOrNull()?.cardUiData?.width?.toInt()?.takeIf { it > 0 }?.let { width ->
            layoutParams?.width = AppHelper.dpToPx(width).toInt()
        } ?: run {
            layoutParams?.width = AppHelper.dpToPx(AppUtils.getHomeEpoxyCardWidth()).toInt()
        }
    }

    //  LOAD CACHED DATA
    private fun loadCachedCarousel() {
        try {
            val json = PrefsManager.getInstance().getString(context, "${apartmentId}main_card", "")

            // When nothing is cached, default cards are shown and resolveSection is skipped.
            // currentSection then keeps its previous value.
            if (json.isNullOrEmpty()) {
                showDefaultCards()
                return
            }

            // The TypeToken subclass keeps the element type, so Gson can build CarouselListItem
            // objects rather than untyped maps.
            val type = CarouselListTypeToken().type
            carouselListItems = Gson().fromJson(json, type) as List<CarouselListItem>

            isCourierManaged = PrefsManager.getInstance().readPreferenceData(
                DoorAppController.getAppContext(), "pref_manage_courier", false
            )

            resolveSection()
            renderItems()

        } catch (e: Exception) {
            // Malformed JSON or a cached "null", which fails the non-null cast, lands here. It is
            // only logged, and the view keeps whatever it showed before.
            AppLogger.logError(e)
        }
    }

    private fun renderItems() {
        // Nothing renders until a list exists, whether from the cache or from LiveData.
        val data = carouselListItems ?: return
        // The order sets priority: loading beats the error state, and the error state beats
        // content, even when a list is present.
        if (loading) {
            if (loaderPending && !isSkipped) {
                loaderPending = false
                showLoading()
            }
        } else if (empty) {
            showEmptyState()
        } else {
            binding.animationView.visibility = GONE
            // Restyling here picks up fallbackCardUiData, which may have arrived with the latest
            // emission.
            applyCardStyle()
            if (data.isNotEmpty() && !data[0].profileList.isNullOrEmpty()) {
                bindTitle(binding.textTwo, data[0].profileList?.get(0)?.rightHeader)
                showProfiles(data[0].profileList)
            } else {
                showDefaultCards()
            }
        }
    }

    private fun onRetryClick(view: View) {
        // Retrying re-arms the loader so the next loading state shows the animation again.
        if (empty) {
            loaderPending = true
            listener?.onRetry()
        } else {
            trackAppHomeClick()
        }
    }

    private fun showDefaultCards() {
        // The right header action is hidden because the fixed cards have no header target.
        binding.group.visibility = View.GONE
        binding.recyclerView.visibility = VISIBLE
        binding.textTwo.visibility = GONE

        // The fixed ids 999997 and 999998 keep the two cards stable across rebuilds. Both cards
        // receive the same extra type/URL list and the same currentSection.
        binding.recyclerView.withModels {
            // Daily Help card
            add(
                MainCardListItemModel().id(999997L)
                    .setCurrentIndex(0)
                    .setIsNewTabCard(false)
                    .setModel(
                        CarouselProfile(
                            "Daily Help", "",
                            "daily_help_new", "", null
                        )
                    )
                    .setTypeAndUrls(getTypeAndExtraUrl())
                    .setFeature(currentSection)
                    .setStaticDescription(true)
                    .setListener(listener!!)
                    .spanSizeOverride { _, _, _ -> 2 }
            )

            // Pre Approve card
            add(
                MainCardListItemModel().id(999998L)
                    .setCurrentIndex(1)
                    .setIsNewTabCard(false)
                    .setModel(
                        CarouselProfile(
                            "Pre Approve", "",
                            "ic_card_pre_approve", "", null
                        )
                    )
                    .setTypeAndUrls(getTypeAndExtraUrl())
                    .setFeature(currentSection)
                    .setStaticDescription(true)
                    .setListener(listener!!)
                    .spanSizeOverride { _, _, _ -> 2 }
            )
        }
        binding.recyclerView.requestModelBuild()
    }

    /**
     * A null view is ignored. Null data hides the view with INVISIBLE, so it still takes up layout
     * space.
     */
    fun bindTitle(
        titleView: TextView?,
        titleData: TitleData?,
        hideIfNull: Boolean? = false,
    ) {
        titleView ?: return

        if (titleData == null) {
            titleView.visibility = View.INVISIBLE
            return
        }

        //  Hide
        titleView.visibility = if (titleData.hide) View.INVISIBLE else View.VISIBLE

        //  Text
        val hasText = !titleData.value.isNullOrEmpty()
        // Empty text leaves the previous text in place. hideIfNull decides whether the view is
        // then hidden.
        if (hasText) {
            titleView.text = titleData.value?.let {
                if (titleData.isHtml) {
                    AppUtils.htmlToSpannable(it)
                } else it
            }
        }

        if (!hasText && hideIfNull == true) {
            titleView.visibility = View.INVISIBLE
        }


        // Font size
        titleData.fontSize?.takeIf {
            // The font size must be a positive number. It is applied in dp.
            it.isNotEmpty() && AppUtils.isNonEmptyText(it) && it.toFloat() > 0
        }?.let { titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, it.toFloat()) }

        // Colors
        titleData.textColor?.takeIf { AppUtils.isHexColor(it) }?.let {
            // The color also tints the compound drawables with SRC_IN, so icons match the text.
            titleView.setTextColor(Color.parseColor(it))
            titleView.compoundDrawables.forEach { drawable ->
                drawable?.setColorFilter(
                    PorterDuffColorFilter(Color.parseColor(it), PorterDuff.Mode.SRC_IN)
                )
            }
        }

        // This runs after textColor, so when both are valid hex colors, buttonTextColor wins for
        // the text and the icons.
        titleData.buttonTextColor?.takeIf { AppUtils.isHexColor(it) }?.let {
            titleView.setTextColor(Color.parseColor(it))
            titleView.compoundDrawables.forEach { drawable ->
                drawable?.colorFilter =
                    PorterDuffColorFilter(Color.parseColor(it), PorterDuff.Mode.SRC_IN)
            }
        }

        titleData.backgroundColor?.takeIf {
            AppUtils.isHexColor(it)
        }?.let {
            titleView.setBackgroundColor(Color.parseColor(it))
        }

        titleData.fontType?.takeIf {
            // -1 means no font change.
            it != -1
        }?.let {
            TextViewUtils.setFontType(titleView, it)
        }
    }

    private fun trackAppHomeClick() {
        // The event depends only on the shared section. For example, SECTION_COURIER logs
        // "AppHomePage_hm_act_parcel_preapprove", and any unmatched value logs "AppHomePage_NA".
        val event = when (currentSection) {
            SECTION_DAILY_HELP -> "hm_act_help_empty_add_help"
            SECTION_COURIER -> "hm_act_parcel_preapprove"
            SECTION_VISITORS -> "hm_act_visitor_emp_preapprove"
            else -> "NA"
        }

        AppHelper.getInstance2().logEventName("AppHomePage_" + event)
    }

    // Picks the section shown by the default cards from the enabled features
    private fun resolveSection() {
        // Checked in priority order: the first enabled feature wins. If none is enabled,
        // currentSection is left unchanged, and its starting value is SECTION_DAILY_HELP.
        if (AppHelper.isFeatureEnabled("MY_SERVICES", true)) {
            currentSection = SECTION_DAILY_HELP
        } else if (AppHelper.isFeatureEnabled("VISITORS", true)) {
            currentSection = SECTION_VISITORS
        } else if (AppHelper.isFeatureEnabled("COURIER_MANAGE", true)) {
            currentSection = SECTION_COURIER
        }
    }


    private fun onActionClick(view: View) {
        val action = items?.firstOrNull()
                    ?.rightHeaderLabel
                    ?.action
        val eventSource = action
            ?.ga
        // The event label includes the card position. For example, ga "x" at position 2 gives
        // "x_position_2".
        if (!eventSource.isNullOrEmpty()) {
            AppHelper.getInstance2().postEventToInsights(
                "GENERIC_CAROUSEL", "", "CLICK",
                eventSource + "_position_" + position, "", HashMap<String, String>()
            )
        }

        // androidAction is preferred over hybridUrl. Both are passed as androidAction, and return
        // exits onActionClick from inside the inline let, so at most one callback fires.
        action?.androidAction
            ?.takeIf { it.isNotBlank() }
            ?.let {
                listener?.onCardAction(routes = null, type = null, androidAction = it)
                return
            }

        action?.hybridUrl
            ?.takeIf { it.isNotBlank() }
            ?.let {
                listener?.onCardAction(routes = null, type = null, androidAction = it)
                return
            }
    }

    private fun applyCardStyle() {
        // The first item's card data wins over the LiveData fallback. Without either, the defaults
        // are a 14 dp radius and 10 dp elevation.
        val uiData = items?.firstOrNull()?.cardUiData ?: fallbackCardUiData
        radius = AppHelper.dpToPx(uiData?.cardRadius ?: 14)
        cardElevation = AppHelper.dpToPx(uiData?.cardElevation ?: 10)
        // mutate() gives this card its own copy of the border drawable, so setting its corner
        // radius does not change other users of that resource.
        foreground = (ContextCompat.getDrawable(context, app.R.drawable.card_border)?.mutate() as GradientDrawable).apply {
            cornerRadius = AppHelper.dpToPx(uiData?.cardRadius ?: 14)
        }
        setUpCardColors(uiData)
    }

    // Collects type and image URL of the third and fourth profiles
    internal fun getTypeAndExtraUrl(): List<Pair<String?, String?>> {
        val types = mutableListOf<Pair<String?, String?>>()
        // Only the first list item's profiles are read.
        if (!carouselListItems.isNullOrEmpty()) {
            var count = 0
            carouselListItems!![0].profileList?.takeIf { it.isNotEmpty() }?.forEach {
                count++
                if (count in 3..4) {
                    types.add(Pair(it.type, it.imageUrl))
                }
                if (types.size >= 2) {
                   return types
                }
            }
        }
        return types
    }


    private fun setUpCardColors(it: CardUiData?) {
        // Without card data, the current colors stay as they are.
        if (it == null) return
        // Outline shadow colors exist only from API 28, so older devices keep the default shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
            AppUtils.isHexColor(it.cardShadowColor)) {
            outlineAmbientShadowColor = Color.parseColor(it.cardShadowColor)
            outlineSpotShadowColor = Color.parseColor(it.cardShadowColor)
        }
        it.backgroundColor?.takeIf { color -> AppUtils.isHexColor(color) }?.let {
            setCardBackgroundColor(Color.parseColor(it))
        }
    }

    /**
     * The grid and animation are hidden, and the group shows retry text with a calendar icon on
     * the header. The root background is replaced as well.
     */
    private fun showEmptyState() {
        binding.animationView.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        binding.textOne.text = context.getString(app.R.string.retry_today_button)
        binding.headerTitle.text = context.getString(app.R.string.add_helper_visitor_service)
        binding.group.visibility = View.VISIBLE
        binding.root.background = ContextCompat.getDrawable(context, app.R.drawable.item_full_bg_theme)
        binding.headerTitle.setCompoundDrawablesWithIntrinsicBounds(app.R.drawable.ic_calendar_exclaim, 0, 0, 0)
    }

    private fun showLoading() {
        binding.group.visibility = View.GONE
        binding.animationView.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.GONE
    }

    /**
     * The builder receives this view along with the profiles, so the models it creates can reach
     * back to the card.
     */
    private fun showProfiles(profileList: List<CarouselProfile>?) {
        if (profileList.isNullOrEmpty()) {
            showDefaultCards()
        } else {
            binding.group.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
            binding.recyclerView.withModels(
                CarouselModelsBuilder(
                    profileList,
                    this
                )
            )
            binding.recyclerView.requestModelBuild()
        }
    }

    /**
     * currentSection is shared by all instances. Only code in this class can change it, and the
     * default cards and the analytics read it.
     */
    companion object {
        private const val SECTION_DAILY_HELP = "DAILY_HELP"
        private const val SECTION_VISITORS = "CURRENT_VISITORS"
        private const val SECTION_COURIER = "COURIER"

        var currentSection: String = SECTION_DAILY_HELP
            private set
    }
}
