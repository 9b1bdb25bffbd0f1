/*
 * Holds the bottom sheet's display flags and type; only showCrossButton may be omitted.
 */
package com.app.nobrokerhood.features.visit_pass.presentation

import app.draneren.models.BottomSheetType

data class BottomSheetState(
    val showCrossButton: Boolean? = null,
    val showBottomSheet: Boolean?,
    val bottomSheetType: BottomSheetType?,
    val showSuccessPage: Boolean?,
)
