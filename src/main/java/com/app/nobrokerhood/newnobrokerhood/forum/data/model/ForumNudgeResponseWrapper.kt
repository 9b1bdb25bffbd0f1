/*
 * Response envelope pairing one ForumNudgeResponseModel with msg, sts and timeZone fields.
 */
package com.app.nobrokerhood.newnobrokerhood.forum.data.model

data class ForumNudgeResponseWrapper(
    val `data`: ForumNudgeResponseModel,
    val msg: String,
    val sts: Int,
    val timeZone: String
)
