/*
 * Wraps RequesteeData with message, status and time zone; every field defaults to null.
 */
package com.app.nobrokerhood.features.visit_pass.data.remote.models

import androidx.annotation.Keep

@Keep
data class RequesteeDetailResponse(
    val data: RequesteeData? = null,
    val msg: String? = null,
    val sts: Int? = null,
    val timeZone: String? = null,
)
