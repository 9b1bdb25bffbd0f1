/*
 * Shows a transparent overlay activity that slides in a visitor banner fragment, fills its title,
 * body and photo, sends a pre-approval request through PostApprovalViewModel, and closes itself
 * after twelve seconds or when the badge image is tapped. onCreate fixes the order: the view model
 * is created, click listeners are attached, intent extras set actionType and company, the banner
 * fragment is added with its timer, then views are filled and the request is submitted.
 * actionType, company and the view model's showPacBanner and requestId drive the banner texts, the
 * fragment arguments and both analytics labels.
 */
package com.app.nobrokerhood.features.preapprovalbanner

import imaging.ImageRequestOptions
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.databinding.FrameItemBinding
import app.util.DoorUtilities
import com.app.nobrokerhood.R
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.fragments.DisplayEntryBannerFragment
import com.app.nobrokerhood.newnobrokerhood.postApprovalCard.PostApprovalViewModel
import com.app.nobrokerhood.newnobrokerhood.postApprovalCard.data.model.PreApprovalCardRequestModel
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.HashMap

class PreApprovalBannerActivity : PreApprovalBannerActivityBase() {

    private lateinit var binding: FrameItemBinding
    private lateinit var postApprovalViewModel: PostApprovalViewModel

    /**
     * Both stay empty strings when the intent lacks the matching extra, and can become null when
     * getStringExtra returns null; the checks in initViews and the label logic treat null and
     * empty alike.
     */
    private var actionType: String? = ""
    private var company: String? = ""
    override fun getActivityName(): String = "PreApprovalBannerActivity"

    override fun getLayoutResourceId(): Int? = R.layout.frame_item

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        binding = FrameItemBinding.inflate(layoutInflater);

        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(binding.root)

        postApprovalViewModel = ViewModelProvider(this)[PostApprovalViewModel::class.java]

