/*
 * Carries vibration settings; every field is optional and defaults to null.
 */
package com.app.nobrokerhood.models

data class VibrationModel(
    val shouldVibrate: Boolean? = null,
    val vibrationLength: Int? = null,
    val waveNumber: Int? = null,
)
