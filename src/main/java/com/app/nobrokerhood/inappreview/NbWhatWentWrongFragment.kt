/*
 * Collects a feedback category and free text after a low rating, in a bottom sheet that can't be
 * cancelled. The rating comes from arguments, and the categories come from InAppReviewManager,
 * shown in a spinner behind a hint entry. Submit passes doValidation, then saves the rating, the
 * selected category key and the text, logs an event, shows a toast, dismisses and runs
 * onDismissCallback. Close records the close, logs, dismisses and runs the callback. Because the
 * sheet isn't cancelable, these two buttons are the only ways the callback runs.
 */
package com.app.nobrokerhood.inappreview

import app.adapters.HintArrayAdapter
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import com.app.nobrokerhood.R
import com.app.nobrokerhood.models.FeedbackCategory
import com.app.nobrokerhood.models.InAppReviewEvents
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.text.trim

class NbWhatWentWrongFragment : BottomSheetDialogFragment() {
    /**
     * Fetched when the fragment is constructed, before it is attached.
     */
    val feedbackCategories = InAppReviewManager.getFeedbackCategories()

    companion object {
        const val TAG = "NbWhatWentWrongFragment"
    }

    /**
     * Lazy so the arguments are read only after they are set. If the arguments or the key are
     * missing, the value is 0.
     */
    private val rating: Int by lazy {
        arguments?.getInt("rating", 0) ?: 0
    }

    /**
     * Lazy because requireContext throws before the fragment is attached. Its first use is in
     * onViewCreated. The hint entry stands for "no category chosen", and doValidation checks for
     * it.
     */
    private val adapter by lazy {
        object : HintArrayAdapter<FeedbackCategory>(
            requireContext(),
            R.layout.simple_spinner_item,
            feedbackCategories,
            "Please Select Category"
        ) {
            override fun getDisplayText(item: FeedbackCategory?): String {
                // A null item or a null value shows as empty text.
                return item?.value.orEmpty()
            }
        }.apply {
            setHintColor(Color.parseColor("#989898"))
        }
    }

    /** Run once, by submit or close after they dismiss the sheet. */
    var onDismissCallback: () -> Unit = { }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme);
        // Back presses and outside touches do not dismiss the sheet.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.nb_feedback_dialog_layout, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val category = view.findViewById<AppCompatSpinner>(R.id.category)!!
        val btnSubmit = view.findViewById<AppCompatButton>(R.id.btnSubmit)!!
        val ivClose = view.findViewById<AppCompatImageView>(R.id.ivClose)!!
        val etFeedback = view.findViewById<AppCompatEditText>(R.id.etFeedback)!!

        category.adapter = adapter

        btnSubmit.setOnClickListener {
            if (doValidation(category, etFeedback)) {
                // Validation has already ruled out the hint, so this is a real category.
                val selectedCategory = adapter.getSelectedItem(category)
                InAppReviewManager.saveAppReview(
                    rating,
                    selectedCategory.key,
                    etFeedback.text.toString()
                )
                InAppReviewEvents.AppFeedbackSubmit.sendEvent()
                app.util.DoorUtilities.getInstance2()
                    .showUniqueToast("Thank you for your feedback", activity)
                dismiss()
                // Runs after dismiss, so the callback sees the sheet already closing.
                onDismissCallback()
            }
        }

        ivClose.setOnClickListener {
            InAppReviewEvents.AppFeedbackClose.sendEvent()
            InAppReviewManager.saveAppReviewIfDialogClosed()
            dismiss()
            onDismissCallback()
        }
    }


    /**
     * Shows an alert for the first failed check only, checking the category before the text.
     * Whitespace-only feedback such as "  " trims to empty and fails.
     */
    private fun doValidation(
        category: AppCompatSpinner,
        etFeedback: AppCompatEditText
    ): Boolean {
        if (adapter.isHintSelected(category)) {
            app.util.DoorUtilities.getInstance2()
                .showUniqueAlert("Please Select Category", context)
            return false
        } else if (etFeedback.text?.trim().isNullOrEmpty()) {
            app.util.DoorUtilities.getInstance2()
                .showUniqueAlert("Please enter your feedback", context)
            return false
        }
        return true
    }

}
