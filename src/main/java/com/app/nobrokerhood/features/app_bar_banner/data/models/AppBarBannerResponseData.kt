/*
 * Lists banner cards with their total count and a closeAfter value, each possibly null.
 */
package com.app.nobrokerhood.features.app_bar_banner.data.models

import androidx.annotation.Keep

@Keep
data class AppBarBannerResponseData(
    val countTotal : Int?,
    val cards : List<BannerComponentData>?,
    val closeAfter  : Long?
)
