/*
 * Hosts the profile screen as a Compose navigation graph inside a fragment, and carries out what
 * that screen asks for through view-model LiveData: launching features, switching the selected
 * apartment, sharing text, and showing or hiding a loading dialog. onCreateView takes the view
 * model from the host activity and builds the NavHost with ProfileNavGraphBuilder, handing it this
 * fragment. onViewCreated then fetches the main state and starts observing. A click that needs a
 * different apartment opens ChangeSocietyDialog. Its answer comes back through onButtonClick to
 * updateSelectedApartment, which emits a clicked pair so the observer can replay the original
 * click. viewModel must be assigned in onCreateView before onViewCreated or onResume touch it.
 */
package com.app.nobrokerhood.features.profile

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.PowerManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.app.nobrokerhood.R
import com.app.nobrokerhood.activities.HybridGenericActivity
import com.app.nobrokerhood.activities.MySolreMexActivity
import com.app.nobrokerhood.activities.OTPVerificationActivity
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.features.forum.models.ForumQuestionModel
import com.app.nobrokerhood.features.profile.data.remote.model.ProfileClickedItem
import com.app.nobrokerhood.fragments.BatteryOptimizationDialogFragment
import com.app.nobrokerhood.fragments.ChangeSocietyDialog
import com.app.nobrokerhood.fragments.SuperFragment
import com.app.nobrokerhood.inappreview.InAppReviewManager
import com.app.nobrokerhood.maintenance.ui.LoadingDialogFragment
import com.app.nobrokerhood.models.ThreadDetails
import com.app.nobrokerhood.models.UserContact
import com.app.nobrokerhood.models.UserDataWrapper
import com.app.nobrokerhood.onboarding.MultiProfileActivity
import com.app.nobrokerhood.trainingfeedback.ScannedBarcodeActivity
import com.orm.SugarRecord
import app.databinding.ComposeContainerBinding
import app.approval.composables.CarouselHelper
import app.common.FeatureFlags
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import result.ApiResult
import notification.NotificationManager
import prefs.PrefsManager
import app.session.SessionManager
import util.AppHelper
import util.AppLogger
import app.util.UserDataStore
import java.io.IOException
import kotlin.Exception

class ProfileDetailNew : SuperFragment(), ChangeSocietyDialog.OnDialogButtonClickListener {
    /**
     * Assigned only in onCreateView, from the activity's ViewModelProvider, so the instance is
     * scoped to the host activity and outlives this fragment's view; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ProfileScreenViewModel
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: ComposeContainerBinding? = null
    /**
     * Cleared before each click-driven launch and set true only by updateSelectedApartment; its
     * value at emit time becomes the first element of the clicked pair, and the observer replays a
     * click only when that element is true.
     */
    internal var solreMexSelected = false
    internal var profileRefreshPending: Boolean = false

    /**
     * A single lazily created dialog serves both showProgress and hideProgress, so the isAdded and
     * isVisible checks on hide refer to the instance that show added.
     */
    private val progressDialogFragment: LoadingDialogFragment by lazy {
        LoadingDialogFragment()
    }

    /**
     * Loaded from UserDataStore under "user_data" on first access and never reloaded; later saves
     * in updateSelectedApartment do not refresh this cached value.
     */
    val userDataWrapperLazy: UserDataWrapper? by lazy {
        UserDataStore.load(
            activity?.applicationContext,
            "user_data",
            UserDataWrapper::class.java
        )
    }

    companion object

