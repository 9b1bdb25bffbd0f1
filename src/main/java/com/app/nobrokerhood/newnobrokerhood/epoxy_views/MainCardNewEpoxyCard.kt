/*
 * Renders the tab card from a NewTabCardState, first from a state cached in preferences and then
 * from each state the view model sends. Loading and error states change the card only while no
 * tabs are shown, so old tabs stay up. A successful state replaces the tabs, rebuilds the title
 * row and reselects the remembered tab, which sets the card colours, the right label and the
 * profile grid. Tab and label taps are logged off the main thread, and the label's action goes to
 * the listener.
 */
package com.app.nobrokerhood.newnobrokerhood.epoxy_views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import app.adapters2.TitleAdapter
import app.adapters2.TitleSelectListener
import app.approval.composables.CarouselCardView
import app.databinding.AbstractCarouselBinding
import app.util.AppUtils
import app.util.DoorUtilities
import com.app.nobrokerhood.R
import com.app.nobrokerhood.activities.HomeActivity
import com.app.nobrokerhood.models.CarouselProfile
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.CardUiData
import com.app.nobrokerhood.newnobrokerhood.generic_epoxy.models.TitleData
import com.app.nobrokerhood.viewmodels.HomeViewModel
import com.google.gson.Gson
import guards.viewstate.NewTabCardItem
import guards.viewstate.NewTabCardState
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import prefs.PrefsManager
import util.AppLogger

/**
 * The home carousel's tab card (TAB_CARD_TEMPLATE): a row of tab titles over a grid of profiles.
 * The selected tab's profiles fill the grid; the right label opens the tab's action. Its state
 * comes from HomeViewModel.tabCarouselLiveData and is kept per apartment, so the last one shows
 * at once on the next start.
 */
class MainCardNewEpoxyCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr), TitleSelectListener {

    /**
     * Set by the host. Taps call onRetry or onCardAction on it, and nothing happens while it is
     * null.
     */
    internal var listener: CarouselCardView.CarouselListener? = null
    internal var cardPosition: Int = 0
    private var items: List<NewTabCardItem> = emptyList()
    /**
     * Index of the last selected tab. It is kept across state updates so a refresh shows the same
     * tab when that tab still exists.
     */
    private var selectedIndex = 0
    private var apartmentId: String = ""
    /**
     * Main-dispatcher scope, so card updates launched from the observer run on the UI thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private val binding = AbstractCarouselBinding.inflate(LayoutInflater.from(context), this, true)

    fun setListener(listener: CarouselCardView.CarouselListener) {
        this.listener = listener
    }

    fun setPosition(position: Int) {
        cardPosition = position
    }

    fun setViewModel(vm: HomeViewModel) {
        // The context is the HomeActivity, the lifecycle owner of the observer.
        val activity = context as HomeActivity
        apartmentId = vm.apartmentId
        // The cache is read before observing, so stored tabs are on screen before the first live
        // state arrives. A later loading state then leaves them in place.
        loadCachedState()
        vm.tabCarouselLiveData.observe(activity, ObserverAdapter { value ->
            val state = value as NewTabCardState
            scope.launch(CoroutineErrorHandler(CoroutineExceptionHandler), block = CardUpdateCoroutine(this, state))
            // Only finished states with at least one tab are cached, so the cache never restores a
            // loading or error card.
            if (!state.isLoading && !state.isError && state.data.isNotEmpty()) {
                PrefsManager.getInstance().putString(context, cacheKey(), Gson().toJson(state))
            }
        })
    }

    /**
     * Keyed by apartment: apartment "a1" gives "a1main_card_new", so switching apartments does not
     * show another flat's tabs.
     */
    private fun cacheKey() = "${apartmentId}main_card_new"

    private fun loadCachedState() {
        try {
            val json = PrefsManager.getInstance().getString(context, cacheKey(), "")
            // With nothing stored yet, the card waits for the live state.
            if (json.isNullOrEmpty()) return
            val state: NewTabCardState = Gson().fromJson(json, CarouselTypeToken().type)
            updateCardState(state)
        } catch (e: Exception) {
            AppLogger.logError(e)
        }
    }

    /** Loading shows the animation, an error or no tabs the retry header, else the tabs. */
    fun updateCardState(state: NewTabCardState) {
        when {
            state.isLoading -> {
                // Cached tabs stay on screen while new ones load.
                if (items.isEmpty()) showLoading()
            }
            state.isError || state.data.isEmpty() -> {
                if (items.isEmpty()) showEmptyState()
            }
            else -> {
                items = state.data
                binding.animationView.visibility = View.GONE
                binding.group.visibility = View.GONE
                setUpLabels()
                // Reselects the previous tab when it is still in range. With tab 3 selected and a
                // new state of two tabs, tab 0 is shown instead.
                selectTab(selectedIndex.takeIf { it < items.size } ?: 0)
            }
        }
    }

