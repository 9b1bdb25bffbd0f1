package feedback

/** One reason on the audio-call feedback list and whether the caller ticked it. */
data class FeedbackItem(val reason: String, var selected: Boolean)
