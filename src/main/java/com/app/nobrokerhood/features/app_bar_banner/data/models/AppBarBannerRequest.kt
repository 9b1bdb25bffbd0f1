/*
 * Identifies the user and society whose app-bar banners are requested.
 */
package com.app.nobrokerhood.features.app_bar_banner.data.models

import androidx.annotation.Keep

@Keep
data class AppBarBannerRequest(
    val userId : String?,
    val societyId : String?
)
