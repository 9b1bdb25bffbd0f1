package com.app.nobrokerhood.features.mysociety

import androidx.compose.material3.FilterChipDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.theme.ColorPalette

/** A category chip of the society screens: [label] on a pill that is tinted while [selected]; a tap runs [onClick]. */
@Composable
fun FilterChip(
    label: @Composable () -> Unit,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    androidx.compose.material3.FilterChip(
        selected = selected,
        onClick = onClick,
        label = label,
        modifier = modifier,
        colors = FilterChipDefaults.filterChipColors(
            containerColor = ColorPalette.chipBackground(),
            labelColor = ColorPalette.chipText(),
            selectedContainerColor = ColorPalette.selectedChipBackground,
            selectedLabelColor = ColorPalette.selectedChipContent
        ),
        border = FilterChipDefaults.filterChipBorder(
            enabled = true,
            selected = selected,
            borderColor = ColorPalette.chipBorder,
            selectedBorderColor = ColorPalette.selectedChipBorder
        )
    )
}
