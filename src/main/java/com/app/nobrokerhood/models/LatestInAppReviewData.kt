/*
 * Optional latest InAppReview plus the nullable Int values lowRatingReminder and
 * ratingCanceledReminder.
 */
package com.app.nobrokerhood.models

data class LatestInAppReviewData(
    val review: InAppReview?,
    val lowRatingReminder: Int?,
    val ratingCanceledReminder: Int?
)
