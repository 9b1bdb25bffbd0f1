/*
 * Shows a five-star rating dialog and turns the chosen star count into a feedback action before
 * closing its host activity. After onCreateView inflates the binding, onViewCreated routes every
 * star and the caption to onClick, which calls updateRating to recolour the stars and queue one
 * delayed submit on the shared handler. When the runnable fires, submitFeedback stores the rating
 * and, depending on its value, either opens a reasons screen or sends the feedback at once, then
 * dismisses. The fields binding, rating, handler and submit are shared by these steps, and
 * onDismiss cancels any queued submit and finishes the activity whichever way the dialog closes.
 */
package app.audiofeedback

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.databinding.ImageGridBinding
import com.app.nobrokerhood.R
import util.AppHelper
import com.taltefen.activities.FeedbackDialogActivity
import com.taltefen.utils.VoipUtil
import feedback.FeedbackRequest
import analytics.CallEventType
import prefs.PrefsManager
import java.util.ArrayList

class RatingDialogFragment : DialogFragment() , View.OnClickListener {
    /**
     * Null until onCreateView inflates it; every access goes through a safe call, so a tap or
     * update arriving before inflation changes no view.
     */
    private var binding: ImageGridBinding? = null
        /**
         * Starts at 0 and is set only by updateRating, so it holds 1 to 5 once a star is tapped;
         * submitFeedback reads it when the runnable fires, so the value saved is the one present
         * at that moment rather than at the first tap.
         */
        private var rating = 0
        /**
         * One handler is shared by scheduleSubmit and onDismiss, so a submit queued by one can be
         * cancelled by the other.
         */
        private val handler = Handler()
        /**
         * Kept as a single field so removeCallbacks can match it: a fresh lambda made at each tap
         * would not be equal to the one already queued and could not be removed.
         */
        private val submit = Runnable { submitFeedback(this@RatingDialogFragment) }
        /**
         * All six views use this fragment as their listener, and onClick tells them apart by view
         * id; this must run after binding is set, which is why onViewCreated calls it.
         */
        private fun initListeners() {
            binding?.let { it.imageThree?.setOnClickListener(this) }
            binding?.let { it.imageOne?.setOnClickListener(this) }
            binding?.let { it.imageFive?.setOnClickListener(this) }
            binding?.let { it.imageFour?.setOnClickListener(this) }
            binding?.let { it.imageTwo?.setOnClickListener(this) }
            binding?.let { it.captionText?.setOnClickListener(this) }
        }

