/*
 * Bundles about-me data with a person id and section name, all nullable.
 */
package com.app.nobrokerhood.features.profile.data.remote.model

import androidx.annotation.Keep

@Keep
data class AboutMeRequestModel(
    val data: AboutMeData? = null,
    val personId: String? = null,
    val section: String? = null
)
