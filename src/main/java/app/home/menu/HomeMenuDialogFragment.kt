/*
 * Shows a title-less dialog pinned to the bottom end of the screen that lists home menu entries
 * held by the activity-scoped HomeViewModel. onCreate asks the view model to load items, and
 * onViewCreated observes them: an empty or null list dismisses the dialog, otherwise the card is
 * styled, an adapter is built and the list is submitted. A tap logs an event, dismisses the
 * dialog, then opens a feature, an activity by class name or a hybrid web page.
 */
package app.home.menu

import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.R
import app.banner2.RestrictedFeatureHelper
import app.databinding.CardRecyclerBaseBinding
import app.approval.composables.CarouselHelper
import app.ui.setViewSize
import util.AppLogger
import app.util.BridgeWebView
import app.util.DoorUtilities
import com.app.nobrokerhood.activities.HybridDeeplinkActivity
import com.app.nobrokerhood.fragments.SuperDialogFragment
import com.app.nobrokerhood.newnobrokerhood.home_menu_floating_button.HomeMenuCardScreenDetails
import com.app.nobrokerhood.newnobrokerhood.home_menu_floating_button.HomeMenuItem
import com.app.nobrokerhood.viewmodels.HomeViewModel

class HomeMenuDialogFragment : SuperDialogFragment() {

    private var binding: CardRecyclerBaseBinding? = null
    private var viewModel: HomeViewModel? = null
    private lateinit var menuAdapter: HomeMenuAdapter
    private var pageListener: BridgeWebView.WebCallBackListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoping to the activity shares menu state with it; with no attached activity the view
        // model stays null, so nothing loads or is observed.
        viewModel = activity?.let { ViewModelProvider(it).get(HomeViewModel::class.java) }
        viewModel?.loadHomeMenuItems()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A window feature must be requested before content is set, so it is done on the fresh
        // dialog.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_home_menu, container, false)
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        // With gravity BOTTOM or END, x and y are offsets from the end and bottom edges, and the
        // transparent background lets the card's own shape show.
        dialog?.window?.run {
            val params = attributes
            params?.y = DoorUtilities.dpToPx(84).toInt()   // distance from bottom
            params?.x = DoorUtilities.dpToPx(16).toInt()   // distance from right
            attributes = params
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.BOTTOM or Gravity.END)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observe menu items arraylist
        observeMenuItems()
        // This listener is assigned after observeMenuItems, but LiveData delivers only once the
        // view lifecycle is started, so the adapter built in the observer receives it. A native
        // page URL is treated as a class name, and a missing class is only logged.
        pageListener = object : BridgeWebView.WebCallBackListener {
            override fun loadHybridPage(url: String?) {
                if (url!!.contains("openInHybrid=true")) HybridDeeplinkActivity.openUrl(activity, url)
                else DoorUtilities.getInstance2().openChromeTab(activity, 1436, url)
            }
            override fun loadNativePage(url: String?) {
                try {
                    val cls = Class.forName(url)
                    startActivity(Intent(activity, cls))
                } catch (e: ClassNotFoundException) { AppLogger.e(e) }
            }
        }
    }

    /** Observe LiveData<ArrayList<HomeMenuItem>> and submit list to ListAdapter; dismiss when empty */
    private fun observeMenuItems() {
        viewModel?.menuItemsLiveData?.observe(viewLifecycleOwner) { list ->
            if (list.isNullOrEmpty()) {
                dismiss()
                return@observe
            }

            // Each non-empty emission builds a new adapter and restyles the card, then submits a
            // copy so that later changes to the view model's list do not alter the adapter's list.
            val cardScreenDetails = ActionEvent.getCardScreenDetails()
            setupMenuRecyclerView(cardScreenDetails)
            applyCardStyle(cardScreenDetails)

            menuAdapter.submitList(ArrayList(list))
        }
    }

    /** Setup RecyclerView UI and adapter with click listener */
    private fun setupMenuRecyclerView(cardScreenDetails: HomeMenuCardScreenDetails) {
        menuAdapter = HomeMenuAdapter(cardScreenDetails, pageListener).apply {
            setOnItemClickListener { menuItem ->
                trackAndLaunchMenuItem(cardScreenDetails, this@HomeMenuDialogFragment ,menuItem)
            }
        }

        binding?.recyclerView?.apply {
            layoutManager = LinearLayoutManager(this@HomeMenuDialogFragment.context, LinearLayoutManager.VERTICAL, false)
            // A fixed size fits a view whose size applyCardStyle sets. With no item animator, list
            // updates appear at once.
            setHasFixedSize(true)
            itemAnimator = null
            adapter = menuAdapter
        }
    }

    /** Apply UI-only styles from cardScreenDetails (colors, radius, size). */
    private fun applyCardStyle(cardScreenDetails: HomeMenuCardScreenDetails) {
        // Color.parseColor throws IllegalArgumentException if the string it receives is not a
        // valid colour.
        binding?.root?.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(DoorUtilities.colorOrDefault(cardScreenDetails.cardBgColor, "#000000")))

        binding?.cardView?.radius = DoorUtilities.dpToPx(cardScreenDetails.cardRadius)

        // -1 marks an unset dimension and becomes null. For example, height 240 with width -1
        // passes (240, null).
        binding?.recyclerView?.setViewSize(
            cardScreenDetails.cardHeight.takeIf { it != -1 },
            cardScreenDetails.cardWidth.takeIf { it != -1 }
        )
    }

    private fun handleMenuItemClick(menuItem: HomeMenuItem) {
        // A restricted feature stops the launch here. Items with no featureName, or calls with no
        // activity, skip this check.
        menuItem.featureName.takeIf { !it.isNullOrEmpty() && activity != null }
            ?.let { if (RestrictedFeatureHelper.showIfRestricted(it, requireActivity())) return }

        when {
            // Branch order sets priority: activity plus feature name, then activity alone, then
            // webUrl. An item with none of these does nothing.
            !TextUtils.isEmpty(menuItem.activityToLaunch) && !TextUtils.isEmpty(menuItem.featureName) -> {
                context?.let { CarouselHelper().launchFeature(it, menuItem.activityToLaunch, menuItem.bundleJson, menuItem.fragmentToStart, menuItem.fragmentCount, menuItem.featureName) }
            }
            !TextUtils.isEmpty(menuItem.activityToLaunch) -> {
                context?.let { CarouselHelper().startActivityByName(menuItem.activityToLaunch, it) }
            }
            !TextUtils.isEmpty(menuItem.webUrl) -> {
                activity?.let {
                    val intent = Intent(it, HybridDeeplinkActivity::class.java)
                    intent.putExtra("url", menuItem.webUrl)
                    startActivity(intent)
                }
            }
        }
    }

    companion object {
        private fun trackAndLaunchMenuItem(
            cardScreenDetails: HomeMenuCardScreenDetails,
            fragment: HomeMenuDialogFragment,
            menuItem: HomeMenuItem
        ) {
            // The prefix and the item name are joined by an underscore, so prefix home and name
            // Bills give home_Bills.
            DoorUtilities.getInstance2().logEventName("${cardScreenDetails.gaPrefix}_${menuItem.name}")
            // The dialog closes before the launch, even if the item proves restricted or has no
            // target.
            fragment.dismiss()
            fragment.handleMenuItemClick(menuItem)
        }
    }

}
