/*
 * Holds a nullable list of possibly null interest items and a nullable editable flag.
 */
package com.app.nobrokerhood.features.profile.data.remote.model

import androidx.annotation.Keep

@Keep
data class InterestDetails(
    val interests: List<InterestItem?>? = null,
    val editable: Boolean? = null,
)
