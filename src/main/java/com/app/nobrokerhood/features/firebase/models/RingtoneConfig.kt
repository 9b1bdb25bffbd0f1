/*
 * Holds three nullable strings named low, medium and high, kept intact under code shrinking.
 */
package com.app.nobrokerhood.features.firebase.models

import androidx.annotation.Keep

@Keep
data class RingtoneConfig(
    val low: String?,
    val medium: String?,
    val high: String?
)
