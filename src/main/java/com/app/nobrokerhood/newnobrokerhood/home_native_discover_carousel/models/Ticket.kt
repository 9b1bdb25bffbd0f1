/*
 * Holds the display, link and validity fields of one card. Parameters without defaults, including
 * the non-null id and validUptoInMilli, must always be passed. The four var fields (societyId,
 * bitmap, base64, cached_image) can be set after construction, and the two Bitmap fields are
 * transient, so Java serialization skips them.
 */
package com.app.nobrokerhood.newnobrokerhood.home_native_discover_carousel.models

import android.graphics.Bitmap
import androidx.annotation.Keep

/**
 * Keeps the class and its members from being stripped or renamed by code shrinking, so mapping by
 * field name still matches.
 */
@Keep
data class Ticket(
    val approvedBy: String?,
    val approvedDate: String?,
    val bgColor: String = "#ffffff",
    val btnText: String? = null,
    val bundleJson: Boolean?,
    val cardRank: Int?,
    val cardType: String? = null,
    val color: String? = null,
    val ea: String? = null,
    val id: String,
    val link: String? = null,
    val mode: String? = null,
    val promotionType: String? =  null,
    val service: String? = null,
    val startDate: String? = null,
    val state: String? = null,
    val subtitle: String? = null,
    val subtitle1: String? = null,
    val title: String? = null,
    val type: String? = null,
    val url: String? = null,
    val validUpto: String? = null,
    val validUptoInMilli: Long,
    var societyId: String? = null,
    val bannerTextColor: String? = "#ffffff",
    val thirdPartyViewUrl: String? = null,
    @Transient
    var bitmap: Bitmap? = null,
    val rowIndex: Int = -1,
    var base64: String? = null,
    val isDisableImageScaling: Boolean = false,
    val bundleData: String = "",
    @Transient
    var cached_image: Bitmap? = null

)
