/*
 * Festive background settings in which every field is optional and stays null when absent.
 */
package com.app.nobrokerhood.features.festiveChanges.models

import androidx.annotation.Keep

@Keep
data class BackgroundConfig(
    val autoCollapseTimeInSec: Int? = null,
    val enableLottie: Boolean? = null,
    val lottieUrl: String? = null,
    val imageUrl: String? = null,
    val bgColor: String? = null,
    val redirectionUrl: String? = null,
)
