package npsrating

import android.widget.RatingBar

/** Told by the NPS rating binding when the resident changes the rating of the survey's question. */
interface NpsListener {
    /** goodFeedbackThreshold: ratings at or above it count as good feedback. */
    fun onRatingChanged(ratingBar: RatingBar, rating: Float, goodFeedbackThreshold: Int)
}
