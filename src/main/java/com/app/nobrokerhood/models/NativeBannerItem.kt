/*
 * Describes one banner image and its link; every field has a default, and only base64 and bitmap
 * can change after creation.
 */
package com.app.nobrokerhood.models

import android.graphics.Bitmap
import androidx.annotation.Keep

@Keep
data class NativeBannerItem(
    val imageUrl: String = "",
    val redirectionLink: String = "",
    val type: Type = Type.HYBRID,
    val bundleData: String = "",
    val ea: String = "",
    var base64: String = "",
    var bitmap: Bitmap? = null,
    val height: Float = 126f,
    val width: Float = 336f,
)
