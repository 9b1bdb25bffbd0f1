/*
 * Review submit response holding an sts code, an optional msg and optional InAppReview data.
 */
package com.app.nobrokerhood.models

data class InAppReviewSubmitResponse(
    val sts: Int,
    val msg: String?,
    val data: InAppReview?
)
