/*
 * Shows the profiles passed in the launching intent as a vertical list. Once the view model
 * reports a selection, it fetches that user's data and routes to the home or locality-selection
 * screen. onCreate must create the view model before reading extras, because the extras go
 * straight to the view model and the binding. The intent's boolean flags pick one of six sign-in
 * flows. Each flow wraps a companion navigate function in a SaveUserDataHelper for fetchUserData;
 * that function stores some values in preferences, reads the cached "user_data" wrapper and
 * chooses the next screen from its apartment list.
 */
package com.app.nobrokerhood.onboarding

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.nobrokerhood.R
import com.app.nobrokerhood.activities.HomeActivity
import com.app.nobrokerhood.activities.OTPVerificationActivity.OtpType
import com.app.nobrokerhood.activities.SelectLocalityActivity
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.features.forum.models.ForumQuestionModel
import com.app.nobrokerhood.fragments.SaveUserDataHelper
import com.app.nobrokerhood.models.FrequentUseUserDetail
import com.app.nobrokerhood.models.Person
import com.app.nobrokerhood.models.ResidentApartment
import com.app.nobrokerhood.models.ThreadDetails
import com.app.nobrokerhood.models.UserContact
import com.app.nobrokerhood.models.UserDataWrapper
import com.orm.SugarRecord
import app.common.FeatureFlags
import app.databinding.AppBarRecyclerBinding
import prefs.PrefsManager
import util.AppLogger
import app.util.DoorUtilities
import app.util.UserDataStore
import viewmodel.MultiProfileViewModel

/**
 * Keeps the sign-in values from the intent in fields. The companion navigate functions read these
 * fields through the activity reference they are given.
 */
class MultiProfileActivity : base.BaseBindingActivity<AppBarRecyclerBinding>() {
    private var deeplink: String? = null
    private var otpSignIn = false
    private var otpSignInEmail = false
    private var autoLoginSignIn = false
    private var fromTrueProfile = false
    private var fromMagicLink = false
    private var title: String? = null
    private var showBackButton = false
    lateinit var multiProfileViewModel: MultiProfileViewModel
    /**
     * Set only when the intent carries a "requestOtpType" extra, so readers must check
     * isInitialized first, as navigateAfterOtpSignIn does.
     */
    lateinit var requestOtpType: OtpType
    /**
     * Set only when the "ivrOrVerifyPhoneNumber" extra is present; otherwise it stays
     * uninitialized.
     */
    lateinit var ivrOrVerifyPhoneNumber: String
    private var isFromSignin = false
    /**
     * These string fields start as "" and readIntentExtras turns a missing extra into "", so the
     * TextUtils.isEmpty checks treat absent and blank values the same way.
     */
    private var username: String? = ""
    private var password: String? = ""
    private var accessToken: String? = ""
    private var email: String? = ""
    private var passCode: String? = ""
    private var trueProfile: String? = ""
    private var responseCode: String? = ""
    override fun getLayoutId(): Int = R.layout.multiprofile_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logs the open event before any setup, so it is recorded even if reading extras fails
        // later.
        DoorUtilities.getInstance2().logContentSelect("MultiProfile", "MultiProfile_OPEN", null)
        // Must run before readIntentExtras, which calls setProfiles on the view model and
        // setSubtitle on the binding.
        initViewModel()
        readIntentExtras()

        // Runs after readIntentExtras, because showBackButton is false until the extras are read.
        if (showBackButton) {
            getBinding().imageView.visibility = View.VISIBLE
        }

