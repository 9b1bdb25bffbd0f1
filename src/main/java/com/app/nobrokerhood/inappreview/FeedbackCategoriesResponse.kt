/*
 * Category response; AppReviewApiClient reads data's entries only when sts equals 1.
 */
package com.app.nobrokerhood.inappreview

import com.google.gson.JsonObject

data class FeedbackCategoriesResponse(
    val sts: Int,
    val msg: String?,
    val data: JsonObject?
)
