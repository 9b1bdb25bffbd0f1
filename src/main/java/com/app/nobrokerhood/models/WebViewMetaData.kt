/*
 * Pairs a web page URL with a display height; both are required.
 */
package com.app.nobrokerhood.models

data class WebViewMetaData(
    val webUrl: String,
    val webHeight: Int
)
