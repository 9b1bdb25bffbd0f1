/*
 * Holds how one card is displayed: text, font sizes, colors and gradients for a banner and a
 * content area, plus a template key and nested metadata.
 */
package com.app.nobrokerhood.newnobrokerhood.postApprovalCard.data.model

/**
 * Every field is nullable and defaults to null, so callers may set any subset; colors, gradients
 * and orientations stay raw strings.
 */
data class CardTemplateData(
        val id: String? = null,
        val title: String? = null,
        val content: String? = null,
        val contentLabel: String? = null,
        val titleFontSize: Int? = null,
        val contentFontSize: Int? = null,
        val contentLabelFontSize: Int? = null,
        val titleTextColor: String? = null,
        val contentTextColor: String? = null,
        val contentLabelTextColor: String? = null,
        val contentBgColor: String? = null,
        val template: String? = null,
        val metaData: MetaData? = null,
        val position: String? = null,
        val bannerStartGradient: String? = null,
        val bannerEndGradient: String? = null,
        val bannerGradientOrientation: String? = null,
        val contentStartGradient: String? = null,
        val contentEndGradient: String? = null,
        val contentGradientOrientation: String? = null
)
