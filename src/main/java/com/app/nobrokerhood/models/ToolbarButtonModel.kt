/*
 * Toolbar button settings; all four fields default to empty strings or false.
 */
package com.app.nobrokerhood.models

data class ToolbarButtonModel (
    val type: String="",
    val iconUrl: String = "",
    val webUrl: String = "",
    val isDisabled: Boolean = false,
)
