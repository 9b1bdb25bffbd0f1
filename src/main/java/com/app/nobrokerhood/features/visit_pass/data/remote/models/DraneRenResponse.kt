/*
 * Wraps a remote reply: an optional DraneRenItem list with msg, sts and timeZone, each nullable.
 */
package com.app.nobrokerhood.features.visit_pass.data.remote.models

import androidx.annotation.Keep

@Keep
data class DraneRenResponse(
    val data: List<DraneRenItem>? = null,
    val msg: String? = null,
    val sts: Int? = null,
    val timeZone: String? = null
)
