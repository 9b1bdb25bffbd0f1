/*
 * Holds a profile's name, photo string and nullable editable flag.
 */
package com.app.nobrokerhood.features.profile.data.remote.model

import androidx.annotation.Keep

@Keep
data class ProfileNameAndPic(
    val name: String? = null,
    val photo: String? = null,
    val editable: Boolean? = null
)
