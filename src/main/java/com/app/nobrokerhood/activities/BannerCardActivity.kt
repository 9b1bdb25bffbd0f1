/*
 * Shows a visitor entry banner built from the launch extras, and sends an approval-card request
 * through PostApprovalViewModel. onCreate runs readIntentExtras first, which stores notificationId
 * and may add the banner fragment, then loadPostApprovalCard. The presence of the "fromCheckIN"
 * extra picks the branch in both methods: a check-in banner with a pre-approval request, or a
 * visit banner with a post-approval request. Tapping the icon finishes the activity at once, and
 * the fragment's callback schedules a finish ten seconds later.
 */
package com.app.nobrokerhood.activities

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.app.nobrokerhood.R
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.fragments.DisplayEntryBannerFragment
import com.app.nobrokerhood.newnobrokerhood.postApprovalCard.PostApprovalViewModel
import com.app.nobrokerhood.newnobrokerhood.postApprovalCard.data.model.PostApprovalCardRequestModel
import com.app.nobrokerhood.newnobrokerhood.postApprovalCard.data.model.PreApprovalCardRequestModel
import app.databinding.FacilityCardBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listeners.ActivityFragmentCommunicationInterface
import util.AppHelper

class BannerCardActivity : BannerCardHiltActivity() {
    /**
     * Inflated on first access; by lazy makes getLayoutResourceRoot and the click listener in
     * onCreate share one binding instance.
     */
    private val binding: FacilityCardBinding by lazy {
        FacilityCardBinding.inflate(layoutInflater)
    }
    /**
     * Set from the "notificationId" extra; getIntExtra gives 0 when the extra is absent, so it
     * stays null only when there is no intent.
     */
    private var notificationId: Int? = null

    override fun getLayoutResourceRoot(): View {
        return binding.root
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.facility_card
    }

    override fun getActivityName(): String {
        return BannerCardActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readIntentExtras()
        loadPostApprovalCard()
        binding.icon.setOnClickListener { v: View? -> finish() }
    }
    private fun loadPostApprovalCard() {
        // Scoped to this activity through ViewModelProvider(this), so the same view model instance
        // is returned across configuration changes.
        val postApprovalViewModel = ViewModelProvider(this)[PostApprovalViewModel::class.java]
        val societyId = AppHelper.getInstance().getSocietyId(DoorAppController.getSharedInstance())
        val personId = AppHelper.getInstance().getPersonId(DoorAppController.getSharedInstance())
        val intent = intent
        var pageSource: String? = null
        var visitorType: String? = null
        var company: String? = null
        // Starts as the stored society id and is replaced by the "societyId" extra when that key
        // exists, even if the extra's value is null.
        var finalSocietyId = societyId
        if (intent != null) {
            if (intent.hasExtra("pageSource")) {
                pageSource = intent.getStringExtra("pageSource")
            }
            if (intent.hasExtra("visitorType")) {
                visitorType = intent.getStringExtra("visitorType")
            }
            if (intent.hasExtra("company")) {
                company = intent.getStringExtra("company")
            }
            if (intent.hasExtra("societyId")) {
                finalSocietyId = intent.getStringExtra("societyId")
            }
        }
        // Only the key's presence counts, not its value; readIntentExtras uses the same key to
        // choose which banner extras it requires.
        if (intent.hasExtra("fromCheckIN")) {
            val regVisitId: String? = ""
            // The arguments are passed by position; regVisitId is always an empty string on this
            // path, and the other fixed values are string literals.
            val requestModel = PreApprovalCardRequestModel(
                personId,
                finalSocietyId,
                regVisitId,
                "1",
                "5",
                "true",
                "IN",
                pageSource,
                visitorType,
                "",
                company
            )
            postApprovalViewModel.submitPreApprovalCard(requestModel)
        } else {
            // Empty when the extra is absent, and the non-empty check below then skips the
            // request, so no post-approval call is sent.
            var visitJson: String?
            visitJson =
                if (intent != null && intent.hasExtra("visitJson")) intent.getStringExtra("visitJson") else ""
            if (!visitJson.isNullOrEmpty()) {
                val requestModel = PostApprovalCardRequestModel(
                    personId,
                    finalSocietyId,
                    "",
                    "1",
                    "5",
                    "true",
                    visitJson
                )
                // The view model receives the same seven values as separate arguments.
                postApprovalViewModel.submitPostApproval(
                    personId,
                    finalSocietyId,
                    "",
                    "1",
                    "5",
                    "true",
                    visitJson
                )
            }
        }
    }

