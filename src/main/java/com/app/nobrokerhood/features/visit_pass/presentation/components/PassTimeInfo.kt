/*
 * Holds optional expected in and out times as Long values, null unless supplied.
 */
package com.app.nobrokerhood.features.visit_pass.presentation.components

import androidx.annotation.Keep

@Keep
data class PassTimeInfo(
    val expectedInTime: Long? = null,
    val expectedOutTime: Long? = null,
)