    private fun showLoading() {
        binding.group.visibility = View.GONE
        binding.epoxyRecyclerView.visibility = View.GONE
        binding.animationView.visibility = View.VISIBLE
    }

    private fun showEmptyState() {
        binding.animationView.visibility = View.GONE
        binding.epoxyRecyclerView.visibility = View.GONE
        binding.group.visibility = View.VISIBLE
        binding.titleView.text = context.getString(R.string.retry_today_button)
        // The retry header replaces the tabs, and tapping it asks the listener to reload.
        binding.titleView.setOnClickListener { listener?.onRetry() }
    }

    private fun setUpLabels() {
        val manager = MainCardNewEpoxyCardSetUpLabelsLmClosure(context)
        manager.orientation = 0
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.adapter =
            TitleAdapter(context, false, items.map { it.tabTitle ?: TitleData() }, this)
    }

    /** Tab taps from TitleAdapter arrive here with the adapter position. */
    override fun onItemSelected(position: Int) {
        // Positions outside the current tabs are ignored.
        val tab = items.getOrNull(position) ?: return
        // Only tabs with a non-empty ga value are logged. The log runs on IO so the tap is not
        // held up.
        tab.tabTitle?.action?.ga?.takeIf { it.isNotEmpty() }?.let {
            scope.launch(Dispatchers.IO, block = CarouselClickLogger(it, cardPosition))
        }
        selectTab(position)
    }

    private fun selectTab(index: Int) {
        selectedIndex = index
        val tab = items.getOrNull(index) ?: return
        setUpCardColors(tab.cardUiData)
        bindRightLabel(tab.rightLabel)
        val profiles: List<CarouselProfile> = tab.profileList ?: emptyList()
        // The grid is hidden when the tab has no profiles, rather than showing an empty list.
        binding.epoxyRecyclerView.visibility = if (profiles.isEmpty()) View.GONE else View.VISIBLE
        binding.epoxyRecyclerView.withModels(
            CarouselModelBuilder(profiles, this, index, tab.moreCountButton ?: TitleData())
        )
        binding.epoxyRecyclerView.requestModelBuild()
    }

    private fun bindRightLabel(data: TitleData?) {
        val view = binding.subtitleView
        // A missing, hidden or empty label is hidden rather than shown blank.
        if (data == null || data.hide || data.value.isNullOrEmpty()) {
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        view.text = if (data.isHtml) AppUtils.htmlToSpannable(data.value) else data.value
        // The hex check comes first because Color.parseColor throws on strings it cannot parse. A
        // bad colour keeps the current one.
        if (AppUtils.isHexColor(data.textColor)) view.setTextColor(Color.parseColor(data.textColor))
        view.setOnClickListener {
            scope.launch(Dispatchers.IO, block = TitleActionClickLogger(data, this))
            // androidAction goes first, then the hybrid url, as the list card does.
            val action = data.action
            val target = action?.androidAction?.takeIf { it.isNotBlank() }
                ?: action?.hybridUrl?.takeIf { it.isNotBlank() }
            // Without either action, the tap is only logged.
            if (target != null) listener?.onCardAction(null, null, target)
        }
    }

    private fun setUpCardColors(cardUiData: CardUiData?) {
        cardUiData ?: return
        // Sizes arrive in dp and are converted to pixels for the card.
        radius = DoorUtilities.dpToPx(cardUiData.cardRadius)
        cardElevation = DoorUtilities.dpToPx(cardUiData.cardElevation)
        if (AppUtils.isHexColor(cardUiData.backgroundColor)) {
            setCardBackgroundColor(Color.parseColor(cardUiData.backgroundColor))
        }
    }

    /** Type and image url of the selected tab's third and fourth profiles (the "more" images). */
    internal fun getTypeAndUrls(index: Int): List<Pair<String?, String?>> {
        val types = mutableListOf<Pair<String?, String?>>()
        // Only indices 2 and 3 are taken. A tab with three profiles gives one pair, and a tab with
        // two or fewer gives an empty list.
        items.getOrNull(index)?.profileList?.forEachIndexed { i, profile ->
            if (i in 2..3) types.add(Pair(profile.type, profile.imageUrl))
        }
        return types
    }
}