    private fun readIntentExtras() {
        if (intent != null) {

            notificationId = intent.getIntExtra("notificationId", 0)

            // The check-in path requires only name, flat and status; a missing visitorSociety or
            // visitorImage is passed on as an empty string.
            if (intent.hasExtra("fromCheckIN")) {
                if (!TextUtils.isEmpty(intent.getStringExtra("visitorName")) &&
                    !TextUtils.isEmpty(intent.getStringExtra("visitorFlat")) &&
                    !TextUtils.isEmpty(intent.getStringExtra("notificationStatus"))) {

                    val visitorName = intent.getStringExtra("visitorName")
                    val visitorFlat = intent.getStringExtra("visitorFlat")
                    val visitorSociety = intent.getStringExtra("visitorSociety")
                    val visitorImage = intent.getStringExtra("visitorImage")
                    val notificationStatus = intent.getStringExtra("notificationStatus")

                    // Passing null for visitJson means showBannerFragment falls back to
                    // "BLOCK_LEVEL_PAC" when no "entityContextType" extra is given.
                    showBannerFragment(
                        visitorName!!,
                        visitorFlat!!,
                        visitorSociety ?: "",
                        visitorImage ?: "",
                        notificationStatus!!,
                        null,
                        intent.getStringExtra("entityContextType"),
                    )
                }
            } else {
                // This path needs all six extras; visitorImage is only checked against null, so ""
                // passes but a missing key fails.
                if (!TextUtils.isEmpty(intent.getStringExtra("visitorName")) &&
                    !TextUtils.isEmpty(intent.getStringExtra("visitorFlat")) &&
                    !TextUtils.isEmpty(intent.getStringExtra("visitorSociety")) &&
                    !TextUtils.isEmpty(intent.getStringExtra("notificationStatus")) &&
                    intent.getStringExtra("visitorImage") != null &&
                    !TextUtils.isEmpty(intent.getStringExtra("visitJson"))) {

                    val visitorName = intent.getStringExtra("visitorName")
                    val visitorFlat = intent.getStringExtra("visitorFlat")
                    val visitorSociety = intent.getStringExtra("visitorSociety")
                    val visitorImage = intent.getStringExtra("visitorImage")
                    val notificationStatus = intent.getStringExtra("notificationStatus")
                    val visitJson = intent.getStringExtra("visitJson")

                    showBannerFragment(
                        visitorName!!,
                        visitorFlat!!,
                        visitorSociety!!,
                        visitorImage!!,
                        notificationStatus!!,
                        visitJson!!,
                        intent.getStringExtra("entityContextType"),
                    )
                } else {
                    // On failure no fragment is added, yet onCreate still goes on to
                    // loadPostApprovalCard afterwards.
                    AppHelper.getInstance().showUniqueAlert(
                        "Something went Wrong",
                        DoorAppController.getSharedInstance()
                    )
                }
            }
        }
    }

    private fun showBannerFragment(
        visitorName: String,
        visitorFlat: String,
        visitorSociety: String,
        visitorImage: String,
        notificationStatus: String,
        visitJson: String?,
        entityType: String?,
    ) {
        // The tag lookup stops a second banner from being added when the fragment manager already
        // holds one, for example one restored after recreation.
        var bannerFragment = supportFragmentManager.findFragmentByTag("BANNER_FRAGMENT")
        if (bannerFragment == null) {
            // Both callbacks are empty, so dismiss and action events from the fragment have no
            // effect here.
            bannerFragment = DisplayEntryBannerFragment(object : ActivityFragmentCommunicationInterface {
                override fun onDismiss() {

                }

                override fun onActionTaken(isActionTaken: Boolean) {

                }
            })
            (bannerFragment as DisplayEntryBannerFragment).setIfNotVideoNavigateToHome {
                navigateToHome(this@BannerCardActivity)
            }
            val supportFragmentTransaction = supportFragmentManager.beginTransaction()
            val args = Bundle()
            args.putString("visitorName", visitorName)
            args.putString("visitorFlat", visitorFlat)
            args.putString("visitorSociety", visitorSociety)
            args.putString("notificationStatus", notificationStatus)
            args.putString("visitorImage", visitorImage)
            // Read straight from the intent rather than using finalSocietyId, so it is null when
            // the extra is absent.
            args.putString("societyId", intent.getStringExtra("societyId"))

            // An explicit entityType always wins; otherwise the default depends on visitJson:
            // "abc" gives "PAC", while null or "" gives "BLOCK_LEVEL_PAC".
            if (!visitJson.isNullOrEmpty()) {
                args.putString("visitJson", visitJson)

                if (entityType != null) {
                    args.putString("entityType", entityType)
                } else {
                    args.putString("entityType", "PAC")
                }

            } else {
                if (entityType != null) {
                    args.putString("entityType", entityType)
                } else {
                    args.putString("entityType", "BLOCK_LEVEL_PAC")
                }
            }

            bannerFragment.arguments = args
            // Set before replace so the animations apply to this transaction.
            supportFragmentTransaction.setCustomAnimations(
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )
            // Adds the fragment under the same tag that the lookup above searches for.
            supportFragmentTransaction.replace(
                binding.container.id,
                bannerFragment,
                "BANNER_FRAGMENT"
            ).commit()
        }
    }

    /**
     * Each call launches its own coroutine on the main dispatcher, which waits 10000 ms before
     * calling finish on the given activity.
     */
    private fun navigateToHome(activity: BannerCardActivity) {
        // Closes the banner screen after ten seconds
        CoroutineScope(Dispatchers.Main).launch {
            delay(10000L)
            activity.finish()
        }
    }
}
