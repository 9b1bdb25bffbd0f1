/*
 * Collects a star rating and a written comment for a training session and submits them through the
 * view model. The request also carries the signed-in person, apartment and society identifiers,
 * plus fields from the scanned barcode result. initViews inflates the layout, fills the header
 * from the intent's BarcodeResponse and wires the inputs. The rating listener and the text watcher
 * both decide through enableButton whether the submit button is active. A submit tap shows a
 * progress dialog and calls submitFeedback; initObserver then closes the dialog and shows either a
 * completion sheet or an alert.
 */
package com.app.nobrokerhood.trainingfeedback

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import com.app.nobrokerhood.R
import com.app.nobrokerhood.fragments.ProgressDialogFragment
import com.bumptech.glide.Glide
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.RatingFormBinding
import imaging.ImageRequestOptions
import common.ResourceStatus
import app.session.SessionManager
import util.AppHelper

@AndroidEntryPoint
class TrainingFeedbackActivity : Hilt_TrainingFeedbackActivity() {
    /**
     * Assigned only in initViews, so enableButton and every listener depend on initViews having
     * run first.
     */
    private lateinit var binding: RatingFormBinding
    val viewModel: TrainingFeedbackViewModel by viewModels()
    private val progressDialogFragment: ProgressDialogFragment = ProgressDialogFragment()
    /**
     * Stays null when the intent lacks the extra; the header is then left as inflated, and null
     * barcode fields are passed to submitFeedback.
     */
    private var user: BarcodeResponse? = null
    /**
     * Last value reported by the rating bar, 0.0 until the user rates; any value above zero counts
     * as rated.
     */
    private var givenRating: Double = 0.0

    /**
     * binding.title acts as the submit button; its background, clickable and enabled flags change
     * together so its look matches whether it accepts taps.
     */
    private fun enableButton(enable: Boolean) {
        if (enable) {
            binding.title.setBackgroundResource(R.drawable.bg_blue_button)
            binding.title.isClickable = true
            binding.title.isEnabled = true
        } else {
            binding.title.setBackgroundResource(R.drawable.bg_grey_button)
            binding.title.isClickable = false
            binding.title.isEnabled = false
        }
    }

    private fun hideProgress() {
        // Dismisses only while the dialog is visible, so a response arriving with no dialog
        // showing leaves it alone.
        if (progressDialogFragment.isVisible) progressDialogFragment.dismiss()
    }

    private fun initObserver() {
        viewModel.barcodeResponse.observe(this@TrainingFeedbackActivity) {
            // Only ERROR and SUCCESS are handled; any other status leaves the progress dialog as
            // it is.
            when (it.status) {
                ResourceStatus.ERROR -> {
                    AppHelper.getInstance2().logEventName("ra_tf_form_submit_failure")
                    hideProgress()

                }
                ResourceStatus.SUCCESS -> {
                    hideProgress()
                    // A SUCCESS status still carries a server verdict: sts equal to 1 means
                    // accepted, while any other value, including missing data, is treated as a
                    // failure.
                    if (it.data?.sts == 1) {
                        AppHelper.getInstance2().logEventName("ra_tf_form_submit_success")
                        FeedbackDoneBottomSheet.newInstance().show(supportFragmentManager, "FeedbackDoneBottomSheet.TAG")
                    } else {
                        AppHelper.getInstance2().logEventName("ra_tf_form_submit_failure")
                        // Uses the server message when it has text, otherwise the generic error
                        // string.
                        val message =
                            if (it.data?.msg?.isNotEmpty() == true)
                                it.data?.msg
                            else
                                getString(R.string.something_went_wrong)
                        AppHelper.getInstance2().showUniqueAlert(message, this@TrainingFeedbackActivity)
                    }
                }
                else -> {
                }
            }
        }
    }

    private fun initViews() {
        binding = RatingFormBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.status.emptyText.text = resources.getString(R.string.submit_feedback)
        binding.status.searchInput.visibility = View.GONE

        // The intent is checked for the extra before reading it, so a launch without a scanned
        // result still shows the form.
        if (intent != null && intent.hasExtra("barcode_result")) {
            user = intent.getParcelableExtra("barcode_result")
            Glide.with(this)
                .applyDefaultRequestOptions(
                    AppHelper.getInstance2().getPlaceholderOptions()
                )
                .load(user?.data?.profilePic)
                .apply(ImageRequestOptions.centerCropTransform())
                .into(binding.photoView)
            binding.footerText.text = String.format(
                getString(R.string.training_welcome_message),
                user?.data?.name
            )
        }

        binding.status.closeButton.setOnClickListener {
            finish()
        }
        binding.ratingBar.setOnRatingBarChangeListener { _, rating, _ ->
            givenRating = rating.toDouble()
            // Both this listener and the text watcher must agree before the submit button turns
            // on, since either input can change last; the button needs a comment that is not blank
            // and a rating above zero.
            if (binding.reviewInput.text?.trim()?.isNotEmpty() == true && givenRating > 0) enableButton(true) else enableButton(
                false
            )
        }
        binding.text.setOnClickListener {
            AppHelper.getInstance2().logEventName("ra_tf_form_skip")
            // Skipping asks for confirmation first; only a YES answer closes the screen, and any
            // other answer keeps the form open.
            CustomYesNoDialog(this@TrainingFeedbackActivity)
                .show(
                    getString(R.string.skip_feedback),
                    getString(R.string.are_you_sure)
                ) {
                    if (it == CustomYesNoDialog.ResponseType.YES) {
                        finish()
                    }
                }
        }
        binding.reviewInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Whitespace-only input, such as three spaces, trims to empty and keeps the button
                // off, matching the rating listener's rule.
                if (s != null && s.isNotEmpty() && s.trim().isNotEmpty() && givenRating > 0) enableButton(
                    true
                ) else enableButton(false)
            }

            override fun afterTextChanged(s: Editable?) {}

        })
        binding.title.setOnClickListener {
            // Rechecks the rating even though the button is enabled only after one is given;
            // without a rating an alert asks for all fields.
            if (givenRating > 0) {
                AppHelper.getInstance2().logEventName("ra_tf_form_submit")
                // Without a stored apartment the tap does nothing, with no progress dialog and no
                // request, so no dialog is left open waiting for a response.
                if (SessionManager.getApartment() != null) {
                    showProgress()
                    // The rating is sent as the raw bar value, so three and a half stars gives
                    // 3.5, and the review text is sent untrimmed.
                    viewModel.submitFeedback(
                        AppHelper.getInstance2().getPersonId(this),
                        SessionManager.getApartment()!!.getId(),
                        AppHelper.getInstance2().getSocietyId(this),
                        givenRating,
                        binding.reviewInput.text.toString(),
                        user?.data?.kamId,
                        user?.data?.activityId,
                        user?.data?.validationCode,
                        user?.data?.emailId
                    )
                }
            } else {
                AppHelper.getInstance2().showUniqueAlert(
                    resources.getString(R.string.enter_all_fields),
                    this
                )
            }
        }
    }

    private fun showProgress() {
        progressDialogFragment.show(supportFragmentManager, TAG)
    }

    companion object {
        private val TAG: String by lazy { this::class.java.simpleName }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppHelper.getInstance2().logEventName("ra_tf_form_page_open")
        // initViews runs before initObserver so the binding exists before any listener or response
        // callback can fire.
        initViews()
        initObserver()
    }
}
