/*
 * Display and action settings for one CTA button state; colours, URLs and sizes stay raw values.
 */
package com.app.nobrokerhood.features.festiveChanges.models

import androidx.annotation.Keep

@Keep
data class CtaProperty(
    val startDrawableUrl: String? = null,
    val endDrawableUrl: String? = null,
    val btnText: String? = null,
    val btnStartGradientColor: String? = null,
    val btnEndGradientColor: String? = null,
    val btnTextColor: String? = null,
    val btnTextSize: Int? = null,
    val hideBtn: Boolean? = null,
    val redirectionUrl: String? = null,
    val lottieUrl: String? = null,
)