        setupClickListeners()
        // readIntentExtras must run before initViews and requestPreApproval, since both read
        // actionType and company; it also adds the banner fragment and starts the auto-close
        // timer.
        readIntentExtras()
        initViews()
        requestPreApproval()
    }

    /**
     * Picks between two text layouts. Example: showPacBanner true, actionType "CHECK_IN", company
     * "X" and visitorName "Y" give title "X, Y" and the check-in body; with showPacBanner false
     * the generic title is used instead.
     */
    private fun initViews() {

        // The isInitialized check always passes when called from onCreate, as the view model is
        // assigned before this runs.
        if (this::postApprovalViewModel.isInitialized && postApprovalViewModel.showPacBanner
            && !actionType.isNullOrEmpty()) {
            if(!company.isNullOrEmpty()){
                binding.titleText.setText("${company}, ${postApprovalViewModel.visitorName}")
            } else{
                val guestName = postApprovalViewModel.visitorName
                binding.titleText.setText(
                    if (guestName.isNullOrEmpty()) "Guest" else guestName)
            }
            Glide.with(this)
                .load(postApprovalViewModel.photoUrl)
                .placeholder(R.drawable.ic_round_profile_image)
                .apply(ImageRequestOptions.profileImageOptions<Any>())
                .into(binding.iconImage)

            // The comparison is exact and case-sensitive, so any other non-empty actionType leaves
            // bodyText unchanged.
            if(actionType == "CHECK_IN"){
                binding.bodyText.setText(resources.getString(R.string.visitor_further_to_check_in))
            } else if(actionType == "CHECK_OUT"){
                binding.bodyText.setText(resources.getString(R.string.visitor_ready_to_check_out))
            }
        }else{
            binding.titleText.setText(resources.getString(R.string.visitor_requested_entry_title))
            // OTHERS is matched ignoring case, so "others" also falls back to the template without
            // company; actionType is passed as a format argument in both branches.
            if(!company.isNullOrEmpty() && !"OTHERS".equals(company, ignoreCase = true)){
                binding.bodyText.setText(resources.getString(R.string.visitor_with_company_enter_flat, company, actionType))
            }else{
                binding.bodyText.setText(resources.getString(R.string.visitor_without_company_enter_flat, actionType))
            }
        }
    }

    /**
     * Builds the request for the current person and society read from shared app state; actionType
     * is upper-cased here, so "check_in" is sent as "CHECK_IN", while initViews compares the value
     * as received.
     */
    private fun requestPreApproval(){
        val societyId = DoorUtilities.getInstance2().getSocietyId(DoorAppController.getSharedInstance())
        val personId = DoorUtilities.getInstance2().getPersonId(DoorAppController.getSharedInstance())
        val actionTypeUpper = actionType?.uppercase()

        val requestModel = PreApprovalCardRequestModel(
            personId,
            societyId,
            "",
            "1",
            "5",
            "true",
            "IN",
            "PRE_APPROVAL",
            actionTypeUpper,
            "",
            company
        )

        postApprovalViewModel.submitPreApprovalCard(requestModel)
    }

    /**
     * The coroutine runs in lifecycleScope, so it is cancelled if the activity is destroyed before
     * the 12 seconds pass; the isFinishing and isDestroyed check skips the event when the activity
     * is already closing, such as after a badge tap.
     */
    private fun scheduleAutoClose() {
        lifecycleScope.launch(Dispatchers.IO) {
            delay(12_000L)
            if (!isFinishing && !isDestroyed) {
                if(!TextUtils.isEmpty(postApprovalViewModel.requestId)) {
                    // Same label rule as the badge tap handler, so both must change together. Any
                    // non-empty actionType other than exactly CHECK_IN maps to CHECK_OUT_BANNER.
                    // Example: requestId r1 gives the action value auto_close_r1.
                    val screenLabel = when {
                        postApprovalViewModel.showPacBanner && !actionType.isNullOrEmpty() -> {
                            if (actionType == "CHECK_IN") {
                                "CHECK_IN_BANNER"
                            } else {
                                "CHECK_OUT_BANNER"
                            }
                        }
                        else -> "PRE_APPROVAL_PAC"
                    }
                    DoorUtilities.getInstance2().postEventToInsights(
                        screenLabel,
                        "",
                        "auto_close",
                        "auto_close_${postApprovalViewModel.requestId}",
                        "",
                        HashMap()
                    )
                }
                // finish runs even when requestId is empty; only the event is skipped.
                finish()
            }
        }
    }

    private fun readIntentExtras() {
        // With no intent, only an alert is shown: no banner fragment is added and no auto-close
        // timer starts.
        if (intent != null) {
            if (intent.hasExtra("type")) {
                actionType = intent.getStringExtra("type")
            }
            if (intent.hasExtra("company")) {
                company = intent.getStringExtra("company")
            }
            showBannerFragment()
        } else {
            DoorUtilities.getInstance2().showUniqueAlert("Something went Wrong", applicationContext)
        }
    }

    private fun showBannerFragment() {
        val fragmentTag = "BANNER_FRAGMENT"
        val existingFragment = supportFragmentManager.findFragmentByTag(fragmentTag)

        // The tag lookup stops a second banner from being stacked when the activity is recreated
        // with a restored fragment. In that case scheduleAutoClose is still called, so a new
        // timer starts.
        if (existingFragment == null) {
            // Inside apply, this is the new fragment, so arguments and add refer to it; the
            // arguments are set before the transaction is committed.
            val bannerFragment: Fragment = DisplayEntryBannerFragment().apply {
                val fragmentTransaction = supportFragmentManager.beginTransaction()
                val args = Bundle().apply {
                    putBoolean("fromPreApprovalFlow", true)
                    // fromNotificationClick is added only when showPacBanner is true, and
                    // entityType only when actionType is also non-empty, using the same CHECK_IN
                    // versus other split as the event labels.
                    if(this@PreApprovalBannerActivity::postApprovalViewModel.isInitialized && postApprovalViewModel.showPacBanner) {
                        putBoolean("fromNotificationClick", true)
                        if (!actionType.isNullOrEmpty()) {
                            if (actionType == "CHECK_IN") {
                                putString("entityType", "CHECK_IN_BANNER")
                            } else {
                                putString("entityType", "CHECK_OUT_BANNER")
                            }
                        }
                    }
                }
                arguments = args

                fragmentTransaction.setCustomAnimations(R.anim.slide_bottom_in_pac, R.anim.slide_bottom_out_pac)
                fragmentTransaction.add(binding.frameLayout.id, this, fragmentTag)
                    .commit()

                // The timer starts when a new fragment is added.
                scheduleAutoClose()
            }
        } else {
            // A restored fragment needs a new timer, as the old one ended with the old activity.
            scheduleAutoClose()
        }
    }

    private fun setupClickListeners() {
        // A tap logs a DISMISS event tagged with requestId, for example DISMISS_r1, only when
        // requestId is non-empty, then always closes the activity.
        binding.badgeImage.setOnClickListener { view ->
            if (!TextUtils.isEmpty(postApprovalViewModel.requestId)) {
                val screenLabel = when {
                    postApprovalViewModel.showPacBanner && !actionType.isNullOrEmpty() -> {
                        if (actionType == "CHECK_IN") {
                            "CHECK_IN_BANNER"
                        } else {
                            "CHECK_OUT_BANNER"
                        }
                    }
                    else -> "PRE_APPROVAL_PAC"
                }
                DoorUtilities.getInstance2().postEventToInsights(
                screenLabel,
                "",
                "DISMISS",
                "DISMISS_${postApprovalViewModel.requestId}",
                "",
                HashMap()
                )}
            finish()
        }
    }
}