        // Highlights the chosen number of stars, then submits after a short delay
        private fun updateRating(newRating: Int) {
            // Logged on every star tap, so several quick taps before the delay ends give several
            // events but still only one submit.
            AppHelper.getInstance2().logEventWithDefaults(CallEventType.FEEDBACK_GIVEN)
            // Stored before any branch runs, so the runnable queued below reads this newest value.
            rating = newRating
            // Each case fills the first N stars, imageOne to imageN, and greys the rest, so a lower
            // rating clears stars left filled by an earlier tap.
            when (newRating) {
                1 -> {
                    binding?.imageOne?.setImageResource(R.drawable.ic_star_filled)
                    // SRC_IN keeps the drawable's shape and alpha but replaces its colour with the
                    // tint; context!! throws if the fragment is no longer attached when a tap
                    // arrives.
                    binding?.imageOne?.setColorFilter(
                        ContextCompat.getColor(
                            context!!,
                            R.color.app_theme
                        ), PorterDuff.Mode.SRC_IN
                    )
                    binding?.imageTwo?.setImageResource(R.drawable.ic_star_unfilled)
                    binding?.imageThree?.setImageResource(R.drawable.ic_star_unfilled)
                    binding?.imageFour?.setImageResource(R.drawable.ic_star_unfilled)
                    binding?.imageFive?.setImageResource(R.drawable.ic_star_unfilled)
                    binding?.imageTwo?.setColorFilter(
                        ContextCompat.getColor(
                            context!!,
                            R.color.grey_400
                        ), PorterDuff.Mode.SRC_IN
                    )
                    binding?.imageThree?.setColorFilter(
                        ContextCompat.getColor(
                            context!!,
                            R.color.grey_400
                        ), PorterDuff.Mode.SRC_IN
                    )
                    binding?.imageFour?.setColorFilter(
                        ContextCompat.getColor(
                            context!!,
                            R.color.grey_400
                        ), PorterDuff.Mode.SRC_IN
                    )
                    binding?.imageFive?.setColorFilter(
                        ContextCompat.getColor(
                            context!!,
                            R.color.grey_400
                        ), PorterDuff.Mode.SRC_IN
                    )
                    // Queued only after the stars are redrawn, so the user sees the final state
                    // during the delay.
                    scheduleSubmit()
                }
                2 -> {
                    binding?.imageOne?.setImageResource(R.drawable.ic_star_filled)
                    binding?.imageTwo?.setImageResource(R.drawable.ic_star_filled)
                    binding?.imageOne?.setColorFilter(
                        ContextCompat.getColor(
                            context!!,
                            R.color.app_theme
                        ), PorterDuff.Mode.SRC_IN
                    )
                    binding?.imageTwo?.setColorFilter(
                        ContextCompat.getColor(
                            context!!,
                            R.color.app_theme
                        ), PorterDuff.Mode.SRC_IN
                    )
                    binding?.imageThree?.setImageResource(R.drawable.ic_star_unfilled)
                    binding?.imageFour?.setImageResource(R.drawable.ic_star_unfilled)
                    binding?.imageFive?.setImageResource(R.drawable.ic_star_unfilled)
                    binding?.imageThree?.setColorFilter(
                        ContextCompat.getColor(
                            context!!,
                            R.color.grey_400
                        ), PorterDuff.Mode.SRC_IN
                    )
                    binding?.imageFour?.setColorFilter(
                        ContextCompat.getColor(
                            context!!,
                            R.color.grey_400
                        ), PorterDuff.Mode.SRC_IN
                    )
                    binding?.imageFive?.setColorFilter(
                        ContextCompat.getColor(
                            context!!,
                            R.color.grey_400
                        ), PorterDuff.Mode.SRC_IN
                    )
                    scheduleSubmit()
                }
                3 -> {
                    binding?.imageOne?.setImageResource(R.drawable.ic_star_filled)
                    binding?.imageTwo?.setImageResource(R.drawable.ic_star_filled)
                    binding?.imageThree?.setImageResource(R.drawable.ic_star_filled)
                    binding?.imageOne?.setColorFilter(
                        ContextCompat.getColor(
                            context!!,
                            R.color.app_theme
                        ), PorterDuff.Mode.SRC_IN
                    )
                    binding?.imageTwo?.setColorFilter(
                        ContextCompat.getColor(
                            context!!,
                            R.color.app_theme
                        ), PorterDuff.Mode.SRC_IN
                    )
                    binding?.imageThree?.setColorFilter(
                        ContextCompat.getColor(
                            context!!,
                            R.color.app_theme
                        ), PorterDuff.Mode.SRC_IN
                    )
                    binding?.imageFour?.setImageResource(R.drawable.ic_star_unfilled)
                    binding?.imageFive?.setImageResource(R.drawable.ic_star_unfilled)
                    binding?.imageFour?.setColorFilter(
                        ContextCompat.getColor(
                            context!!,
                            R.color.grey_400
                        ), PorterDuff.Mode.SRC_IN
                    )
                    binding?.imageFive?.setColorFilter(
                        ContextCompat.getColor(
                            context!!,
                            R.color.grey_400
                        ), PorterDuff.Mode.SRC_IN
                    )
                    scheduleSubmit()
                }
                4 -> {
                    binding?.imageOne?.setImageResource(R.drawable.ic_star_filled)
                    binding?.imageTwo?.setImageResource(R.drawable.ic_star_filled)
                    binding?.imageThree?.setImageResource(R.drawable.ic_star_filled)
                    binding?.imageFour?.setImageResource(R.drawable.ic_star_filled)
                    binding?.imageOne?.setColorFilter(
                        ContextCompat.getColor(
                            context!!,
                            R.color.app_theme
                        ), PorterDuff.Mode.SRC_IN
                    )
                    binding?.imageTwo?.setColorFilter(
                        ContextCompat.getColor(
                            context!!,
                            R.color.app_theme
                        ), PorterDuff.Mode.SRC_IN
                    )
                    binding?.imageThree?.setColorFilter(
                        ContextCompat.getColor(
                            context!!,
                            R.color.app_theme
                        ), PorterDuff.Mode.SRC_IN
                    )
                    binding?.imageFour?.setColorFilter(
                        ContextCompat.getColor(
                            context!!,
                            R.color.app_theme
                        ), PorterDuff.Mode.SRC_IN
                    )
                    binding?.imageFive?.setImageResource(R.drawable.ic_star_unfilled)
                    binding?.imageFive?.setColorFilter(
                        ContextCompat.getColor(
                            context!!,
                            R.color.grey_400
                        ), PorterDuff.Mode.SRC_IN
                    )
                    scheduleSubmit()
                }
                // With all five stars filled there is nothing to grey out, so this branch only
                // applies the theme tint.
                5 -> {
                    binding?.imageOne?.setImageResource(R.drawable.ic_star_filled)
                    binding?.imageTwo?.setImageResource(R.drawable.ic_star_filled)
                    binding?.imageThree?.setImageResource(R.drawable.ic_star_filled)
                    binding?.imageFour?.setImageResource(R.drawable.ic_star_filled)
                    binding?.imageFive?.setImageResource(R.drawable.ic_star_filled)
                    binding?.imageFour?.setImageResource(R.drawable.ic_star_filled)
                    binding?.imageOne?.setColorFilter(
                        ContextCompat.getColor(context!!, R.color.app_theme),
                        PorterDuff.Mode.SRC_IN
                    )
                    binding?.imageTwo?.setColorFilter(
                        ContextCompat.getColor(context!!, R.color.app_theme),
                        PorterDuff.Mode.SRC_IN
                    )
                    binding?.imageThree?.setColorFilter(
                        ContextCompat.getColor(context!!, R.color.app_theme),
                        PorterDuff.Mode.SRC_IN
                    )
                    binding?.imageFour?.setColorFilter(
                        ContextCompat.getColor(context!!, R.color.app_theme),
                        PorterDuff.Mode.SRC_IN
                    )
                    binding?.imageFive?.setColorFilter(
                        ContextCompat.getColor(context!!, R.color.app_theme),
                        PorterDuff.Mode.SRC_IN
                    )
                    scheduleSubmit()
                }
            }
        }

