/*
 * Holds an optional read flag, false by default, and preview image URL.
 */
package com.app.nobrokerhood.features.mysociety.data.remote.model

import androidx.annotation.Keep

@Keep
data class MetadataMap(
    val isRead: Boolean? = false,
    val previewImageUrl: String? = null
)
