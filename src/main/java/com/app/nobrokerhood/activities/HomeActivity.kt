package com.app.nobrokerhood.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiRepository
import app.approval.composables.CarouselHelper
import app.approval.composables.HomeGridMenuFragment
import app.home.menu.HomeMenuDialogFragment
import app.navigation.BottomNavigationController
import app.notifications.DeeplinkHandler
import app.session.SessionManager
import app.util.DoorUtilities
import app.util.UserDataStore
import com.app.nobrokerhood.fragments.ChatFragment
import com.app.nobrokerhood.R
import com.app.nobrokerhood.epoxy.drawer.DrawerViewModel
import com.app.nobrokerhood.epoxy.drawer.GroupItemsModel
import com.app.nobrokerhood.epoxy.drawer.GroupModel
import com.app.nobrokerhood.features.mysociety.ActivityMySociety
import com.app.nobrokerhood.features.profile.ProfileComposeActivity
import com.app.nobrokerhood.fragments.HomeScreenGridFragment
import com.app.nobrokerhood.models.BottomNavConfigItem
import com.app.nobrokerhood.models.DrawerModel
import com.app.nobrokerhood.models.ResidentApartment
import com.app.nobrokerhood.models.RetrieveShortUrlResponse
import com.app.nobrokerhood.models.UserDataWrapper
import com.app.nobrokerhood.newnobrokerhood.home_menu_floating_button.ActionData
import com.app.nobrokerhood.newnobrokerhood.nps.NPSActivity
import com.app.nobrokerhood.newnobrokerhood.nps.NPSViewModel
import com.app.nobrokerhood.newnobrokerhood.parent.ParentViewModel
import com.app.nobrokerhood.viewmodels.HomeViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import common.ResourceStatus
import deeplink.DeeplinkEvent
import prefs.PrefsManager
import util.AppLogger

/**
 * The app's main screen: a bottom navigation built from its remote setting (home grid, forum and My
 * society as tabs; the profile tab opens the profile page), a floating button (its menu card), a side
 * drawer (the drawer list), a loader. A link or push it is opened with is routed to its screen. Web
 * pages and deeplinks drive it through the members below.
 */
class HomeActivity : PromotionBaseActivity(), ApiRepository.ResponseListener, BottomNavigationController {

    lateinit var bottomNavigation: BottomNavigationView
    val bottomNavigationView: BottomNavigationView get() = bottomNavigation
    private lateinit var fab: FloatingActionButton
    private lateinit var toolbar: Toolbar
    private lateinit var loader: ProgressBar
    private lateinit var drawer: DrawerLayout

    /** The feature a deeplink or web page asked for; the tab opened next reads it. */
    @JvmField
    var currentFeatureName: String? = null
    var featureName: String? = null
    var pollId: String? = null
    var selectedTabTag: String = TAB_HOME

    /** The chat tab's fragment; replaced with a new one when the flat is switched. */
    @JvmField
    var chatFragment: Fragment? = null
    private var festiveDefault = false

    /** A tab that a link asked for before the bottom navigation was built; selected once it is. */
    private var pendingTab: String? = null

    override fun getActivityName(): String = "HomeActivity"

