/*
 * Holds a LINKEDIN value and an editable flag, both null by default.
 */
package com.app.nobrokerhood.features.profile.data.remote.model

import androidx.annotation.Keep

@Keep
data class SocialMedia(
    val LINKEDIN: String?=null,
    val editable: Boolean?=null
)
