/*
 * Hosts the Compose profile screen and routes what the user taps on it to other screens, dialogs
 * and stored-state changes. onCreate reads intent extras to choose the start route: a given
 * person's detail, the user's own detail, or the root list, which also loads the admin flag. Card
 * taps go through handleProfileItemClick, and a card for a different apartment first opens
 * ChangeSocietyDialog. selectApartmentByName then rewrites the stored user data and preferences
 * and emits a clicked pair, which observeViewModel turns into the postponed launch. ApiResult
 * flows drive a single shared progress dialog, and onResume refetches the main state when a
 * visited card asked for a refresh.
 */
package com.app.nobrokerhood.features.profile

import androidx.navigation.NavBackStackEntry
import androidx.compose.animation.AnimatedContentScope
import com.app.nobrokerhood.newnobrokerhood.epoxy_views.ObserverAdapter
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.PowerManager
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.approval.composables.CarouselHelper
import app.common.FeatureFlags
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.AppLogger
import app.util.DoorUtilities
import app.util.UserDataStore
import com.app.nobrokerhood.R
import com.app.nobrokerhood.activities.HybridGenericActivity
import com.app.nobrokerhood.activities.MySolreMexActivity
import com.app.nobrokerhood.activities.OTPVerificationActivity
import com.app.nobrokerhood.activities.OnBoardingActivity
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.features.forum.models.ForumQuestionModel
import com.app.nobrokerhood.features.profile.data.remote.model.ProfileClickedItem
import com.app.nobrokerhood.fragments.BatteryOptimizationDialogFragment
import com.app.nobrokerhood.fragments.ChangeSocietyDialog
import com.app.nobrokerhood.inappreview.InAppReviewManager
import com.app.nobrokerhood.maintenance.ui.LoadingDialogFragment
import com.app.nobrokerhood.models.ThreadDetails
import com.app.nobrokerhood.models.User
import com.app.nobrokerhood.models.UserContact
import com.app.nobrokerhood.models.UserDataWrapper
import com.app.nobrokerhood.onboarding.MultiProfileActivity
import com.app.nobrokerhood.trainingfeedback.ScannedBarcodeActivity
import app.session.SessionManager
import prefs.PrefsManager
import notification.NotificationManager
import result.ApiResult
import com.orm.SugarRecord
import java.io.IOException

class ProfileComposeActivity : ProfileComposeActivityBase() {
    companion object
    /**
     * Set to false before a card that may need a society switch, and set to true by
     * selectApartmentByName once the switch is stored; that value is then emitted with the clicked
     * item.
     */
    internal var shouldRefresh: Boolean = false
    /**
     * Set in onCreate only when both the personId and screenName extras are non-null; it makes the
     * detail route for that person the start destination.
     */
    internal var hasPersonId: Boolean = false
    /**
     * Set when the fragment_whats_new extra contains PROFILE_DETAIL; the detail route then opens
     * for the current user's own person id.
     */
    internal var openProfileDetail: Boolean = false
    /**
     * Created lazily on first access and scoped to this activity's view model store, so every
     * observer and composable here shares one instance.
     */
    internal val viewModel: ProfileScreenViewModel by ViewModelLazy(
        ProfileScreenViewModel::class,
        ViewModelStoreProvider(this),
        DefaultFactoryProvider(this),
        CreationExtrasProvider(null, this)
    )

    private fun loadAdminStatus() {
        // The view model is made here, on the main thread: Hilt clears a view model made twice only there.
        val viewModel = viewModel
        lifecycleScope.launch(Dispatchers.IO) {
            val user: User? = DoorUtilities.getInstance().getUser(applicationContext)
            viewModel.setActionEnabled(user != null && user.isAdminOfSelectedSociety)
        }
    }

    /**
     * Read from UserDataStore under "user_data" once, on first access. Later writes to the store,
     * such as those in selectApartmentByName, do not change this cached value.
     */
    val userDataWrapper by lazy {
        UserDataStore.getJson(
            applicationContext,
            "user_data",
            UserDataWrapper::class.java
        )
    }
    /**
     * One dialog instance serves every show and hide call, so hideProgress can check whether that
     * same fragment is added and visible.
     */
    private val progressDialog by lazy { LoadingDialogFragment() }


