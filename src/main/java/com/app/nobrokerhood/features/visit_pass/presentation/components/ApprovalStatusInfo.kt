package com.app.nobrokerhood.features.visit_pass.presentation.components

import androidx.compose.ui.graphics.Color

/** A pass's status chip: the status words (e.g. "Valid for"), the date text after them, and the chip's colours. */
data class ApprovalStatusInfo(
    val draneRenStatus: String,
    val value: String,
    val bgColor: Color,
    val textColor: Color
)
