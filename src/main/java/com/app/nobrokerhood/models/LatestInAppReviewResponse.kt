/*
 * Carries an integer status, an optional message and optional in-app review data.
 */
package com.app.nobrokerhood.models

data class LatestInAppReviewResponse(
    val sts: Int,
    val msg: String?,
    val data: LatestInAppReviewData?
)
