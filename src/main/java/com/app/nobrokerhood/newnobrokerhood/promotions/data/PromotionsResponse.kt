package com.app.nobrokerhood.newnobrokerhood.promotions.data

/** The promotions for a screen, best first. */
data class PromotionsResponse(
    val sts: Int? = null,
    val msg: String? = null,
    val data: List<PromotionData>? = null,
)