        /**
         * The 300 ms delay lets the user see the filled stars before the dialog closes. A later star
         * tap replaces a submit still pending, so only the last rating is submitted, once.
         */
        private fun scheduleSubmit() {
            // The no-argument Handler binds to the looper of the thread that created the fragment,
            // the main thread, so the submit runs there.
            handler.removeCallbacks(submit)
            handler.postDelayed(submit, 300)
        }

        // Ratings up to 3 open the reasons screen; 4 and 5 are sent directly
        private fun submitFeedback(ratrating: RatingDialogFragment) {
            // Saved under "key_rating_value" before the branch, so the low-rating path and the
            // high-rating path both keep the rating, and so does a value with no matching branch.
            PrefsManager.getInstance().saveInt(ratrating.activity, "key_rating_value", ratrating.rating)
            when (ratrating.rating) {
                // For 1, 2 or 3 the request is built with an empty list and passed with "REASONS"
                // and an empty string to createAudioFeedbackIntent; this branch itself sends
                // nothing to the API.
                1, 2, 3 -> {
                    // Fields in order: society id and phone number from AppHelper, device maker
                    // and model from Build, the current time in milliseconds, the fixed string
                    // "606", the rating and an empty list.
                    val feedbackDataMC = FeedbackRequest(
                        AppHelper.getInstance2().getSocietyId(ratrating.activity),
                        AppHelper.getInstance2().getPhoneNumber(ratrating.activity),
                        Build.MANUFACTURER,
                        Build.MODEL,
                        System.currentTimeMillis(),
                        "606",
                        ratrating.rating,
                        ArrayList()
                    )
                    val intent =
                        FeedbackDialogActivity.createAudioFeedbackIntent(
                            ratrating.context!!,
                            "REASONS",
                            feedbackDataMC,
                            ""
                        )
                    // createAudioFeedbackIntent may return null; in that case no screen opens, but
                    // the event is still logged and the dialog still closes.
                    if (intent != null) {
                        ratrating.startActivity(intent)
                    }
                    AppHelper.getInstance2()
                        .logEventWithExtras("AUDIO", "AUDIO_RATING_BELOW_3", mutableMapOf<String, Any>())
                }
                // For 4 or 5 the feedback is written straight away through VoipUtil and the user
                // gets a thank-you toast instead of a further screen.
                4, 5 -> {
                    AppHelper.getInstance2()
                        .logEventWithExtras("AUDIO", "AUDIO_RATING_ABOVE_3", mutableMapOf<String, Any>())
                    val feedbackData = FeedbackRequest(
                        AppHelper.getInstance2().getSocietyId(ratrating.activity),
                        AppHelper.getInstance2().getPhoneNumber(ratrating.activity),
                        Build.MANUFACTURER,
                        Build.MODEL,
                        System.currentTimeMillis(),
                        "606",
                        ratrating.rating,
                        ArrayList()
                    )
                    VoipUtil.writeFeedbackToApi(feedbackData)
                    AppHelper.getInstance2()
                        .showUniqueToast("Thank you for giving feedback.", ratrating.activity)
                }
            }
            // Both branches end here, as does a rating that matched neither; dismiss also triggers
            // onDismiss, which removes any queued submit and calls finish on the activity as well.
            ratrating.dismiss()
            ratrating.activity?.finish()
        }

