/*
 * Click listener that captures a TicketDetailsActivity and its chip selection state when it is
 * built. On every click it forwards all nine captured values, plus the clicked view, to
 * TicketDetailsActivity.updateChipSelectionStatic. The fields are final, but the arrays, lists and
 * map are stored by reference and not copied. Any change the activity makes to them is therefore
 * seen by the next click, and by other holders of the same objects.
 */
package com.app.nobrokerhood.activities;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.HashMap;

public final class TicketChipClickListener implements View.OnClickListener {
    public final TicketDetailsActivity ticketDetailsActivity;
    public final int position;
    public final TextView label;

    public final String[] keys;
    public final String[] values;
    public final ArrayList selectedItems;
    public final ArrayList chipLabels;
    public final HashMap selectionMap;
    public final ChipGroup chipGroup;

    /**
     * Arguments are stored as given, without null checks, so a null here reaches the activity
     * method on click.
     */
    public TicketChipClickListener(TicketDetailsActivity ticketDetailsActivity, int position, TextView label, String[] keys, String[] values, ArrayList selectedItems, ArrayList chipLabels, HashMap selectionMap, ChipGroup chipGroup) {
        this.ticketDetailsActivity = ticketDetailsActivity;
        this.position = position;
        this.label = label;
        this.keys = keys;
        this.values = values;
        this.selectedItems = selectedItems;
        this.chipLabels = chipLabels;
        this.selectionMap = selectionMap;
        this.chipGroup = chipGroup;
    }

    // Passes the captured chip state and the clicked view on to the activity
    @Override
    public final void onClick(View view) {
        TicketDetailsActivity.updateChipSelectionStatic(
                this.ticketDetailsActivity,
                this.position,
                this.label,
                this.keys,
                this.values,
                this.selectedItems,
                this.chipLabels,
                this.selectionMap,
                this.chipGroup,
                view
        );
    }
}
