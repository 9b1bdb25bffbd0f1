/*
 * Shows a star-rating bottom sheet and routes the result by score. On submit, a rating above 3 is
 * saved and handed to InAppReviewManager's Play review flow together with onDismissCallback. A
 * rating of 3 or below opens NbWhatWentWrongFragment instead, passing it the rating and the same
 * callback. Closing the sheet records the close, logs an event and runs the callback. Set
 * onDismissCallback before the sheet is shown, because it is read and passed on at click time.
 */
package com.app.nobrokerhood.inappreview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRatingBar
import com.app.nobrokerhood.R
import com.app.nobrokerhood.models.InAppReviewEvents
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class NbReviewFragment : BottomSheetDialogFragment() {

    /**
     * Ends the flow. It goes to requestPlayReview on a high rating, moves to the follow-up sheet
     * on a low one, and runs here only on close.
     */
    var onDismissCallback: () -> Unit = { }

    companion object {
        const val TAG = "NbReviewFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.nb_review_layout, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val btnSubmit = view.findViewById<AppCompatButton>(R.id.btnSubmit)!!
        val ratingBar = view.findViewById<AppCompatRatingBar>(R.id.ratingBar)!!
        val ivClose = view.findViewById<AppCompatImageView>(R.id.ivClose)!!

        btnSubmit.setOnClickListener {
            // The bar's progress is used as the rating. For example, 4 takes the Play branch and 3
            // takes the follow-up branch.
            val rating = ratingBar.progress
            // High ratings go to the Play review flow, lower ones ask what went wrong
            if (rating > 3) {
                InAppReviewManager.saveAppReview(rating)
                InAppReviewManager.requestPlayReview(activity!!, onDismissCallback)
                InAppReviewEvents.AppFeedbackSubmit.sendEvent()
            } else {
                NbWhatWentWrongFragment().apply {
                    // The key must match the one NbWhatWentWrongFragment reads, which falls back
                    // to 0 if the key is absent.
                    arguments = Bundle().apply { putInt("rating", rating) }
                    this.onDismissCallback = this@NbReviewFragment.onDismissCallback
                    show(this@NbReviewFragment.requireFragmentManager(), NbWhatWentWrongFragment.TAG)
                }
            }
            // Runs on both branches, after the next step has already been started from this
            // fragment's manager.
            dismiss()
        }

        ivClose.setOnClickListener {
            InAppReviewManager.saveAppReviewIfDialogClosed()
            InAppReviewEvents.AppFeedbackClose.sendEvent()
            dismiss()
            onDismissCallback()
        }
        InAppReviewEvents.AppFeedbackOpen.sendEvent()
    }

}
