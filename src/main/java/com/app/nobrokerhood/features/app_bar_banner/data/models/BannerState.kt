/*
 * Holds a nullable list of banner cards with mutable loading and expanded flags, plus auto-close
 * settings: shouldAutoClose is off by default, and closeAfter defaults to 10000.
 */
package com.app.nobrokerhood.features.app_bar_banner.data.models

import androidx.annotation.Keep

@Keep
data class BannerState(
    var isLoading: Boolean = false,
    var isExpanded: Boolean = false,
    val list: List<BannerComponentData>?,
    val closeAfter: Long? = 10000,
    val shouldAutoClose: Boolean = false,

    )
