/*
 * Describes header and footer display settings: a height, URL and show flag for each, plus a
 * multiple-URL flag and a nullable WebViewMetaData list.
 */
package com.app.nobrokerhood.models

data class HeaderFooterFirebaseModel(
    val footerHeight: Int,
    val footerURL: String,
    val headerHeight: Int,
    val headerURL: String,
    val shouldShowOnFooter: Boolean,
    val shouldShowOnHeader: Boolean,
    val hasMultipleUrl:Boolean,
    val multipleUrlDataList:List<WebViewMetaData>?
)
