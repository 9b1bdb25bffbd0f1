/*
 * Response holding a message, numeric status, time zone and a mutable, nullable interest list.
 */
package com.app.nobrokerhood.features.profile.data.remote.model

import androidx.annotation.Keep

@Keep
data class InterestList(
    val msg: String? = null,
    val sts: Int? = null,
    val timeZone: String? = null,
    val data: MutableList<InterestItem>? = null
)