        /**
         * Maps each star's view id to its position, imageOne to 1 through imageFive to 5; a click
         * from any other id does nothing.
         */
        override fun onClick(view: View?) {
            when (view?.id) {
                R.id.imageOne -> {
                    updateRating(1)
                }
                R.id.imageTwo -> {
                    updateRating(2)
                }
                R.id.imageThree -> {
                    updateRating(3)
                }
                R.id.imageFour -> {
                    updateRating(4)
                }
                R.id.imageFive -> {
                    updateRating(5)
                }
                // The caption acts as a way to leave without rating: it logs two events and
                // dismisses, saving nothing and queueing no submit, and onDismiss then finishes
                // the host activity.
                R.id.captionText -> {
                    AppHelper.getInstance2().logEventWithDefaults(CallEventType.NOT_NOW_CLICK)
                    AppHelper.getInstance2()
                        .logEventWithExtras("AUDIO", "NOT_NOW_CLICK", mutableMapOf<String, Any>())
                    dismiss()
                }
            }
        }

        /**
         * The title bar is removed here because requestFeature must be called before the dialog's
         * content is added, which the base DialogFragment does later.
         */
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val dialog = super.onCreateDialog(savedInstanceState)
            dialog!!.window?.requestFeature(Window.FEATURE_NO_TITLE)
            return dialog
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            // attachToParent is false because DialogFragment adds the returned view to the dialog
            // itself.
            binding = ImageGridBinding.inflate(inflater, container, false)
            return binding?.root
        }

        /**
         * Runs for every close, whether from the caption, from submitFeedback or from a back press
         * or outside tap, so the host activity is finished in each case.
         */
        override fun onDismiss(dialog: DialogInterface) {
            super.onDismiss(dialog)
            // A submit still pending when the dialog closes is dropped, as the fragment is leaving.
            handler.removeCallbacks(submit)
            activity?.finish()
        }

        /**
         * The window only has its final size once the dialog is being shown, so the layout is set
         * here: full width, height wrapped to the content, and a transparent background so only
         * the inflated layout's own background shows.
         */
        override fun onStart() {
            super.onStart()
            val dialog = dialog

            if (dialog != null) {
                val width = ViewGroup.LayoutParams.MATCH_PARENT
                val height = ViewGroup.LayoutParams.WRAP_CONTENT
                dialog.window?.setLayout(width, height)
                dialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            }
        }

        /**
         * The binding already exists at this point, so the listeners in initListeners attach to
         * real views.
         */
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            initListeners()
        }

    }
