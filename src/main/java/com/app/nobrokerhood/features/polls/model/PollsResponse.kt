/*
 * Carries the msg, sts and timeZone fields read from a reply.
 */
package com.app.nobrokerhood.features.polls.model

import androidx.annotation.Keep
import rj.g_2

@g_2
@Keep
data class PollsResponse(
    val msg: String?,
    val sts: Int?,
    val timeZone: String?
)
