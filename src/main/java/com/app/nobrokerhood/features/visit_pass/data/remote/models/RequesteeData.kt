/*
 * Whether the user exists, plus their apartment list; either may be null.
 */
package com.app.nobrokerhood.features.visit_pass.data.remote.models

import androidx.annotation.Keep

@Keep
data class RequesteeData(
    val userExists: Boolean? = null,
    val apartmentList: List<RequesteeDetail>? = null
)
