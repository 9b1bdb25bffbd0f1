/*
 * Pairs a badge type with an optional integer value; both default to null.
 */
package com.app.nobrokerhood.features.mysociety.data.remote.model

import androidx.annotation.Keep

@Keep
data class Badge(
    val type: String? = null,
    val value: Int? = null
)
