/*
 * Groups optional home-screen gradient settings: colours as strings, circle positions as nullable
 * doubles, and two mode flags.
 */
package com.app.nobrokerhood.models

/**
 * Only statusBarColor defaults to an empty string rather than null.
 */
data class HomeGradientConfig(
    val backgroundColor: String? = null,
    val circleEndColor: String? = null,
    val circleStartColor: String? = null,
    val drawerCircleX: Double? = null,
    val drawerCircleY: Double? = null,
    val circleX: Double? = null,
    val circleY: Double? = null,
    val textColor: String? = null,
    val drawerTextColor: String? = null,
    val storySeenColor: String? = null,
    val blackMode: Boolean = false,
    val whiteMode: Boolean = false,
    val statusBarColor: String? = ""
)
