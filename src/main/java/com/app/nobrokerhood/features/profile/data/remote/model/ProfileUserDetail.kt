/*
 * Carries the profile response fields data, msg, sts and timeZone, each null unless supplied.
 */
package com.app.nobrokerhood.features.profile.data.remote.model

import androidx.annotation.Keep

@Keep
data class ProfileUserDetail(
    val data: Data?=null,
    val msg: String?=null,
    val sts: Int?=null,
    val timeZone: String?=null
)
