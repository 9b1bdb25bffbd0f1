/*
 * Holds one banner card's display, button and redirection fields; every field is nullable, and
 * only thirdPartyUrl may be omitted, defaulting to null.
 */
package com.app.nobrokerhood.features.app_bar_banner.data.models

import androidx.annotation.Keep

@Keep
data class BannerComponentData(
    val id: String?,
    val cardType: String?,
    val btnTitle: String?,
    val btnTitleTextColor: String?,
    val redirectionUrl: String?,
    val eventName: String?,
    val cardMediaUrl: String?,
    val brandIconUrl: String?,
    val thirdPartyUrl: String? = null,
)
