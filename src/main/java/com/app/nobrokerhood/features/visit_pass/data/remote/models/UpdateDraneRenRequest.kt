/*
 * Pairs a pass id with an approval status; both are required, non-null strings.
 */
package com.app.nobrokerhood.features.visit_pass.data.remote.models

import androidx.annotation.Keep

@Keep
data class UpdateDraneRenRequest(
    val passId: String,
    val approvalStatus: String
)
