/*
 * Bundles four required, non-null strings that are sent as a remote request.
 */
package com.app.nobrokerhood.features.visit_pass.data.remote.models

import androidx.annotation.Keep

@Keep
data class DraneRenRequestModel(
    val personId: String,
    val apartmentId: String,
    val societyId: String,
    val date: String
)
