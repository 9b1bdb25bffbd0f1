/*
 * Fixed analytics events for the in-app feedback flow, each pairing the category "InAppReview"
 * with its own event name.
 */
package com.app.nobrokerhood.models

import app.util.DoorUtilities

sealed class InAppReviewEvents(val category: String, val event: String){
    object AppFeedbackOpen: InAppReviewEvents("InAppReview", "AppFeedbackOpen")
    object AppFeedbackClose: InAppReviewEvents("InAppReview", "AppFeedbackClose")
    object AppFeedbackSubmit: InAppReviewEvents("InAppReview", "AppFeedbackSubmit")

    /**
     * Logs this object's category and event pair through DoorUtilities.getInstance2().
     */
    fun sendEvent(){
        DoorUtilities.getInstance2().logEvent(
            category,
            event
        )
    }
}
