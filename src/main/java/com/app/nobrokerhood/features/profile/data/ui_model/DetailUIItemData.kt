/*
 * Detail row display values: optional text, optional drawable resource id, italic off by default.
 */
package com.app.nobrokerhood.features.profile.data.ui_model

import androidx.annotation.DrawableRes
import androidx.annotation.Keep

@Keep
data class DetailUIItemData(
    val text: String? = null,
    @DrawableRes val drawable: Int? = null,
    val isItalic: Boolean = false
)
