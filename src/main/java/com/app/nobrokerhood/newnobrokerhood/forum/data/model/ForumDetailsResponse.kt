/*
 * Response envelope wrapping one forum question model with msg, sts and timeZone fields.
 */
package com.app.nobrokerhood.newnobrokerhood.forum.data.model

import com.app.nobrokerhood.features.forum.models.ForumQuestionModel

data class ForumDetailsResponse(
    val `data`: ForumQuestionModel,
    val msg: String,
    val sts: Int,
    val timeZone: String
)