    /**
     * Registered in a field initializer, so the launcher exists before the activity starts, which
     * the Activity Result API requires.
     */
    private val solreMexLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onSolreMexResult(it)
        }
    internal var pendingRefresh: Boolean = false

    private fun onSolreMexResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            result.data?.getBooleanExtra("dail_help_added", false)
        }
    }

    /**
     * Dispatches on redirectType (OPEN_DIALOG, HYBRID, NATIVE) and then on cardSubType. A null
     * item, a null redirectType or any other type does nothing.
     */
    internal fun handleProfileItemClick(item: ProfileClickedItem?) {
        if (item == null) return
        val type = item.redirectType ?: return
        when (type) {
            "OPEN_DIALOG" -> {
                // Only the notification subcard opens a dialog; other OPEN_DIALOG subtypes are
                // ignored.
                if (item.cardSubType == "PROFILE_NOTIFICATION_SUBCARD") {
                    BatteryOptimizationDialogFragment().show(
                        supportFragmentManager,
                        "BatteryOptimizationDialogFragment"
                    )
                }
            }

            "HYBRID" -> {
                // A null webUrl skips the card. A URL carrying openInHybrid=true or isHybrid=true
                // opens in the in-app hybrid screen; any other URL opens in a Chrome tab.
                item.webUrl?.let { url ->
                    if (url.contains("openInHybrid=true") || (item.webUrl ?: "").contains("isHybrid=true")) {
                        shouldRefresh = false
                        val selectedApartmentId = DoorUtilities.getInstance()
                            .apartment?.id
                        // A card tied to an apartment other than the selected one waits for a
                        // society switch. Example: selected id "a1" and item.id "a2" opens the
                        // dialog when "a2" is among the user's apartments, and does nothing when
                        // it is not. A null item.id opens the URL at once.
                        if (item.id != null && item.id != selectedApartmentId) {
                            val apartment = DoorUtilities.getInstance()
                                .findApartment(this, item.id)
                            if (apartment != null) {
                                showChangeSocietyDialog(item.societyId, item.id)

                            }
                        } else {
                            HybridGenericActivity.openInActivity(this, url)
                        }
                    } else {
                        DoorUtilities.getInstance()
                            .openChromeTab(this, 1436, url)
                    }
                }
            }

            "NATIVE" -> {
                if (item.cardSubType == "LOGOUT_SUBCARD") {
                    // Logout is handed to DoorUtilities with this activity as context.
                    DoorUtilities.getInstance().logout(this)
                } else if (item.cardSubType == "FLAT_DAILY_HELP_SUBCARD") {
                    shouldRefresh = false
                    val selectedApartmentId = DoorUtilities.getInstance()
                        .apartment?.id
                    // Uses the same apartment check as the hybrid branch. The daily-help screen
                    // opens here only when the card belongs to the selected apartment or has no
                    // id.
                    if (item.id != null && item.id != selectedApartmentId) {
                        val apartment = DoorUtilities.getInstance()
                            .findApartment(this, item.id)
                        if (apartment != null) {
                            showChangeSocietyDialog(item.societyId, item.id)
                        }
                    } else {
                        // Launched through solreMexLauncher, not startActivity, so the result
                        // comes back to onSolreMexResult. The start_fragment extra asks for the
                        // add-daily-help screen.
                        val intent = Intent(this, MySolreMexActivity::class.java)
                        intent.putExtra("start_fragment", "add_daily_help")
                        solreMexLauncher.launch(intent)
                    }
                } else if (item.cardSubType == "OTHERS_FEEDBACK_SUBCARD") {
                    try {
                        // The scanner opens only when camera permission is already granted.
                        // Otherwise the permission is requested with request code 201, and nothing
                        // is opened in this call.
                        if (ContextCompat.checkSelfPermission(
                                this,
                                Manifest.permission.CAMERA
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            startActivity(Intent(this, ScannedBarcodeActivity::class.java))
                        } else {
                            ActivityCompat.requestPermissions(
                                this,
                                arrayOf(Manifest.permission.CAMERA),
                                201
                            )
                        }
                    } catch (e: IOException) {
                        AppLogger.error(e)
                    }
                } else if (item.cardSubType == "SETTINGS_PASSWORD_SUBCARD") {
                    // Opens OTP verification with OTP generation requested and the user's phone,
                    // formatted with its country code, passed as the "phone" extra.
                    val intent = Intent(this, OTPVerificationActivity::class.java)
                    val user = DoorUtilities.getInstance().getUser(this)
                    intent.putExtra("bundleItem", true)
                    intent.putExtra("generateOtp", true)
                    intent.putExtra(
                        "phone", DoorUtilities.getInstance().formatPhoneNumber(
                            user.person.phone,
                            user.person.countryCode
                        )
                    )
                    startActivity(intent)
                } else if (item.cardSubType == "LOGOUT_PROFILE_SWITCH_SUBCARD") {
                    val intent = Intent(this, MultiProfileActivity::class.java)
                    // The profiles list comes from the cached userDataWrapper. The title extra is
                    // added only when titleText is non-empty, and the back button is shown because
                    // this is opened from the profile screen.
                    intent.putParcelableArrayListExtra(
                        MultiProfileActivity.getProfilesKey(),
                        this.userDataWrapper?.data?.multipleProfileData
                    )
                    if (!TextUtils.isEmpty(this.userDataWrapper?.data?.titleText)) {
                        intent.putExtra(
                            MultiProfileActivity.getTitleKey(),
                            this.userDataWrapper?.data?.titleText
                        )
                    }
                    intent.putExtra("showBackButton", true)
                    startActivity(intent)
                } else if (item.cardSubType == "OTHERS_APP_FEEDBACK_SUBCARD") {
                    InAppReviewManager.requestReview()
                } else if (item.cardSubType == "OTHERS_SHARE_APP_SUBCARD") {
                    // A plain-text ACTION_SEND intent with the promo string, so any app that
                    // accepts shared text can handle it.
                    val sendIntent: Intent = Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(
                            Intent.EXTRA_TEXT,
                            resources.getString(R.string.share_app_promo_text)
                        )
                        this.type = "text/plain"
                    }
                    startActivity(sendIntent)
                } else if (item.cardSubType == "OTHERS_HOW_IT_WORKS_SUBCARD") {
                    val i = Intent(this, OnBoardingActivity::class.java)
                    i.putExtra("bundle_from", "MoreFragmentNew")
                    startActivity(i)
                } else {
                    shouldRefresh = false
                    val selectedApartmentId = DoorUtilities.getInstance()
                        .apartment?.id
                    // Any other native card uses the same apartment check, then hands
                    // activityToLaunch to CarouselHelper with no extra arguments.
                    if (item.id != null && item.id != selectedApartmentId) {
                        val apartment = DoorUtilities.getInstance()
                            .findApartment(this, item.id)
                        if (apartment != null) {
                            showChangeSocietyDialog(item.societyId, item.id)
                        }
                    } else {
                        CarouselHelper().launchFeature(this, item.activityToLaunch, null, null, null)
                    }
                }
            }
        }
    }


    @Composable
    override fun GetComposeRootView() {
        val navController = rememberNavController()
        val lifecycleOwner = LocalLifecycleOwner.current

        // The root screen's main state is requested only when the screen does not start on a
        // detail route; the detail routes load their own data.
        if (!hasPersonId && !openProfileDetail) {
            viewModel.fetchMainState(userDataWrapper?.data?.hasMultipleProfile ?: false)
        }
        // Remembered, so the start route is computed on the first composition only. A missing
        // personId extra falls back to an empty string.
        val startDestination = remember {
            when {
                hasPersonId -> ProfileRoute.ProfileDetailRoute(intent.getStringExtra("personId") ?: "")
                openProfileDetail -> ProfileRoute.ProfileDetailRoute(DoorUtilities.getInstance().getPersonId(applicationContext))
                else -> ProfileRoute.ProfileRootRoute
            }
        }

        NavHost(navController = navController, startDestination = startDestination) {
            // The multi-profile button builds the same intent as the LOGOUT_PROFILE_SWITCH card,
            // but without the showBackButton extra.
            composable<ProfileRoute.ProfileRootRoute> {
                ProfileRootScreen(
                    viewModel = viewModel,
                    onMultiProfileClick = {
                        val intent = Intent(this@ProfileComposeActivity, MultiProfileActivity::class.java)
                        intent.putParcelableArrayListExtra(MultiProfileActivity.getProfilesKey(), userDataWrapper?.data?.multipleProfileData)
                        if (!TextUtils.isEmpty(userDataWrapper?.data?.titleText)) {
                            intent.putExtra(MultiProfileActivity.getTitleKey(), userDataWrapper?.data?.titleText)
                        }
                        startActivity(intent)
                    },
                    lifecycleOwner = lifecycleOwner,
                    modifier = Modifier
                )
            }

            // The detail route's content is built by ProfileRouteContent, which receives this
            // activity, the lifecycle owner and the nav controller.
            composable<ProfileRoute.ProfileDetailRoute>(
                content = ProfileRouteContent(this@ProfileComposeActivity, lifecycleOwner, navController) as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Status bar icons are drawn dark, for a light background.
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)
        insetsController.isAppearanceLightStatusBars = true
        when {
            // Checked first: a person id together with a screen name opens that person's detail
            // and skips loadAdminStatus.
            intent.hasExtra("personId") && intent.getStringExtra("personId") != null &&
                    intent.hasExtra("screenName") && intent.getStringExtra("screenName") != null -> {
                this.hasPersonId = true
            }

            intent.hasExtra("fragment_whats_new") -> {
                // Only a non-empty value containing PROFILE_DETAIL opens the user's own detail;
                // any other value falls back to the root screen and loads the admin flag.
                if (intent.getStringExtra("fragment_whats_new")?.isNotEmpty() == true && intent.getStringExtra(
                        "fragment_whats_new"
                    )!!.contains("PROFILE_DETAIL")
                ) {
                    this.openProfileDetail = true
                } else {
                    loadAdminStatus()
                }
            }
            else -> {
                loadAdminStatus()
            }
        }
        // Observers are registered on every create, whichever start route was chosen.
        observeViewModel()
    }

    private fun observeViewModel() {
        // This handles the item that was waiting for a society change. It launches only when the
        // emitted flag is true. A native daily-help card goes through solreMexLauncher so its
        // result is received, and other native cards use CarouselHelper.
        viewModel.clickedPairFlow.observe(this, ObserverAdapter { pair: Pair<Boolean, ProfileClickedItem?>? ->
            pair?.let { (shouldRefresh, item) ->
                if (shouldRefresh == true) {
                    // A HYBRID item opens in the in-app screen here without the URL-flag check
                    // that handleProfileItemClick applies.
                    when {
                            item?.redirectType == "NATIVE" -> {
                                if (item?.cardSubType == "FLAT_DAILY_HELP_SUBCARD") {
                                    val intent = Intent(this, MySolreMexActivity::class.java)
                                    intent.putExtra("start_fragment", "add_daily_help")
                                    solreMexLauncher.launch(intent)
                                } else {
                                    CarouselHelper().launchFeature(this, pair.second?.activityToLaunch, null, null, null)
                                }
                            }

                            item?.redirectType == "HYBRID" -> {
                                item?.webUrl?.let { url ->
                                    HybridGenericActivity.openInActivity(this, url)
                                }
                            }
                    }
                    // The selected society has changed, so the admin flag is read again for the
                    // new one.
                    loadAdminStatus()
                }
            }
        })
        viewModel.clickedItem.observe(this, ObserverAdapter { item: ProfileClickedItem? ->
            if (item?.refreshPage==true) {
                viewModel.dataLoaded = true
            }
            // The click itself is handled in a coroutine by ProfileItemClickHandler, which
            // receives the item and this activity.
            lifecycleScope.launch(block = ProfileItemClickHandler(item, this@ProfileComposeActivity))
        })
        viewModel.textEventFlow.observe(this, ObserverAdapter { msg: String? ->
            if (!msg.isNullOrEmpty()) {
                DoorUtilities.getInstance().shareText(msg, this)
            }
        })
        viewModel.userDataFlow.observe(this, ObserverAdapter { result: ApiResult<UserDataWrapper>? ->
            when (result) {
                null -> {}
                is ApiResult.Error -> {
                    hideProgress()
                    DoorUtilities.getInstance().showUniqueAlert(result.message, this)
                }
                is ApiResult.Loading, is ApiResult.Progress -> {
                    // Loading and Progress both show the dialog; Error and Success both hide it
                    // before doing anything else.
                    showProgress()
                }
                is ApiResult.Success -> {
                    hideProgress()
                    DoorUtilities.getInstance().showUniqueToast(
                        "Profile Updated Successfully.", this
                    )
                    // After a successful update, the contact state is reset, the detail and main
                    // state are fetched again, and the user data is then saved locally. The
                    // callback only logs.
                    viewModel.updateContactState(false, null, null)
                    viewModel.refreshProfileDetail()
                    viewModel.fetchMainState(userDataWrapper?.data?.hasMultipleProfile ?: false)
                    DoorUtilities.getInstance().saveUserData(
                        this
                    ) {
                        AppLogger.debug(
                            "ProfileComposeActivity",
                            "codeToExecute: UPDATED LOCALLY ALSO"
                        )
                    }
                }
            }
        })
        viewModel.userDataPairFlow.observe(this, ObserverAdapter { result: ApiResult<Pair<UserDataWrapper, String?>>? ->
            when (result) {
                null -> {}
                is ApiResult.Error -> {
                    hideProgress()
                    DoorUtilities.getInstance().showUniqueAlert(result.message, this)
                }
                is ApiResult.Loading, is ApiResult.Progress -> {
                    showProgress()
                }
                is ApiResult.Success -> {
                    hideProgress()
                    val msg = result.data?.first?.msg
                    val sts = result.data?.first?.sts
                    val filename = result.data?.second
                    // Success from the API layer can still carry a failure status. Any sts other
                    // than 1, including null, shows the server message, or "Something went wrong"
                    // when that message is null or empty.
                    if (sts == null || sts != 1) {
                        if (msg != null && msg.isNotEmpty()) {
                            DoorUtilities.getInstance().showUniqueToast(msg, this)
                        } else {
                            DoorUtilities.getInstance().showUniqueToast(
                                "Something went wrong", this
                            )
                        }
                    } else {
                        // The toast is skipped when the activity is finishing, but the photo is
                        // still saved.
                        if (!isFinishing) {
                            DoorUtilities.getInstance().showUniqueToast(
                                "Profile picture has been updated successfully", this
                            )
                        }
                        // Saving the photo runs on the Default dispatcher with the returned
                        // filename, which may be null.
                        lifecycleScope.launch(
                            Dispatchers.Default,
                            block = ProfilePhotoSaveTask(this@ProfileComposeActivity, filename)
                        )
                    }
                }
            }
        })
    }

    private fun hideProgress() {
        // No dialog work is done once the activity is finishing or destroyed.
        if (isFinishing || isDestroyed) {
            return
        }
        // Dismisses only a dialog that is currently shown. dismissAllowingStateLoss avoids an
        // exception if the state has already been saved.
        if (progressDialog.isAdded && progressDialog.isVisible) {
            progressDialog.dismissAllowingStateLoss()
        }
    }

    private fun showProgress() {
        val bundle = Bundle()
        bundle.putString("TITLE", "Please wait...")
        // Repeated Loading or Progress results reuse the single lazy dialog. Any exception from
        // show is logged instead of crashing the screen.
        try {
            progressDialog.arguments = bundle
            progressDialog.show(supportFragmentManager, LoadingDialogFragment::class.java.getSimpleName())
        } catch (e: Exception) {
            AppLogger.error(e)
        }
    }

    fun onApartmentChosen(
        id: String?,
        displayName: String?
    ) {
        // An empty id is passed on as null. No entry then matches, so every apartment ends up
        // deselected before the list is stored.
        if (!TextUtils.isEmpty(id)) {
            selectApartmentByName(id)
        } else {
            selectApartmentByName(null)
        }
    }

    fun onSearchTextChanged(search: String?) {
        // Passes the search text to the view model.
        viewModel.fetchUserDataById(search)
    }

    private fun selectApartmentByName(apartmentName: String?) {
        // Runs on the IO dispatcher. It reads a fresh copy of the stored user data instead of the
        // cached userDataWrapper field.
        lifecycleScope.launch(Dispatchers.IO) {
            val userDataWrapper: UserDataWrapper? = UserDataStore.getJson(
                applicationContext,
                "user_data",
                UserDataWrapper::class.java
            )
            DoorUtilities.getInstance().updateAnalyticsUserProperties()
            if (userDataWrapper != null) {
                for (userApartment in userDataWrapper.data.apartments) {
                    // Every entry is deselected first, so only a matching entry is left selected.
                    if (userApartment.isSelected) {
                        userApartment.isSelected = false
                    }
                    // Three name formats are accepted. Example: apartment "A-101", area "Hill",
                    // society "Green" gives "A-101, Hill, Green", "A-101 (Green)" and "A-101,
                    // Green". A null area turns the first format into "A-101, null, Green".
                    val subMenu = (((userApartment.apartment.name + ", " + userApartment.area?.name) + ", ") + userApartment.society.name)
                    val withSociety =
                        userApartment.apartment.name + " (" + userApartment.society.name + ")"
                    val actualName = userApartment.apartment.name + ", " + userApartment.society.name
                    if ((apartmentName == subMenu || apartmentName == withSociety || apartmentName == actualName)) {
                        // On a match, the cached threads, forum questions and contacts are deleted
                        // before the new selection is stored.
                        SugarRecord.deleteAll(ThreadDetails::class.java)
                        SugarRecord.deleteAll(ForumQuestionModel::class.java)
                        SugarRecord.deleteAll(UserContact::class.java)
                        userApartment.isSelected = true
                        UserDataStore
                            .putJson(applicationContext, "user_data", userDataWrapper)
                        // Stored as "society, area - apartment", for example "Green, Hill -
                        // A-101"; a null area gives "Green,  - A-101".
                        PrefsManager.getInstance().putString(
                            applicationContext, "SELECTED", userApartment.society.name + ", " +
                                    (userApartment.area?.name ?: "") + " - " + userApartment.apartment.name
                        )
                        SessionManager.setApartment(userApartment.apartment)
                        PrefsManager.getInstance()
                            .putString(
                                applicationContext,
                                "society_id",
                                userApartment.society.id
                            )
                        // Feature flags and society data are refreshed after the new society id is
                        // in preferences.
                        FeatureFlags.refresh()
                        DoorUtilities.getInstance().handleSocietyChange(
                            applicationContext
                        )
                        DoorUtilities.getInstance().refreshSociety()
                    }
                }
                // Stored again after the loop, so the deselection is saved even when no entry
                // matched.
                UserDataStore.putJson(applicationContext, "user_data", userDataWrapper)

                // The apartment id used for the topic is read back from DoorUtilities after the
                // loop.
                val apartmentId = DoorUtilities.getInstance().apartment.id
                shouldRefresh = true

                // Subscription runs only when an apartment is selected and the person's id is
                // known.
                if (!TextUtils.isEmpty(apartmentId) && userDataWrapper.data.user != null && userDataWrapper.data.user.person != null && !TextUtils.isEmpty(
                        userDataWrapper.data.user.person.id
                    )
                ) {
                    // Topic is "<personId>_<apartmentId>"
                    val topicName = String.format(
                        "%s_%s",
                        userDataWrapper.data.user.person.id, apartmentId
                    )
                    NotificationManager.getInstance(DoorAppController.getInstance())
                        .subscribe(topicName)
                }

                // The admin flag of the newly selected society is cached under "is_admin".
                val isAdmin = userDataWrapper.data.user.isAdminOfSelectedSociety

                PrefsManager.getInstance()
                    .putBoolean(applicationContext, "is_admin", isAdmin)
                // Emits true with the item that was clicked last; observeViewModel then launches
                // that card for the new society.
                viewModel.emitClickedPair(shouldRefresh, viewModel.clickedItem.value)
            }
        }
    }

    /**
     * The apartmentId and societyId arguments are added only when non-null, so the dialog gets a
     * bundle even when both are missing.
     */
    private fun showChangeSocietyDialog(
        societyId: String?,
        apartmentId: String?
    ) {
        val dialog = ChangeSocietyDialog()
        val bundle = Bundle()
        if (apartmentId != null) {
            bundle.putString("apartmentId", apartmentId)
        }
        if (societyId != null) {
            bundle.putString("societyId", societyId)
        }
        dialog.arguments = bundle
        dialog.show(supportFragmentManager, "ChangeSocietyDialog")
    }

    private fun checkBatteryOptimization() {
        try {
            val packageName = packageName
            val pm = getSystemService(POWER_SERVICE) as PowerManager
            // The view model's loading flag is set to true while the app is still subject to
            // battery optimization, and to false once it is exempt. Failures are only logged.
            if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                viewModel.setLoadingFlag(true)
            } else {
                viewModel.setLoadingFlag(false)
            }
        } catch (e: Exception) {
            AppLogger.error(e)
        }
    }

    /**
     * Returns null, so no layout resource id is supplied.
     */
    override fun getLayoutResourceId(): Int? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Sharing is turned off on every resume.
        viewModel.setShareEnabled(false)
        // dataLoaded is cleared before the fetch, so each refresh request triggers only one
        // refetch.
        if(viewModel.dataLoaded){
            viewModel.dataLoaded = false
            viewModel.fetchMainState(userDataWrapper?.data?.hasMultipleProfile ?: false)
        }
        checkBatteryOptimization()
    }

    override fun getActivityName(): String = "ProfileComposeActivity"
}
