/*
 * Groups the profile sections, each nullable and defaulting to null, so any subset may be present.
 */
package com.app.nobrokerhood.features.profile.data.remote.model

import androidx.annotation.Keep

@Keep
data class Data(
    val profileNameAndPic: ProfileNameAndPic? = null,
    val personDetails: PersonDetails? = null,
    val aboutMe: AboutMe? = null,
    val interests: InterestDetails? = null,
    val bio: BioDetails? = null,
)
