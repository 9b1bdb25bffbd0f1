/*
 * Holds one web banner entry; every field has a default, with height starting at -1.
 */
package com.app.nobrokerhood.models

import androidx.annotation.Keep

@Keep
data class WebBannerItem (
    val url: String?="",
    var indexToAdd: Int = 0,
    val height: Int?= -1,
    val redirectionUrl: String? = "",
    val ga : String? = "",
    val list: List<NativeBannerItem> = arrayListOf()
)
