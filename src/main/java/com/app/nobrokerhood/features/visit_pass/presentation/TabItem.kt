/*
 * Pairs a tab title with Compose colors for its text and indicator, selected and unselected.
 */
package com.app.nobrokerhood.features.visit_pass.presentation

import androidx.compose.ui.graphics.Color

data class TabItem(
    val title:String,
    val selectedTabTxtClr:Color,
    val unSelectedTabTxtClr:Color,
    val selectedTabIndicationClr:Color,
    val unSelectedTabIndicationClr:Color
)
