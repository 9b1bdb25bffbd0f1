package com.app.nobrokerhood.newnobrokerhood.promotions.data

/** Records what the user did with a promotion (VIEWED, CLICKED, SKIPPED, ...). */
data class PromotionUpdateRequest(
    val action: String?,
    val userId: String?,
)
