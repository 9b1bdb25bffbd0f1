/*
 * Carries a person id, a section and its data, all optional strings.
 */
package com.app.nobrokerhood.features.profile.data.remote.model

import androidx.annotation.Keep

@Keep
data class BioRequestModel (
    val personId : String?=null,
    val section : String?=null,
    val data: String?=null,
)
