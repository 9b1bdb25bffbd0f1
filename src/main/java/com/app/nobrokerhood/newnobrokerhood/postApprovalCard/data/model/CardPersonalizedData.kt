package com.app.nobrokerhood.newnobrokerhood.postApprovalCard.data.model

/**
 * Colours of a post-approval card's banner: gradient ends and border as colour strings
 * ("#325482"), and the gradient's direction (LEFT_TO_RIGHT, TOP_TO_BOTTOM, RIGHT_TO_LEFT, ...).
 */
data class CardPersonalizedData(
    val bannerStartGradient: String? = null,
    val bannerEndGradient: String? = null,
    val borderColor: String? = null,
    val bannerGradientOrientation: String? = null,
)
