/*
 * Wraps the banner payload with a status code and message, all nullable.
 */
package com.app.nobrokerhood.features.app_bar_banner.data.models

import androidx.annotation.Keep

@Keep
data class AppBarBannerResponse(
    val data: AppBarBannerResponseData?,
    val sts: Int?,
    val msg: String?
)