    /**
     * Registered while the fragment is constructed, as the Activity Result API requires
     * registration before the fragment is created; results go to onSolreMexResult.
     */
    internal val solreMexLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        StartActivityForResult(),
        this::onSolreMexResult
    )

    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(StartActivityForResult(), this::ignoreActivityResult)

    private fun ignoreActivityResult(it: ActivityResult) {
    }

    /**
     * Used for SETTINGS_PASSWORD_SUBCARD; passes the current user's phone, formatted with its
     * country code, plus the bundleItem and generateOtp flags. Does nothing when the fragment is
     * not attached.
     */
    private fun openOtpVerification() {
        context?.let { ctx ->
            val intent = Intent(ctx, OTPVerificationActivity::class.java)
            val user = AppHelper.getInstance().getUser(ctx)
            intent.putExtra("bundleItem", true)
            intent.putExtra("generateOtp", true)
            intent.putExtra(
                "phone",
                AppHelper.getInstance().formatPhoneNumber(user.person.phone, user.person.countryCode)
            )
            startActivity(intent)
        }

    }


    /**
     * Throws when there is no host activity. DisposeOnViewTreeLifecycleDestroyed ties the
     * composition to the view's lifecycle, so it is released at onDestroyView rather than when the
     * fragment detaches.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ComposeContainerBinding.inflate(inflater, container, false)
        val view = binding!!.root
        activity?.let {
            viewModel = ViewModelProvider(it)[ProfileScreenViewModel::class.java]
            val composeView = binding!!.composeView
            composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            composeView.setContent {

                val lifecycleOwner = LocalLifecycleOwner.current
                // The controller is remembered across recompositions; the graph always starts at
                // NavRoute.MainScreen.
                val navController = rememberNavController()
                NavHost(
                    navController = navController,
                    startDestination = NavRoute.MainScreen,
                    builder = ProfileNavGraphBuilder(
                        profile = this@ProfileDetailNew,
                        owner = lifecycleOwner,
                        navController = navController,
                        composeView = composeView,
                        flag = false
                    )
                )
            }

        } ?: throw Exception("Invalid Activity")

        return view
    }

    /**
     * Reads the user off the main thread on Dispatchers.Default and passes
     * isAdminOfSelectedSociety to setActionEnabled; a null user counts as not admin. Runs once on
     * view creation and again after every replayed click pair, because the selected society may
     * have changed.
     */
    internal fun refreshAdminStatus() {
        lifecycleScope.launch(Dispatchers.Default) {
            val user = AppHelper.getInstance().getUser(activity?.applicationContext)
            viewModel.setActionEnabled(user?.isAdminOfSelectedSociety ?: false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Refetches only when the activity returns RESULT_OK with "dail_help_added" set to true. A
     * cancel, or a missing extra, leaves the state unchanged.
     */
    private fun onSolreMexResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK && result.data?.getBooleanExtra("dail_help_added", false) == true) {
            viewModel.fetchMainState(userDataWrapperLazy?.data?.hasMultipleProfile == true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no reference to a destroyed view.
        binding = null
    }

    /**
     * Callback from ChangeSocietyDialog. societyID is not used; the chosen apartment is found only
     * by matching societyDetails against display labels.
     */
    override fun onButtonClick(societyDetails: String, societyID: String) {
        handleSocietyClick(societyDetails, societyID)
    }

    /**
     * An empty or null label becomes null. No label built in updateSelectedApartment can equal
     * null, so every apartment ends up deselected and that is saved.
     */
    private fun handleSocietyClick(societyDetails: String?, societyID: String?) {
        if (!TextUtils.isEmpty(societyDetails)) {
            updateSelectedApartment(societyDetails)
        } else {
            updateSelectedApartment(null)
        }
    }

    /**
     * dataLoaded is set by the clickedItem observer when an item has refreshPage set, so returning
     * to this screen refetches once and clears the flag. Sharing is disabled on every resume, and
     * the battery check refreshes the loading flag.
     */
    override fun onResume() {
        super.onResume()
        viewModel.setShareEnabled(false)
        if (viewModel.dataLoaded) {
            viewModel.dataLoaded = false
            viewModel.fetchMainState(userDataWrapperLazy?.data?.hasMultipleProfile == true)
        }
        checkBatteryOptimization()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fetch first, then refresh the admin status, then attach observers; all three need the
        // viewModel assigned in onCreateView.
        viewModel.fetchMainState(userDataWrapperLazy?.data?.hasMultipleProfile == true)
        refreshAdminStatus()
        observeViewModel()
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so observers are removed when the view is
     * destroyed and are not duplicated when it is recreated.
     */
    private fun observeViewModel() {
        // Handles the pair emitted after an apartment switch, made of solreMexSelected and the
        // clicked item. Pairs whose first element is not true are ignored.
        viewModel.clickedPairFlow.observe(viewLifecycleOwner, LiveDataObserverAdapter { response ->
            response?.let { (hasMultipleUser, fromItem) ->
                if (hasMultipleUser == true) {
                    // Routing mirrors handleClickedItem without the apartment check: daily help
                    // opens MySolreMexActivity at add_daily_help through solreMexLauncher, and
                    // other NATIVE items go to CarouselHelper.
                    if (fromItem?.redirectType == "NATIVE" && fromItem.cardSubType == "FLAT_DAILY_HELP_SUBCARD") {
                        val intent = Intent(context, MySolreMexActivity::class.java)
                        intent.putExtra("start_fragment", "add_daily_help")
                        solreMexLauncher.launch(intent)
                    } else if (fromItem?.redirectType == "NATIVE") {
                        context?.let { ctx -> CarouselHelper().launchFeature(ctx, fromItem.activityToLaunch, null, null, null, null) }
                    } else if (fromItem?.redirectType == "HYBRID") {
                        // A URL containing openInHybrid=true or isHybrid=true opens in
                        // HybridGenericActivity; any other URL opens in a Chrome tab. A null URL
                        // does nothing.
                        fromItem.let { item ->
                            item.webUrl?.let { url ->
                                if (url.contains("openInHybrid=true") || url.contains("isHybrid=true")) {
                                    activity?.let { act -> HybridGenericActivity.openInActivity(act, url) }
                                } else {
                                    activity?.let { act -> AppHelper.getInstance().openChromeTab(act, 1436, url) }
                                }
                            }
                        }
                    }
                    refreshAdminStatus()
                }
            }
        })
        // refreshPage marks the data for a refetch on the next onResume. Every item, null
        // included, is then handed to ProfileItemShareAction on lifecycleScope.
        viewModel.clickedItem.observe(viewLifecycleOwner, LiveDataObserverAdapter {
            if (it?.refreshPage == true) {
                viewModel.dataLoaded = true
            }
            lifecycleScope.launch(block = ProfileItemShareAction(it, this))

        })

        // Null or empty text is ignored, as is text that arrives while the fragment is detached.
        viewModel.textEventFlow.observe(viewLifecycleOwner, LiveDataObserverAdapter {
            val ctx = context
            if (!it.isNullOrEmpty() && ctx != null) AppHelper.getInstance().shareText(it, ctx)
        })

        // Null results are skipped. Loading and Progress show the dialog, and Error hides it and
        // alerts with the message. Success hides it, resets the contact state, refreshes the
        // detail and main state, shows a toast, then runs ProfileLocalUpdateAction on
        // Dispatchers.IO.
        viewModel.userDataFlow.observe(viewLifecycleOwner, LiveDataObserverAdapter { result ->
            if(result==null)return@LiveDataObserverAdapter
            when (result) {
                is ApiResult.Error -> {
                    hideProgress()
                    val ctx = context
                    if (ctx != null) AppHelper.getInstance().showUniqueAlert(result.message, ctx.applicationContext)
                }

                is ApiResult.Loading, is ApiResult.Progress -> {
                    showProgress()
                }

                is ApiResult.Success -> {
                    hideProgress()
                    viewModel.updateContactState(false, null, null)
                    viewModel.refreshProfileDetail()
                    viewModel.fetchMainState(userDataWrapperLazy?.data?.hasMultipleProfile == true)
                    val ctx = context
                    if (ctx != null) AppHelper.getInstance().showUniqueToast("Profile Updated Successfully.", ctx.applicationContext)
                    lifecycleScope.launch(Dispatchers.IO, block = ProfileLocalUpdateAction(this))
                }
            }
        })
        // The success payload pairs a response carrying msg and sts with a photo path. Only sts
        // equal to 1 counts as success; that path toasts and runs UpdateProfilePhotoAction on IO
        // with the path. sts null or 0 shows msg, or "Something went wrong" when msg is null or
        // empty.
        viewModel.userDataPairFlow.observe(viewLifecycleOwner, LiveDataObserverAdapter {
            if(it==null)return@LiveDataObserverAdapter
            when (it) {
                is ApiResult.Error -> {
                    hideProgress()
                    val ctx = context
                    if (ctx != null) AppHelper.getInstance().showUniqueAlert(it.message, ctx)
                }

                is ApiResult.Loading, is ApiResult.Progress -> {
                    showProgress()
                }

                is ApiResult.Success -> {
                    hideProgress()
                    val successData = it.data
                    val message = successData?.first?.msg
                    val success = successData?.first?.sts
                    val photoPath = successData?.second
                    if (success != null && success == 1) {
                        context?.let { cxt ->
                            AppHelper.getInstance().showUniqueToast("Profile picture has been updated successfully", cxt)
                            lifecycleScope.launch(Dispatchers.IO, block = UpdateProfilePhotoAction(cxt, photoPath, this))
                        }

                    } else {
                        val ctx = context
                        if (message.isNullOrEmpty()) {
                            if (ctx != null) AppHelper.getInstance().showUniqueToast("Something went wrong", ctx)
                        } else {
                            if (ctx != null) AppHelper.getInstance().showUniqueToast(message, ctx)
                        }
                    }
                }
            }
        })
    }


    /**
     * Runs on Dispatchers.Default and loads a fresh wrapper rather than the cached
     * userDataWrapperLazy. Each apartment is first deselected, then reselected if label c matches
     * it. For apartment "A-101", area "North" and society "Greenview", c matches "A-101, North,
     * Greenview", "A-101 (Greenview)" or "A-101, Greenview". With a null area, the first form
     * reads "A-101, null, Greenview", because string concatenation renders null as "null".
     */
    private fun updateSelectedApartment(c: String?) {
        lifecycleScope.launch(Dispatchers.Default) {
            val userDataWrapper = UserDataStore.load(activity?.applicationContext, "user_data", UserDataWrapper::class.java)
            AppHelper.getInstance().updateAnalyticsUserProperties()
            userDataWrapper?.let {
                for (apartment in it.data.apartments) {
                    if (apartment.isSelected) {
                        apartment.isSelected = false
                    }
                    // The selected label may be in any of these display formats
                    val name = apartment.apartment.name + ", " + apartment.area?.name + ", " + apartment.society.name
                    val name2 = apartment.apartment.name + " (" + apartment.society.name + ")"
                    val name3 = apartment.apartment.name + ", " + apartment.society.name
                    if (c == name || c == name2 || c == name3) {
                        // Each match deletes every stored ThreadDetails, ForumQuestionModel and
                        // UserContact row before the new selection is saved. If several apartments
                        // produce the same label, each is marked selected and the preferences keep
                        // the last one's values.
                        SugarRecord.deleteAll(ThreadDetails::class.java)
                        SugarRecord.deleteAll(ForumQuestionModel::class.java)
                        SugarRecord.deleteAll(UserContact::class.java)
                        apartment.isSelected = true
                        UserDataStore.save(activity?.applicationContext, "user_data", it)
                        // The selected label is stored as "society, area - apartment"; a null area
                        // is stored as an empty one, as the other screens store it.
                        PrefsManager.getInstance().putString(activity?.applicationContext, "SELECTED", apartment.society.name + ", " + (apartment.area?.name ?: "") + " - " + apartment.apartment.name)
                        SessionManager.setApartment(apartment.apartment)
                        PrefsManager.getInstance().putString(activity?.applicationContext, "society_id", apartment.society.id)
                        FeatureFlags.refresh()
                        AppHelper.getInstance().handleSocietyChange(activity?.applicationContext)
                        AppHelper.getInstance().fetchSocietyFeatures()
                    }
                }

                // Saved again after the loop, so the deselection persists even when no label
                // matched.
                UserDataStore.save(activity?.applicationContext, "user_data", it)
                AppHelper.getInstance().getSocietyId(activity?.applicationContext)

                // The notification topic is "personId_apartmentId", for example "p1_a9". It is
                // skipped when the apartment id is empty or the user, person or person id is
                // missing.
                val apartmentId = AppHelper.getInstance().apartment.id
                // Set before the emit below so the clickedPairFlow observer replays the pending
                // click.
                solreMexSelected = true
                if (!TextUtils.isEmpty(apartmentId)) {
                    if (it.data.user != null && it.data.user.person != null && !TextUtils.isEmpty(it.data.user.person.id)) {
                        val topic = String.format("%s_%s", it.data.user.person.id, apartmentId)
                        NotificationManager.getInstance(DoorAppController.getInstance()).subscribe(topic)
                    }
                }

                val isAdminOfSelectedSociety = it.data.user.isAdminOfSelectedSociety
                // The admin flag is persisted under "is_admin" for the newly selected society.
                PrefsManager.getInstance().putBoolean(activity?.applicationContext, "is_admin", isAdminOfSelectedSociety)
                // Re-emits the most recent clicked item, so the click that triggered the society
                // switch runs again through the clickedPairFlow observer.
                viewModel.emitClickedPair(solreMexSelected, viewModel.clickedItem.value)

            }
        }

    }

    /**
     * Null items are ignored. The listed NATIVE subtypes each run their own action and return. Any
     * other NATIVE item launches directly when it has no apartment id or matches the current
     * apartment; otherwise it asks to switch society. Redirect types not listed are ignored.
     */
    internal fun handleClickedItem(item: ProfileClickedItem?) {
        item ?: return
        when (item.redirectType) {
            "NATIVE" -> {
                when (item.cardSubType) {
                    "LOGOUT_SUBCARD" -> {
                        context?.let { AppHelper.getInstance().logout(it) }
                        return
                    }

                    "OTHERS_SHARE_APP_SUBCARD" -> {
                        shareApp()
                        return
                    }

                    "FLAT_DAILY_HELP_SUBCARD" -> {
                        context?.let { ctx ->
                            solreMexSelected = false
                            // A null id means the card is not tied to an apartment and opens at
                            // once.
                            if (item.id == null || item.id == AppHelper.getInstance().apartment.id) {
                                val intent = Intent(ctx, MySolreMexActivity::class.java)
                                intent.putExtra("start_fragment", "add_daily_help")
                                solreMexLauncher.launch(intent)
                            } else {
                                // When findApartment returns null, the user does not have that
                                // apartment, and the click does nothing.
                                AppHelper.getInstance().findApartment(ctx, item.id)?.let {
                                    showChangeSocietyDialog(item.societyId, item.id)
                                }

                            }
                        }
                        return
                    }

                    "OTHERS_FEEDBACK_SUBCARD" -> {
                        openBarcodeScanner()
                        return
                    }

                    "LOGOUT_PROFILE_SWITCH_SUBCARD" -> {
                        context?.let { ctx ->
                            val intent = Intent(ctx, MultiProfileActivity::class.java)
                            // Passes all stored profiles, adds the title only when it is
                            // non-empty, and always shows a back button.
                            intent.putParcelableArrayListExtra(
                                MultiProfileActivity.getProfilesKey(),
                                userDataWrapperLazy?.data?.multipleProfileData
                            )
                            if (!TextUtils.isEmpty(userDataWrapperLazy?.data?.titleText))
                                intent.putExtra(MultiProfileActivity.getTitleKey(), userDataWrapperLazy?.data?.titleText)
                            intent.putExtra("showBackButton", true)
                            startActivity(intent)
                        }
                        return
                    }

                    "OTHERS_APP_FEEDBACK_SUBCARD" -> {
                        InAppReviewManager.requestReview()
                        return
                    }
                    "SETTINGS_PASSWORD_SUBCARD"->{
                        openOtpVerification()
                        return
                    }
                }

                context?.let { ctx ->
                    solreMexSelected = false
                    if (item.id == null || item.id == AppHelper.getInstance().apartment.id) {
                        CarouselHelper().launchFeature(ctx, item.activityToLaunch, null, null, null, null)
                    } else {
                        AppHelper.getInstance().findApartment(ctx, item.id)?.let {
                            showChangeSocietyDialog(item.societyId, item.id)
                        }

                    }
                }
            }

            "OPEN_DIALOG" -> {
                // Only the notification subcard opens a dialog; other OPEN_DIALOG subtypes do
                // nothing.
                if (item.cardSubType == "PROFILE_NOTIFICATION_SUBCARD") {
                     BatteryOptimizationDialogFragment().show(
                        childFragmentManager,
                        "BatteryOptimizationDialogFragment"
                    )

                }
            }
            "HYBRID" -> {
                openHybridLink(item)
            }
        }
    }

    /**
     * Opens the scanner only when camera permission is already granted. Otherwise it requests the
     * permission with code 201, and this call does not open the scanner.
     */
    private fun openBarcodeScanner() {
        try {
            context?.let { ctx ->
                val uses_camera_permission = Manifest.permission.CAMERA
                val checkPermission = ContextCompat.checkSelfPermission(ctx, uses_camera_permission)
                if (checkPermission == PackageManager.PERMISSION_GRANTED) {
                    startActivity(Intent(ctx, ScannedBarcodeActivity::class.java))
                } else {
                    activity?.let {
                        ActivityCompat.requestPermissions(it, arrayOf(uses_camera_permission), 201)
                    }

                }
            }
        } catch (ioException: IOException) {
            AppLogger.e(ioException)
        }
    }

    /**
     * URLs without the hybrid markers open in a Chrome tab whatever apartment the item belongs to.
     * Hybrid URLs follow the same apartment check as NATIVE items: open now, offer a society
     * switch, or do nothing for an unknown apartment.
     */
    private fun openHybridLink(item: ProfileClickedItem) {
        item.webUrl?.let { url ->
            if (url.contains("openInHybrid=true") || url.contains("isHybrid=true")) {
                solreMexSelected = false
                context?.let { cxt ->
                    if (item.id == null || item.id == AppHelper.getInstance().apartment.id) {
                        activity?.let {
                            HybridGenericActivity.openInActivity(it, url)
                        }
                    } else {
                        AppHelper.getInstance().findApartment(cxt, item.id)?.let {
                            showChangeSocietyDialog(item.societyId, item.id)
                        }
                    }
                }
            } else {
                activity?.let {
                    AppHelper.getInstance().openChromeTab(it, 1436, url)
                }
            }
        }
    }


    /**
     * Sends plain text through ACTION_SEND directly from the context, with no chooser wrapped
     * around it.
     */
    private fun shareApp() {
        context?.let {
            val sharingIntent = Intent()
            sharingIntent.action = Intent.ACTION_SEND
            sharingIntent.putExtra(
                Intent.EXTRA_TEXT,
                resources.getString(R.string.app_share_text)
            )
            sharingIntent.type = "text/plain"
            it.startActivity(sharingIntent)
        }
    }

    /**
     * s is the society id and string is the apartment id, and each is added only when non-null.
     * The dialog reports back through onButtonClick because this fragment is set as its listener.
     */
    private fun showChangeSocietyDialog(s: String?, string: String?) {
        val dialogFragment = ChangeSocietyDialog()
        dialogFragment.setChangeSocietyDialogClickListener(this)
        val argNeb = Bundle()
        if (string != null) {
            argNeb.putString("apartmentId", string)
        }
        if (s != null) {
            argNeb.putString("societyId", s)
        }
        argNeb.putBoolean("switchSocietyFromIhood", true)
        dialogFragment.arguments = argNeb
        dialogFragment.show(parentFragmentManager, "ChangeSocietyDialog")
    }
    /**
     * Forwards the query, null included, to fetchUserDataById.
     */
    fun updateSearchQuery(query: String?) {
        viewModel.fetchUserDataById(query)
    }

    override fun getFragmentName(): String = "ProfileDetailNew"

    /**
     * Sets the loading flag to true while the app is not exempt from battery optimization. When
     * the fragment is detached, casting the null service to PowerManager throws, and that is
     * caught and logged.
     */
    private fun checkBatteryOptimization() {
        try {
            val packageName = context?.packageName
            val pm = context?.getSystemService(Context.POWER_SERVICE) as PowerManager
            if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                viewModel.setLoadingFlag(value = true)
            } else {
                viewModel.setLoadingFlag(value = false)
            }
        } catch (e: Exception) {
            AppLogger.e(e)
        }
    }

    /**
     * Dismisses only while the activity exists and is neither finishing nor destroyed, and only if
     * the dialog is added and visible. dismissAllowingStateLoss also works after state has been
     * saved.
     */
    internal fun hideProgress() {
        if (activity?.isFinishing == false) {
            if (activity?.isDestroyed == false) {
                if (progressDialogFragment.isAdded && progressDialogFragment.isVisible) progressDialogFragment.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Exceptions from setting arguments or showing the single shared instance are caught and
     * logged instead of crashing the screen.
     */
    internal fun showProgress() {
        val bundle = Bundle()
        bundle.putString("TITLE", "Please wait...")
        try {
            progressDialogFragment.arguments = bundle
            progressDialogFragment.show(childFragmentManager, LoadingDialogFragment::class.java.simpleName)
        } catch (e: Exception) {
            AppLogger.e(e)
        }

    }

}
