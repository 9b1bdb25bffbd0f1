/*
 * Holds a tag's name, color and background color, all nullable and defaulting to null.
 */
package com.app.nobrokerhood.features.mysociety.data.remote.model

import androidx.annotation.Keep

@Keep
data class Tag(
    val name: String? = null,
    val color: String? = null,
    val bgColor: String? = null
)
