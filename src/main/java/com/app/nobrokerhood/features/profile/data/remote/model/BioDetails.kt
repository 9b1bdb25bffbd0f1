/*
 * Holds bio text and an editable flag, both nullable, defaulting to null.
 */
package com.app.nobrokerhood.features.profile.data.remote.model

import androidx.annotation.Keep

@Keep
data class BioDetails(
    val bio: String? = null,
    val editable: Boolean? = null
)
