/*
 * Request carrying a person id, a section and a list of string values.
 */
package com.app.nobrokerhood.features.profile.data.remote.model

import androidx.annotation.Keep

@Keep
data class InterestRequestModel(
    val data: List<String>? = null,
    val personId: String? = null,
    val section: String? = null
)
