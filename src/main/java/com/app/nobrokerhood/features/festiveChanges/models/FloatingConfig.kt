/*
 * Data holder whose every field is nullable and defaults to null, so any subset may be supplied.
 */
package com.app.nobrokerhood.features.festiveChanges.models

import androidx.annotation.Keep
import com.app.nobrokerhood.newnobrokerhood.promotions.data.PromotionData

/**
 * Only promotionalData is mutable after construction.
 */
@Keep
data class FloatingConfig(
    val enableButton: Boolean? = null,
    val lottieUrl: String? = null,
    val redirectionUrl: String? = null,
    val activityToLaunch: String? = null,
    val type: String? = null,
    var promotionalData: PromotionData? = null,
)
