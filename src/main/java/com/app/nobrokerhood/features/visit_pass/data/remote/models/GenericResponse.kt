/*
 * Message, status code and time zone, each nullable and null by default.
 */
package com.app.nobrokerhood.features.visit_pass.data.remote.models

import androidx.annotation.Keep

@Keep
data class GenericResponse(
    val msg: String? = null,
    val sts: Int? = null,
    val timeZone: String? = null
)