        // Runs after readIntentExtras so that getProfiles returns the list taken from the intent.
        setupProfileList()
        observeViewModel()
    }

    override fun getActivityName(): String = "MultiProfileActivity"


    private fun initViewModel() {
        // The view model is scoped to this activity, so it survives configuration changes along
        // with its LiveData values.
        multiProfileViewModel = ViewModelProvider(this)[MultiProfileViewModel::class.java]
        getBinding().setViewModel(multiProfileViewModel)
        // Lets data-bound views in the layout follow the view model's LiveData for as long as this
        // activity is alive.
        getBinding().setLifecycleOwner(this)
    }

    private fun setupProfileList() {
        getBinding().recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val adapter = base.ProfileAdapter(viewModel = multiProfileViewModel)
        // Items are copied into the adapter once, here; a later setProfiles call does not refresh
        // the list.
        adapter.setItems(multiProfileViewModel.getProfiles())
        getBinding().recyclerView.adapter = adapter
    }

    private fun observeViewModel() {
        // A selected profile starts the flow matching how the user signed in
        multiProfileViewModel.getProfileSelected().observe(this) { value ->
            if (value) {
                // Resets the flag before starting a flow, so a re-delivered true value (for
                // example, to a new observer after recreation) does not start the flow again.
                multiProfileViewModel.setProfileSelected(false)
                // The first true flag wins, in this order. If an intent sets both otpSignIn and
                // fromMagicLink, only the OTP flow runs; if no flag is set, the default flow runs.
                when {
                    otpSignIn -> startOtpSignInFlow()
                    fromTrueProfile -> startTrueProfileFlow()
                    otpSignInEmail -> startOtpEmailSignInFlow()
                    autoLoginSignIn -> startAutoLoginFlow()
                    fromMagicLink -> startMagicLinkFlow()
                    else -> startDefaultSignInFlow()
                }
            }
        }

        multiProfileViewModel.getCloseScreen().observe(this) { value ->
            if (value) {
                // Lets the view model close the screen by posting true.
                finish()
            }
        }
    }

    private fun readIntentExtras() {
        // Without an intent nothing is read, so the profiles are never set, the subtitle stays
        // unset and every flag stays false.
        val intent = intent ?: return

        // The key is the same literal as PROFILES_EXTRA_KEY; a missing extra gives null, which is
        // passed to setProfiles unchanged.
        val apartments = intent.getParcelableArrayListExtra<Person>("profiles")
        multiProfileViewModel.setProfiles(apartments)

        val otpType = intent.getSerializableExtra("requestOtpType")
        if (otpType != null) {
            // The extra must be an OtpType; any other Serializable makes this cast throw.
            requestOtpType = otpType as OtpType
        }
        isFromSignin = intent.getBooleanExtra("isFromSignin", false)
        intent.getStringExtra("ivrOrVerifyPhoneNumber")?.let { ivrOrVerifyPhoneNumber = it }
        username = intent.getStringExtra("username") ?: ""
        password = intent.getStringExtra("password") ?: ""
        accessToken = intent.getStringExtra("accessToken") ?: ""
        deeplink = intent.getStringExtra("deeplink") ?: ""
        email = intent.getStringExtra("email") ?: ""
        passCode = intent.getStringExtra("passCode") ?: ""
        otpSignIn = intent.getBooleanExtra("otpSignIn", false)
        otpSignInEmail = intent.getBooleanExtra("otpSignInEmail", false)
        autoLoginSignIn = intent.getBooleanExtra("autoLoginSignIn", false)
        fromTrueProfile = intent.getBooleanExtra("fromTrueProfile", false)
        fromMagicLink = intent.getBooleanExtra("fromMagicLink", false)
        trueProfile = intent.getStringExtra("trueProfile") ?: ""
        responseCode = intent.getStringExtra("responseCode") ?: ""
        title = intent.getStringExtra("title")
        // The raw title, which may be null, goes to the binding as the subtitle.
        getBinding().setSubtitle(title)
        showBackButton = intent.getBooleanExtra("showBackButton", false)
    }

    private fun startOtpSignInFlow() {
        // The lambda becomes the SaveUserDataHelper passed to fetchUserData; it calls the matching
        // companion function with this activity.
        executeSaveUserData { navigateAfterOtpSignIn(this) }
    }

    private fun startDefaultSignInFlow() {
        executeSaveUserData { navigateAfterDefaultSignIn(this) }
    }

    private fun startAutoLoginFlow() {
        executeSaveUserData { navigateAfterAutoLogin(this) }
    }

    private fun startMagicLinkFlow() {
        executeSaveUserData { navigateAfterMagicLink(this) }
    }

    private fun startOtpEmailSignInFlow() {
        executeSaveUserData { navigateAfterOtpEmailSignIn(this) }
    }

    private fun startTrueProfileFlow() {
        executeSaveUserData {
            navigateAfterTrueProfile(this)
        }
    }

    private fun executeSaveUserData(helper: SaveUserDataHelper) {
        // Falls back to the stored user id only when the view model has none, so an id already
        // chosen there takes priority.
        if (TextUtils.isEmpty(multiProfileViewModel.getUserId())) {
            val userId = DoorUtilities.getInstance2().getUserId(DoorAppController.getInstance())
            multiProfileViewModel.setUserId(userId)
        }
        DoorUtilities.getInstance2()
            .fetchUserData(this, helper, multiProfileViewModel.getUserId())
    }

    private fun navigateToHomeAndClear() {
        // Clears the "SELECTED" preference and the society id so the home screen starts without a
        // previous selection.
        PrefsManager.getInstance().put(
            DoorAppController.getInstance().applicationContext,
            "SELECTED",
            ""
        )
        FrequentUseUserDetail.societyId = ""
        // Removes cached threads, forum questions and contacts before home opens.
        SugarRecord.deleteAll(ThreadDetails::class.java)
        SugarRecord.deleteAll(ForumQuestionModel::class.java)
        SugarRecord.deleteAll(UserContact::class.java)

        FeatureFlags.reset()

        val intent = Intent(this, HomeActivity::class.java)
        // Forwards the deeplink, which is "" when the launching intent had none.
        intent.putExtra("deeplink", deeplink)
        // NEW_TASK with CLEAR_TASK starts HomeActivity as the root of a fresh task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Result code 101 is set before finish so the caller receives it.
        setResult(101)
        startActivity(intent)
        finish()
    }

    private fun navigateToLocalitySelection() {
        startActivity(Intent(this, SelectLocalityActivity::class.java))
        setResult(101)
        finish()
    }



    companion object {
        private const val PROFILES_EXTRA_KEY = "profiles"
        private const val TITLE_EXTRA_KEY = "title"

        /**
         * Lets callers build the intent with the same keys that readIntentExtras reads.
         */
        fun getProfilesKey() = PROFILES_EXTRA_KEY

        fun getTitleKey() = TITLE_EXTRA_KEY

        private fun navigateAfterOtpSignIn(activity: MultiProfileActivity) {
            // Only a CHANGE_IVR request returns to the caller, with code 28645 and the number
            // under "ivrNumber", instead of navigating.
            if (activity::requestOtpType.isInitialized && activity.requestOtpType === OtpType.CHANGE_IVR) {
                val intent = Intent()
                intent.putExtra("ivrNumber", activity.ivrOrVerifyPhoneNumber)
                activity.setResult(28645, intent)
                activity.finish()
                return
            }

            val userDataWrapper = UserDataStore.getObject(
                activity.applicationContext,
                "user_data",
                UserDataWrapper::class.java
            )

            // The elvis binds tighter than the comparison, so a missing wrapper, data or list
            // counts as size 0. For example, a null wrapper gives 0 > 0, which is false, so the
            // flow goes to locality selection.
            if (userDataWrapper?.data?.apartments?.size ?: 0 > 0) {
                val intent = Intent(activity, HomeActivity::class.java)
                if (!activity.isFromSignin) {
                    // The "bundleTitleKey" flag is added only when the user did not arrive from
                    // sign-in.
                    intent.putExtra("bundleTitleKey", true)
                }
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                activity.startActivity(intent)
                activity.finish()
            } else {
                AppLogger.debug(activity.getTAG(), "data updated")
                val intent = Intent(activity, SelectLocalityActivity::class.java)
                intent.putExtra("fromLogin", true)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                // Unlike the home branch, this branch does not call finish on the activity.
                activity.startActivity(intent)
            }
        }

        private fun navigateAfterDefaultSignIn(activity: MultiProfileActivity) {
            // Each value is stored only if it is non-empty, so a blank one leaves the earlier
            // preference as it was.
            if (!TextUtils.isEmpty(activity.username)) {
                PrefsManager.getInstance().put(
                    DoorAppController.getInstance().applicationContext,
                    "user_email",
                    activity.username
                )
            }
            if (!TextUtils.isEmpty(activity.password)) {
                PrefsManager.getInstance().put(
                    DoorAppController.getInstance().applicationContext,
                    "user_password",
                    activity.password
                )
            }
            if (!TextUtils.isEmpty(activity.accessToken)) {
                PrefsManager.getInstance().put(
                    DoorAppController.getInstance().applicationContext,
                    "accessToken",
                    activity.accessToken
                )
            }

            val userDataWrapper = UserDataStore.getObject(
                activity.applicationContext, "user_data", UserDataWrapper::class.java
            )
            val apartments = userDataWrapper?.data?.apartments

            // Goes home with local data cleared when the cached user has at least one apartment,
            // and to locality selection otherwise.
            if (!apartments.isNullOrEmpty()) {
                activity.navigateToHomeAndClear()
            } else {
                activity.navigateToLocalitySelection()
            }
        }

        private fun navigateAfterAutoLogin(activity: MultiProfileActivity) {
            // Skips credential storage and apartment checks and always goes home with local data
            // cleared.
            activity.navigateToHomeAndClear()
        }

        private fun navigateAfterMagicLink(activity: MultiProfileActivity) {
            // Stores the email preference from the username, or from email when the username is
            // empty. For example, username "" and email "a@b" stores "a@b"; this put runs even if
            // both are empty.
            if (!TextUtils.isEmpty(activity.username)) {
                PrefsManager.getInstance().put(
                    DoorAppController.getInstance().applicationContext,
                    "user_email",
                    activity.username
                )
            } else {
                PrefsManager.getInstance().put(
                    DoorAppController.getInstance().applicationContext,
                    "user_email",
                    activity.email
                )
            }

            // The password preference falls back to passCode in the same way.
            if (!TextUtils.isEmpty(activity.password)) {
                PrefsManager.getInstance().put(
                    DoorAppController.getInstance().applicationContext,
                    "user_password",
                    activity.password
                )
            } else {
                PrefsManager.getInstance().put(
                    DoorAppController.getInstance().applicationContext,
                    "user_password",
                    activity.passCode
                )
            }

            if (!TextUtils.isEmpty(activity.accessToken)) {
                PrefsManager.getInstance().put(
                    DoorAppController.getInstance().applicationContext,
                    "accessToken",
                    activity.accessToken
                )
            }

            val userDataWrapper = UserDataStore.getObject(
                activity.applicationContext, "user_data", UserDataWrapper::class.java
            )

            // The apartments are read but do not change where this flow goes
            userDataWrapper?.data?.apartments

            activity.navigateToHomeAndClear()
        }

        private fun navigateAfterOtpEmailSignIn(activity: MultiProfileActivity) {
            val userDataWrapper = UserDataStore.getObject(
                activity.applicationContext, "user_data", UserDataWrapper::class.java
            )

            // Same size test as the OTP flow; home gets "fromEmailOtpLogin" here. Neither branch
            // calls finish.
            if (userDataWrapper?.data?.apartments?.size ?: 0 > 0) {
                val intent = Intent(activity, HomeActivity::class.java)
                intent.putExtra("fromEmailOtpLogin", true)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity.startActivity(intent)
            } else {
                AppLogger.debug(activity.getTAG(), "data updated")
                val intent = Intent(activity, SelectLocalityActivity::class.java)
                intent.putExtra("fromLogin", true)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity.startActivity(intent)
            }
        }

        private fun navigateAfterTrueProfile(activity: MultiProfileActivity) {
            if (!TextUtils.isEmpty(activity.username)) {
                PrefsManager.getInstance().put(
                    DoorAppController.getInstance().applicationContext,
                    "user_email",
                    activity.username
                )
            }
            // The responseCode, not a password, is stored under "user_password" for this flow.
            if (!TextUtils.isEmpty(activity.responseCode)) {
                PrefsManager.getInstance().put(
                    DoorAppController.getInstance().applicationContext,
                    "user_password",
                    activity.responseCode
                )
            }
            // readIntentExtras never leaves trueProfile null, so this put always runs, storing ""
            // when the extra was absent.
            if (activity.trueProfile != null) {
                PrefsManager.getInstance().put(
                    DoorAppController.getInstance().applicationContext,
                    "truecaller_data",
                    activity.trueProfile
                )
            }

            val userDataWrapper = UserDataStore.getObject(
                activity.applicationContext, "user_data", UserDataWrapper::class.java
            )
            val apartments = userDataWrapper?.data?.apartments

            // Missing user data goes home; a missing or empty apartment list goes to locality selection
            when {
                userDataWrapper == null -> activity.navigateToHomeAndClear()
                userDataWrapper.data == null -> activity.navigateToHomeAndClear()
                apartments == null -> activity.navigateToLocalitySelection()
                apartments.isNotEmpty() -> activity.navigateToHomeAndClear()
                else -> activity.navigateToLocalitySelection()
            }
        }
    }
}
