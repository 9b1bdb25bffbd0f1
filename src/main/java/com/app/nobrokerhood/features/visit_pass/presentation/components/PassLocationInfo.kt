/*
 * Holds optional latitude and longitude, each null unless supplied.
 */
package com.app.nobrokerhood.features.visit_pass.presentation.components

import androidx.annotation.Keep

@Keep
data class PassLocationInfo(
    val latitude: Double? = null,
    val longitude: Double? = null,
)
