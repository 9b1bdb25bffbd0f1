package com.app.nobrokerhood.newnobrokerhood.postApprovalCard.data.model

/**
 * Colours of a post-approval card's banner: gradient ends and border as colour strings
 * ("#325482"), and the gradient's direction (LEFT_TO_RIGHT, TOP_TO_BOTTOM, RIGHT_TO_LEFT, ...);
 * the banner's shape (OVAL, CHAT, ...), its emoji, and its title and subtitle with their colours
 * and font sizes (sp).
 */
data class CardPersonalizedData(
    val bannerStartGradient: String? = null,
    val bannerEndGradient: String? = null,
    val borderColor: String? = null,
    val bannerGradientOrientation: String? = null,
    val shape: String? = null,
    val emoji: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val titleTextColor: String? = null,
    val titleFontSize: Int? = null,
    val subTitleTextColor: String? = null,
    val subtitleFontSize: Int? = null,
)
