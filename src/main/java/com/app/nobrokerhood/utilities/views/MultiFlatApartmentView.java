/*
 * setApartments rebuilds the list from the given names, folds the view and renders it. A tap flips
 * between folded and unfolded only when there is more than one flat, and it runs the click
 * runnable either way. render picks the text from the list size and the expanded flag alone, so it
 * can be called after any change to them.
 */
package com.app.nobrokerhood.utilities.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The flats of a resident or staff member: the first flat, with "+N more" when there are others;
 * a tap shows them all (or folds them again) and then runs the click runnable.
 */
public class MultiFlatApartmentView extends LinearLayout {

    private final TextView textView;
    private final List<String> apartments = new ArrayList<>();
    private boolean expanded;
    private Runnable onClickRunnable;

    public MultiFlatApartmentView(Context context) {
        this(context, null);
    }

    public MultiFlatApartmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> {
            // With zero or one flat there is nothing to unfold, so expanded stays false; the
            // runnable below still runs.
            if (apartments.size() > 1) {
                expanded = !expanded;
                render();
            }
            if (onClickRunnable != null) onClickRunnable.run();
        });
    }

    public void setApartments(List<String> names) {
        apartments.clear();
        if (names != null) {
            for (String name : names) {
                // TextUtils.isEmpty treats null and "" alike, so both are dropped and never
                // counted in the "+N".
                if (!TextUtils.isEmpty(name)) apartments.add(name);
            }
        }
        expanded = false;
        render();
    }

    public void setOnClickRunnable(Runnable onClickRunnable) {
        this.onClickRunnable = onClickRunnable;
    }

    public boolean isExpanded() {
        return expanded;
    }

    private void render() {
        if (apartments.isEmpty()) {
            textView.setText("");
        } else if (expanded || apartments.size() == 1) {
            // One flat per line when unfolded.
            textView.setText(TextUtils.join("\n", apartments));
        } else {
            // For ["A-101", "B-202", "C-303"] this shows "A-101 +2 more".
            textView.setText(apartments.get(0) + " +" + (apartments.size() - 1) + " more");
        }
    }
}
