/*
 * Holds the text, icon, colour, sizing, animation and target-screen settings for one home-screen
 * floating element, with a default for every field.
 */
package com.app.nobrokerhood.models

import androidx.annotation.Keep

/**
 * Keeps the code shrinker from removing or renaming this class and its members.
 */
@Keep
data class HomeFloatingModel(
    var title: String = "",
    var iconUrl: String = "",
    var backgroundColor: String = "#ffffff",
    var textColor: String? = "#ffffff",
    var screenToOpen: String = "",
    var isAdminCheckRequest: Boolean = true,
    var enabled: Boolean = false,
    var textTypeFace: Int = 1, //  0: Regular . 1: Bold .  2: Italic .3: BoldItalic
    var iconColor: String? = "#ffffff",
    var cornerRadius: Int = 10,
    var paddingInsideButton: Int = 0,
    var minDimensionOfIcon: Int = 0,
    var textSize: Int = 0,
    var shouldAnimate: Boolean = false,
    var animDuration: Int = 500,
    var paddingForTextIcon: Int = 0,
    var eventName: String = ""
) {
    /**
     * Extra accessor beside the generated getEnabled(), returning the same value.
     */
    fun getIsEnabled(): Boolean = enabled

    fun getIsAdminCheckRequest(): Boolean = isAdminCheckRequest

    /**
     * Read-only alias for shouldAnimate that has no field of its own.
     */
    val animated: Boolean
        get() = shouldAnimate
}
