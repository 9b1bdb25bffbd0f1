/*
 * Groups carousel cards as an optional first item plus the full list, with type, event and URL
 * strings.
 */
package com.app.nobrokerhood.models

import androidx.annotation.Keep

@Keep
data class CarouselItemDomainModelWrapper(
    val firstItem: CarouselItemDomainModel? = null,
    val carouselType: String? = "",
    val viewEvent: String? = "",
    val thirdPartyUrl: String? = "",
    val totalItems : List<CarouselItemDomainModel>? = null
)
