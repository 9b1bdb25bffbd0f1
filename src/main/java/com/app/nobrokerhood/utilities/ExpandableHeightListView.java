/*
 * A RecyclerView that, once expanded, measures to the full height of its content rather than the
 * height it is offered. It writes that height into its layout params. When not expanded, it
 * measures normally.
 */
package com.app.nobrokerhood.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class ExpandableHeightListView extends RecyclerView {

    /**
     * Defaults to false, so the view measures normally until setExpanded(true).
     */
    boolean expanded = false;

    public ExpandableHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isExpanded()) {
            // Calculate entire height by providing a very large height hint.
            // View.MEASURED_SIZE_MASK represents the largest height possible.
            int expandSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK,
                    MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);

            ViewGroup.LayoutParams params = getLayoutParams();
            // getLayoutParams() must be non-null here, so the view needs layout params before it
            // is measured in expanded mode. Storing the height keeps later layout passes at the
            // full content size.
            params.height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Only stores the flag; it takes effect at the next measure pass, because no layout is
     * requested here.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
