/*
 * Hosts a feedback dialog in a full-width, wrap-height window. On first creation it picks a rating
 * dialog or a reasons dialog from the STATE extra. The REASONS branch needs the FeedbackRequest
 * and key extras, and it stamps the saved rating onto the request before handing both to
 * AudioCallReasonFragment. On destroy it sets feedbackShown on OngoingCallService back to false.
 */
package com.taltefen.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import app.audiofeedback.AudioCallReasonFragment
import app.audiofeedback.RatingDialogFragment
import com.app.nobrokerhood.R
import com.app.nobrokerhood.activities.PromotionBaseActivity
import com.taltefen.service.OngoingCallService
import feedback.FeedbackRequest
import prefs.PrefsManager

class FeedbackDialogActivity : PromotionBaseActivity() {

    private var audioFeedback: FeedbackRequest? = null
    private var firebaseKey: String? = null

    override fun getLayoutResourceId(): Int? {
        return R.layout.activity_simple_dialog
    }

    override fun getActivityName(): String? {
        return "FeedbackDialogActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        // Skipped on recreation, when the fragment manager restores a dialog that is already
        // showing, so the dialog is not added twice.
        if (savedInstanceState == null) {
            handleIntentState()
        }
    }

    // ---------------------------
    // Handle intent state
    // ---------------------------
    private fun handleIntentState() {
        intent?.let {
            it.hasExtra("STATE")
            firebaseKey = intent.getStringExtra("KEY")
            audioFeedback = intent.getParcelableExtra("AUDIO_FEEDBACK")

            // Any other or missing STATE shows no dialog, which leaves the bare layout.
            when (intent?.getStringExtra("STATE")) {
                "RATING" -> {
                    RatingDialogFragment().show(
                        supportFragmentManager,
                        RatingDialogFragment::class.java.name
                    )
                }

                "REASONS" -> {
                    // The rating comes from preferences and defaults to 5; for example, with no
                    // stored value the request gets a rating of 5. The !! calls require the
                    // AUDIO_FEEDBACK and KEY extras, which createAudioFeedbackIntent supplies.
                    audioFeedback!!.setRating(
                        PrefsManager.getInstance().getInt(
                            applicationContext, "key_rating_value", 5
                        )
                    )
                    AudioCallReasonFragment.newInstance(firebaseKey!!, audioFeedback!!).show(
                        supportFragmentManager, AudioCallReasonFragment::class.java.name
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        OngoingCallService.feedbackShown = false
    }

    companion object {

        /**
         * Carries only STATE, which is enough for the RATING branch. REASONS also needs the extras
         * from createAudioFeedbackIntent.
         */
        fun createStateIntent(context: Context, state: String): Intent {
            val intent = Intent(context, FeedbackDialogActivity::class.java)
            intent.putExtra("STATE", state)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }

        /**
         * Supplies STATE, KEY and AUDIO_FEEDBACK, all of which the REASONS branch reads. Unlike
         * createStateIntent, it adds no FLAG_ACTIVITY_NEW_TASK.
         */
        fun createAudioFeedbackIntent(
            context: Context,
            state: String,
            audioFeedback: FeedbackRequest,
            firebaseKey: String
        ): Intent {
            val intent = Intent(context, FeedbackDialogActivity::class.java)
            intent.putExtra("STATE", state)
            intent.putExtra("KEY", firebaseKey)
            intent.putExtra("AUDIO_FEEDBACK", audioFeedback)
            return intent
        }
    }
}
