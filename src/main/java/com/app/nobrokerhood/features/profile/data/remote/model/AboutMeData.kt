/*
 * Carries about-me values without the editable flag; each field is nullable and defaults to null.
 */
package com.app.nobrokerhood.features.profile.data.remote.model

import androidx.annotation.Keep

@Keep
data class AboutMeData(
    val age: String? = null,
    val gender: String? = null,
    val location: String? = null,
    val occupation: String? = null,
    val socialMedia: SocialMedia? = null
)
