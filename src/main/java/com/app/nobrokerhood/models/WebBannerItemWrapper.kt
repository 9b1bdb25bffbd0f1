/*
 * Groups banner items under one screen name, with an enabled flag defaulting to false.
 */
package com.app.nobrokerhood.models

import androidx.annotation.Keep

@Keep
data class WebBannerItemWrapper (
        val screenName: String? = null,
        val enabled: Boolean = false,
        val bannerItems: ArrayList<WebBannerItem>? = null
    )
