/*
 * Holds about-me details plus an editable flag; every field is nullable and defaults to null.
 */
package com.app.nobrokerhood.features.profile.data.remote.model

import androidx.annotation.Keep

@Keep
data class AboutMe(
    val age: String? = null,
    val gender: String? = null,
    val occupation: String? = null,
    val location: String? = null,
    val socialMedia: SocialMedia? = null,
    val editable: Boolean? = null
)
