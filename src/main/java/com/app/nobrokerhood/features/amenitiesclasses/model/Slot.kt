/*
 * Holds one time window as nullable start and end time strings.
 */
package com.app.nobrokerhood.features.amenitiesclasses.model

import androidx.annotation.Keep

@Keep
data class Slot(
    val fromTime: String? = null,
    val toTime: String? = null
)
