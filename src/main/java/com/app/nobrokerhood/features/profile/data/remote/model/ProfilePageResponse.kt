/*
 * Wraps the profile page reply: string-keyed sections, plus msg, sts and timeZone, which have no
 * defaults.
 */
package com.app.nobrokerhood.features.profile.data.remote.model

import androidx.annotation.Keep

@Keep
data class ProfilePageResponse(
    val data: Map<String, ProfileDataValueItem>? = null,
    val msg: String?,
    val sts: Int?,
    val timeZone: String?
)
