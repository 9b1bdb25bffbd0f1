/*
 * Runs an NPS survey screen: when started with an "NPSData" extra, it shows NPSRatingFragment as a
 * bottom sheet and receives its answers through FragmentCallback. A rating goes to NPSViewModel,
 * and submitResult is observed to log the outcome, maybe ask for a Play review, show a thank-you
 * toast, and finish. A dismissal that carries a request submits it and then finishes straight
 * away.
 */
package com.app.nobrokerhood.newnobrokerhood.nps

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import com.app.nobrokerhood.R
import com.app.nobrokerhood.fragments.ProgressDialogFragment
import com.app.nobrokerhood.inappreview.InAppReviewManager
import com.app.nobrokerhood.newnobrokerhood.nps.data.model.NPSRequest
import common.ResourceStatus
import util.AppHelper

class NPSActivity : NPSActivityBase(), NPSRatingFragment.FragmentCallback {
    private val className = NPSActivity::class.java.canonicalName
    val viewModel: NPSViewModel by viewModels()
    private val progressDialog = ProgressDialogFragment()

    private fun showRatingFragment() {
        val nPSRatingFragment = NPSRatingFragment()
        nPSRatingFragment.isCancelable = false
        val bundle = Bundle()
        // The extra is passed on unchanged under the same key, and the fragment reads it back and
        // casts it to NPS.
        bundle.putParcelable("NPSData", intent.getParcelableExtra("NPSData"))
        nPSRatingFragment.arguments = bundle
        nPSRatingFragment.show(supportFragmentManager, "NPSRatingFragment")
    }

    private fun showRatingIfDataPresent() {
        if (intent != null && intent.hasExtra("NPSData")) {
            showRatingFragment()
        }
    }

    private fun submitRequest(npsRequest: NPSRequest?) {
        if (npsRequest != null) {
            viewModel.submitNps(npsRequest)
        }
        // Each call registers another observer tied to this activity's lifecycle, even when
        // npsRequest is null and nothing was sent.
        viewModel.submitResult.observe(this) {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    AppHelper.getInstance2().logEventName("nbh_nps_submit_success")
                    if (npsRequest != null) {
                        val questionResponses = npsRequest.questionResponses
                        // Only the first response is checked: a rating of 4 or 5 asks for a Play
                        // review, and a rating of 3 does not.
                        if (questionResponses != null && questionResponses.isNotEmpty() && questionResponses[0] != null && questionResponses[0].rating > 3) {
                            AppHelper.getInstance2().logEventName("nbh_nps_pl_review_called")
                            InAppReviewManager.requestPlayReview(this)
                        }
                        // Skipped surveys (empty response list) get no toast.
                        if (!npsRequest.skippedWholeSurvey) {
                            AppHelper.getInstance2().showUniqueToast("Thank you for sharing your feedback", applicationContext)
                        }
                    }
                    // Passing null means no second submit here, so this call only finishes the
                    // activity.
                    onSurveyDismissed(null)
                }

                ResourceStatus.ERROR -> {
                    AppHelper.getInstance2().logEventName("nbh_nps_submit_failure")
                    finish()
                    AppHelper.getInstance2().showUniqueAlert(getString(R.string.error_message_generic), this)
                }
                else -> {}
            }
        }
    }

    override fun onRatingSubmitted(npsRequest: NPSRequest) {
        submitRequest(npsRequest)
    }

    override fun onSurveyDismissed(npsRequest: NPSRequest?) {
        if (npsRequest != null) {
            submitRequest(npsRequest)
        }
        // finish() runs right after the submit starts, without waiting for submitResult.
        finish()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        AppHelper.getInstance2().logEventName("nbh_nps-open")

        // Portrait is forced on every version except Android O (API 26).
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // The bundle is null only on first creation; after a recreation the fragment manager
        // restores the sheet itself, so showing it here again would add a second one.
        if (bundle == null) {
            showRatingIfDataPresent()
        }
    }
}