    override fun getLayoutResourceId(): Int = R.layout.activity_home

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bottomNavigation = findViewById(R.id.home_bottom_navigation)!!
        fab = findViewById(R.id.home_fab)!!
        toolbar = findViewById(R.id.home_toolbar)!!
        loader = findViewById(R.id.home_loader)!!
        drawer = findViewById(R.id.home_drawer)!!
        toolbar.setNavigationIcon(R.drawable.ic_account_circle)
        toolbar.navigationContentDescription = getString(R.string.home_drawer_open)
        toolbar.setNavigationOnClickListener { drawer.openDrawer(GravityCompat.START) }
        val drawerList = findViewById<RecyclerView>(R.id.home_drawer_list)!!
        drawerList.layoutManager = LinearLayoutManager(this)
        ViewModelProvider(this)[DrawerViewModel::class.java].getDrawerListLiveData().observe(this) {
            drawerList.adapter = DrawerAdapter(it.drawerModel)
        }
        val viewModel = getHomeViewModel(this)
        // The bar is built once the flat's features are in (the bar's setting is read by then).
        viewModel.tileNamesLive.observe(this) {
            viewModel.buildBottomNav(DoorUtilities.isFeatureEnabled("FORUM_FEATURE", true),
                DoorUtilities.isFeatureEnabled("POLL_FEATURE", false), false)
        }
        viewModel.bottomNavListLiveData.observe(this) { showBottomNav(it) }
        viewModel.bottomNavPositionReadOnly.observe(this) { bottomNavigation.selectedItemId = TAB_IDS[it] }
        // The tab selected (the view model waits a moment for the last tap): its page is shown.
        viewModel.selectedBottomNavReadOnly.observe(this) { if (it.enum in PAGE_TABS) showTab(it.enum!!) }
        bottomNavigation.setOnItemSelectedListener { item ->
            viewModel.onMenuItemSelected(item)
            // The profile tab opens the profile page: the bar keeps the tab shown here.
            val profile = viewModel.bottomNavListLiveData.value?.getOrNull(item.order)?.enum == TAB_PROFILE
            if (profile) startActivity(Intent(this, ProfileComposeActivity::class.java))
            !profile
        }
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            (fragment as? HomeScreenGridFragment)?.setBottomNavBarSelection(this)
        }
        fab.setOnClickListener { viewModel.openMenu() }
        viewModel.menuActionLiveData.observe(this) { onMenuAction(it) }
        if (savedInstanceState == null) openFragment(intent.getStringExtra("fragmentCount") ?: TAB_HOME)
        initHomeViewModel()
        // A link or push opened the app ("null" when the link was already handled).
        val deeplink = intent.getStringExtra("deeplink")
        if (savedInstanceState == null && !deeplink.isNullOrEmpty() && deeplink != "null") {
            deeplinkHandler(deeplink, intent).routeDeeplink()
        }
        // A link that the splash screen routed names the tab to open.
        if (savedInstanceState == null) when (intent.getSerializableExtra("event")) {
            DeeplinkEvent.HOME_PROFILE, DeeplinkEvent.PROFILE_WHATSAPP_CONSENT -> selectTab(TAB_PROFILE)
            DeeplinkEvent.MY_SOCIETY -> selectTab(TAB_MY_SOCIETY)
            DeeplinkEvent.FORUM -> selectTab(TAB_FORUM)
            DeeplinkEvent.SHOW_NPS_SHEET -> showDueNpsSurvey()
            else -> {}
        }
    }

    /** The start asked for the NPS sheet: the survey due for the flat, if there is one, opens on its screen. */
    private fun showDueNpsSurvey() {
        val helper = DoorUtilities.getInstance2()
        val npsViewModel = ViewModelProvider(this)[NPSViewModel::class.java]
        npsViewModel.npsResult.observe(this) {
            val nps = it.data?.data
            if (it.status == ResourceStatus.SUCCESS && nps != null && !nps.surveyDetailsList.isNullOrEmpty()) {
                startActivity(Intent(this, NPSActivity::class.java).putExtra("NPSData", nps))
            }
        }
        npsViewModel.fetchNps(helper.getSocietyId(this), helper.apartment?.id.orEmpty(), helper.getUserId2(this))
    }

    private fun deeplinkHandler(deeplink: String, intent: Intent) =
        DeeplinkHandler(this, deeplink, intent).apply { setTabNavigator(this@HomeActivity) }

    /** Selects the tab of that name ("HOME", "FORUM", "ENABLE_MY_SOCIETY", "PROFILE") as the bar does. */
    override fun selectTab(tag: String) {
        val viewModel = getHomeViewModel(this)
        if (viewModel.bottomNavListLiveData.value == null) pendingTab = tag else viewModel.selectBottomNavTab(tag)
    }

    /** The bar's tabs, in the order of the setting; the tab shown stays checked. */
    private fun showBottomNav(items: List<BottomNavConfigItem>) {
        bottomNavigation.menu.clear()
        items.forEachIndexed { index, item ->
            bottomNavigation.menu.add(Menu.NONE, TAB_IDS[index], index, item.title).setIcon(item.localUnselectedDrawable ?: 0)
        }
        checkTab(selectedTabTag)
        pendingTab?.let {
            pendingTab = null
            selectTab(it)
        }
    }

    private fun checkTab(tag: String) {
        val index = getHomeViewModel(this).indexOfBottomNavItem(tag)
        if (index >= 0) bottomNavigation.menu.findItem(TAB_IDS[index])?.isChecked = true
    }

    /** The floating button was pressed: the promotion it is set to open, else its menu card. */
    private fun onMenuAction(action: ActionData) {
        if (action.action.equals("open_jacket", true) && action.promotionalData != null) {
            ViewModelProvider(this)[ParentViewModel::class.java].launchPromotion(action.promotionalData)
        } else {
            HomeMenuDialogFragment().show(supportFragmentManager, "HomeMenuDialogFragment")
        }
    }

    override fun onResume() {
        super.onResume()
        isForeground = true
    }

    override fun onPause() {
        super.onPause()
        isForeground = false
    }

    private fun showTab(tag: String) {
        selectedTabTag = tag
        val fragment: Fragment = supportFragmentManager.findFragmentByTag(tag) ?: when (tag) {
            TAB_FORUM -> chatFragment ?: ChatFragment().also { chatFragment = it }
            TAB_MY_SOCIETY -> ActivityMySociety()
            else -> HomeGridMenuFragment()
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.home_fragment_container, fragment, tag)
            .commitAllowingStateLoss()
        checkTab(tag)
    }

    /** An item of the side drawer was tapped: the drawer closes and the item's screen or page opens. */
    private fun openDrawerItem(item: GroupItemsModel) {
        drawer.closeDrawers()
        if (!item.activityToLaunch.isNullOrEmpty()) {
            CarouselHelper().launchFeature(this, item.activityToLaunch, item.bundleJson, item.fragmentToStart, item.fragmentCount, item.featureName)
        } else if (!item.webUrl.isNullOrEmpty()) {
            HybridDeeplinkActivity.openUrl(this, item.webUrl!!)
        }
    }

    /** The drawer's rows: each group's title, then its items. */
    private inner class DrawerAdapter(groups: List<DrawerModel>) : RecyclerView.Adapter<DrawerAdapter.RowHolder>() {

        private val rows: List<Any> = groups.flatMap { listOfNotNull<Any>(it.group) + it.groupItems.orEmpty() }

        inner class RowHolder(val text: TextView) : RecyclerView.ViewHolder(text)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
            val padding = DoorUtilities.dpToPx(16).toInt()
            return RowHolder(TextView(parent.context).apply {
                setPadding(padding, padding / 2, padding, padding / 2)
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            })
        }

        override fun onBindViewHolder(holder: RowHolder, position: Int) {
            val row = rows[position]
            if (row is GroupItemsModel) {
                holder.text.text = row.title
                holder.text.setTypeface(null, Typeface.NORMAL)
                holder.text.setOnClickListener { openDrawerItem(row) }
            } else {
                holder.text.text = (row as GroupModel).title
                holder.text.setTypeface(null, Typeface.BOLD)
                holder.text.setOnClickListener(null)
            }
        }

        override fun getItemCount(): Int = rows.size
    }

    /**
     * A short link that a deeplink named ("retrieveShortUrl", "FetchExternalNotices") came back
     * resolved: its screen name (else its URL) is routed like any deeplink, with the ids it carries.
     */
    override fun onCallBack(response: Any?, tag: String?) {
        if (response !is RetrieveShortUrlResponse) return
        val data = response.data ?: return
        val code = if (data.screenName.isNullOrEmpty()) data.url else data.screenName
        if (code.isNullOrEmpty()) return
        val intent = Intent().apply {
            data.societyId?.let { putExtra("societyId", it) }
            data.apartmentId?.let { putExtra("apartmentId", it) }
            data.visitId?.let { putExtra("visitId", it) }
            data.visitProfileJson?.let { putExtra("profileAndVisitJson", it) }
            data.invoiceId?.let { putExtra("invoice_id", it) }
            data.receiptId?.let { putExtra("receipt_id", it) }
            data.personId?.let { putExtra("personId", it) }
        }
        deeplinkHandler(code, intent).routeDeeplink()
    }

    /**
     * The resident agreed (ChangeSocietyDialog) to switch to the flat of [societyId] that a link
     * belongs to: that flat becomes the selected one in the stored user data and the session, and
     * the link this screen was opened with is routed again.
     */
    fun handleDeepLink(label: String, societyId: String) {
        val wrapper = UserDataStore.getJson(applicationContext, "user_data", UserDataWrapper::class.java) ?: return
        val chosen = wrapper.data?.apartments?.firstOrNull { it.society?.id == societyId } ?: return
        wrapper.data.apartments.forEach { it.isSelected = it === chosen }
        UserDataStore.putJson(applicationContext, "user_data", wrapper)
        SessionManager.setApartment(chosen.apartment)
        SessionManager.setSocietyId(societyId)
        PrefsManager.getInstance().putString(applicationContext, "society_id", societyId)
        DoorUtilities.getInstance().handleSocietyChange(applicationContext)
        AppLogger.d(TAG, "switched to $label")
        val deeplink = intent.getStringExtra("deeplink")
        if (!deeplink.isNullOrEmpty()) deeplinkHandler(deeplink, intent).routeDeeplink()
    }

    /** Opens the tab named by a deeplink or page ("HOME", "FORUM"); any other name opens home. */
    fun openFragment(tag: String?) {
        showTab(if (tag.equals(TAB_FORUM, true)) TAB_FORUM else TAB_HOME)
    }

    fun selectHomeTab() = showTab(TAB_HOME)

    /** Shows the current tab again from scratch, so its page loads anew. */
    fun reloadWebFragment() {
        supportFragmentManager.findFragmentByTag(selectedTabTag)?.let {
            supportFragmentManager.beginTransaction().remove(it).commitNowAllowingStateLoss()
        }
        showTab(selectedTabTag)
    }

    /** The flat was switched: the current tab shows the new flat's data. */
    fun reloadDrawer() = reloadWebFragment()

    /** Hands data a finished upload returned to the page of the current tab. */
    fun forwardToHybrid(data: String?) {
        AppLogger.d(TAG, "forwardToHybrid: $data")
        webView?.loadUrl("javascript:window.mobile.dispatchEvent('uploadResult', " + org.json.JSONObject.quote(data ?: "") + ")")
    }

    fun setLoaderVisible(visible: Boolean) {
        loader.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun onHomePageLoaded() = setLoaderVisible(false)

    fun isFestiveDefault(): Boolean = festiveDefault

    /** Points the home view model at the flat in use (person, society, flat) and loads that flat's home. */
    fun initHomeViewModel() {
        val viewModel = getHomeViewModel(this)
        val helper = DoorUtilities.getInstance2()
        viewModel.personId = helper.getPersonId(this).orEmpty()
        viewModel.societyId = helper.getSocietyId(this).orEmpty()
        viewModel.apartmentId = helper.selectedApartment?.id.orEmpty()
        viewModel.fetchBottomNavConfig()
        viewModel.loadSocietyFeatures()
        viewModel.shouldLoadGrid = true
        viewModel.loadGridData()
        viewModel.fetchNoticeBoard()
    }

    /** After a switch to a club's flat, says once per club which club the app now shows. */
    fun maybeShowClubDialog(apartment: ResidentApartment?) {
        if (apartment == null || !DoorUtilities.isClubSociety(apartment)) return
        val society = apartment.society ?: return
        val key = "club_dialog_shown_" + society.id
        if (PrefsManager.getInstance().getBoolean(this, key, false)) return
        PrefsManager.getInstance().putBoolean(this, key, true)
        AlertDialog.Builder(this)
            .setTitle(society.name)
            .setMessage("You are now using the app for " + society.name + ".")
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    fun setToolbarVisible(visible: Boolean) {
        toolbar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setToolbarHidden(hidden: Boolean) = setToolbarVisible(!hidden)

    fun setBottomNavigationVisible(visible: Boolean, animate: Boolean) {
        if (animate) {
            bottomNavigation.animate().translationY(if (visible) 0f else bottomNavigation.height.toFloat())
                .withEndAction { bottomNavigation.visibility = if (visible) View.VISIBLE else View.GONE }
                .withStartAction { if (visible) bottomNavigation.visibility = View.VISIBLE }
                .start()
        } else {
            bottomNavigation.translationY = 0f
            bottomNavigation.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    fun setBottomBarHidden(hidden: Boolean) = setBottomNavigationVisible(!hidden, false)

    fun toggleBottomNav(show: Boolean) = setBottomNavigationVisible(show, false)

    fun updateBottomNavVisibility(hide: Boolean, animate: Boolean) = setBottomNavigationVisible(!hide, animate)

    /** The page's drawer covers the screen: the bottom navigation hides while it is open. */
    fun setDrawerOpen(isOpen: Boolean) = setBottomNavigationVisible(!isOpen, false)

    /** The page's bottom sheet is up: the bottom navigation hides under it. */
    fun collapseBottomSheet(isVisible: Boolean) = setBottomNavigationVisible(!isVisible, false)

    fun setFabVisible(visible: Boolean, animate: Boolean) = animateFloatingButton(visible, animate)

    fun animateFloatingButton(show: Boolean, animate: Boolean) {
        if (!animate) {
            fab.visibility = if (show) View.VISIBLE else View.GONE
        } else if (show) {
            fab.show()
        } else {
            fab.hide()
        }
    }

    companion object {
        const val TAG = "HomeActivity"
        private const val TAB_HOME = "HOME"
        private const val TAB_FORUM = "FORUM"
        private const val TAB_MY_SOCIETY = "ENABLE_MY_SOCIETY"
        private const val TAB_PROFILE = "PROFILE"
        private val PAGE_TABS = setOf(TAB_HOME, TAB_FORUM, TAB_MY_SOCIETY)

        /** The bar's items by position (at most five); HomeGridMenuFragment finds the forum's, the second, by name. */
        private val TAB_IDS = intArrayOf(R.id.action_item1, R.id.action_item2, R.id.action_item3, R.id.action_item4, R.id.action_item5)

        /** Whether the home screen is in front (notifications and dialogs ask). */
        @JvmStatic
        var isForeground = false

        @JvmStatic
        fun getHomeViewModel(activity: FragmentActivity): HomeViewModel =
            ViewModelProvider(activity)[HomeViewModel::class.java]

        /** Keeps whether the resident is an admin of the society; promotions and menus read it. */
        @JvmStatic
        fun setAdminFlag(activity: Activity, admin: Boolean) {
            PrefsManager.getInstance().savePreferenceData(activity, "is_admin", admin)
        }
    }
}
