/*
 * Shows one NPS question from the first survey in the "NPSData" argument as a bottom sheet backed
 * by data binding. Changing the rating enables the submit button in the template's colours and,
 * from the good or bad feedback settings, picks the remark hint and whether a remark is required.
 * Submit builds an NPSRequest with one QuestionResponse and hands it to the host's
 * onRatingSubmitted. The close icon or any other dismissal sends an empty, skipped request through
 * onSurveyDismissed instead. The submitted flag stops onDismiss from sending a second request, and
 * collapsing or hiding the sheet finishes the host activity.
 */
package com.app.nobrokerhood.newnobrokerhood.nps

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import androidx.core.content.ContextCompat
import app.databinding.NpsRatingFragmentBinding
import util.AppHelper
import npsrating.NpsListener
import com.app.nobrokerhood.R
import com.app.nobrokerhood.app.DoorAppController
import com.app.nobrokerhood.newnobrokerhood.nps.data.model.NPS
import com.app.nobrokerhood.newnobrokerhood.nps.data.model.NPSQuestion
import com.app.nobrokerhood.newnobrokerhood.nps.data.model.NPSRequest
import com.app.nobrokerhood.newnobrokerhood.nps.data.model.QuestionResponse
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class NPSRatingFragment : BottomSheetDialogFragment(), NpsListener {
    companion object {}

    /**
     * Assigned in onCreateView by casting the activity, so the host must be an NPSActivity or that
     * cast throws.
     */
    lateinit var onFragmentCallback: FragmentCallback
    /**
     * Non-null only between onCreateView and onDestroyView; the ?. calls do nothing outside that
     * window.
     */
    private var binding: NpsRatingFragmentBinding? = null
    /**
     * Written by onRatingChanged and read by the submit click.
     */
    private var remarkMandatory = false
    /**
     * True once a rating or a skip has been sent, so onDismiss sends nothing more.
     */
    private var submitted = false

    /**
     * Only the first surveyDetailsList entry is used. Later steps read surveyDetails with !!, so
     * they expect this method to have set it.
     */
    private fun getBundle() {
        val arguments = this.arguments
        if (arguments != null && arguments.containsKey("NPSData")) {
            val nps = requireArguments().get("NPSData") as NPS
            if (nps.surveyDetailsList != null && nps.surveyDetailsList!!.isNotEmpty()) {
                binding!!.surveyDetails = nps.surveyDetailsList!![0]
                binding!!.setListener(this)
            }
        }
    }

    // Closes the host activity once the sheet is collapsed or hidden.
    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        // Peek height is 0, so a collapsed sheet cannot be seen, and it is treated like a hidden
        // one.
        override fun onStateChanged(view: View, i: Int) {
            when (i) {
                BottomSheetBehavior.STATE_HIDDEN -> {
                    activity?.finish()
                }
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    activity?.finish()
                }
            }
        }

        override fun onSlide(view: View, f: Float) {}
    }

    /**
     * A skip is an NPSRequest with no responses and skippedWholeSurvey set to true; surveyId and
     * userId2 must be non-null.
     */
    private fun submitSkippedSurvey() {
        val surveyDetails = binding!!.surveyDetails!!
        val surveyId = surveyDetails.surveyId
        val userId2 =
            AppHelper.getInstance2().getUserId2(DoorAppController.getInstance().applicationContext)

        val questionResponses: List<QuestionResponse> = listOf()

        onFragmentCallback.onSurveyDismissed(NPSRequest(questionResponses, true, surveyId!!, userId2!!))
    }

    /**
     * f is the chosen rating and i is the cutoff for good feedback. With i = 4, a rating of 4 or 5
     * uses the good-feedback remark settings and 3 uses the bad ones.
     */
    override fun onRatingChanged(ratingBar: RatingBar, f: Float, i: Int) {
        if (f > 0) {
            AppHelper.getInstance2().logEventName("nbh_nps_select_rating")
            binding?.submitButton?.isClickable = true
            binding?.submitButton?.isEnabled = true
            // Color.parseColor throws IllegalArgumentException for a colour string it cannot
            // parse.
            binding?.submitButton?.setTextColor(Color.parseColor(binding!!.surveyDetails!!.templateDetails.submitButtonTextColor))
            val drawable = ContextCompat.getDrawable(requireActivity(), R.drawable.button_12_bg)
            // mutate() gives this button its own drawable state, so the tint does not reach other
            // users of button_12_bg.
            drawable?.mutate()?.setColorFilter(
                Color.parseColor(binding!!.surveyDetails!!.templateDetails.submitButtonColor),
                PorterDuff.Mode.SRC_IN
            )
            binding?.submitButton?.background = drawable
            if (f >= i) {
                // Only question 0 is read, cast to NPSQuestion.
                remarkMandatory = (binding!!.surveyDetails!!.templateDetails.questionList[0] as NPSQuestion).remarkMandateIfGoodFeedback
                binding?.commentInput?.setHint((binding!!.surveyDetails!!.templateDetails.questionList[0] as NPSQuestion).remarkBoxHintIfGoodFeedback)
            } else {
                remarkMandatory = (binding!!.surveyDetails!!.templateDetails.questionList[0] as NPSQuestion).remarkMandateIfBadFeedback
                binding?.commentInput?.setHint((binding!!.surveyDetails!!.templateDetails.questionList[0] as NPSQuestion).remarkBoxHintIfBadFeedback)
            }
        } else {
            // A rating of 0 disables submit and resets the hint, while remarkMandatory keeps its
            // last value.
            binding?.commentInput?.setHint(R.string.not_available)
            binding?.submitButton?.isClickable = false
            binding?.submitButton?.isEnabled = false
            binding?.submitButton?.background = ContextCompat.getDrawable(requireContext(), R.drawable.button_primary_6_bg)
        }
    }


    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val onCreateDialog = BottomSheetDialog(requireContext(), theme)
        // 3 is BottomSheetBehavior.STATE_EXPANDED. With peek height 0 and hideable off, dragging
        // down collapses the sheet, and bottomSheetCallback turns that into finish().
        onCreateDialog.behavior.setState(3)
        onCreateDialog.behavior.setPeekHeight(0)
        onCreateDialog.behavior.setHideable(false)
        onCreateDialog.behavior.addBottomSheetCallback(bottomSheetCallback)
        return onCreateDialog
    }

    interface FragmentCallback {
        fun onRatingSubmitted(npsRequest: NPSRequest)

        fun onSurveyDismissed(npsRequest: NPSRequest?)
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        AppHelper.getInstance2().logEventName("nbh_nps_view_sleeve")
        binding = NpsRatingFragmentBinding.inflate(layoutInflater, viewGroup, false)
        onFragmentCallback = activity as NPSActivity
        // Must run after inflate, because it writes surveyDetails and the listener into the
        // binding.
        getBundle()
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
        super.onDismiss(dialogInterface)
        // Logged on every dismissal, including after a submit or the close icon.
        AppHelper.getInstance2().logEventName("nbh_nps_outside_dismiss")
        // Closing the sheet without an answer counts as a skipped survey.
        if (!submitted) {
            submitSkippedSurvey()
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val dialog = dialog
        dialog?.setCanceledOnTouchOutside(true)
        binding?.commentInput?.setHint(R.string.not_available)
        // A scale of 0 falls back to 5 stars, and a scale of 10 gives 10 stars.
        binding!!.ratingBar.numStars = if (binding!!.surveyDetails!!.templateDetails.questionList[0].ratingBarScale == 0) 5
        else binding!!.surveyDetails!!.templateDetails.questionList[0].ratingBarScale

        binding?.submitButton?.setOnClickListener {
            AppHelper.getInstance2().logEventName("nbh_nps_submit_rating")
            // Uses the bar's integer progress, not its float rating.
            val rating = binding!!.ratingBar.progress
            val surveyId = binding!!.surveyDetails!!.surveyId
            val userId2 = AppHelper.getInstance2().getUserId2(DoorAppController.getInstance().applicationContext)
            val questionId = (binding!!.surveyDetails!!.templateDetails.questionList[0] as NPSQuestion).questionNumber
            val editable = binding!!.commentInput.text
            // A null or empty box becomes an empty remark.
            val remark = if (editable != null && editable.isNotEmpty()) editable.toString() else ""
            val questionResponse = QuestionResponse(questionId!!, rating, remark, false)
            val questionResponses: MutableList<QuestionResponse> = mutableListOf()
            questionResponses.add(0, questionResponse)

            // When a remark is required and the box is empty, nothing is sent and the sheet stays
            // open; a later dismissal is still reported as a skip.
            if (remarkMandatory && (editable == null || editable.isEmpty())) {
                AppHelper.getInstance2().showUniqueAlert(getString(R.string.remark_mandatory), activity)
            } else {
                // Set before dismiss(), so onDismiss does not send a skip as well.
                submitted = true
                onFragmentCallback.onRatingSubmitted(NPSRequest(questionResponses, false, surveyId!!, userId2!!))
                dismiss()
            }
        }

        binding?.startIcon?.setOnClickListener {
            // Set before dismiss() so that its onDismiss does not send a second skip.
            submitted = true
            submitSkippedSurvey()
            dismiss()
        }
    }
}
