/*
 * One in-app review record, in which any field may be null.
 */
package com.app.nobrokerhood.models

data class InAppReview(
    val status: Boolean?,
    val createdOn: Long?,
    val ratingCategory: String?,
    val ratingStars: Int?,
    val ratingDesc: String?,
    val isCanceled: Boolean?,
)
