/*
 * A GridLayoutManager that, while flagged, resets its span count at the start of a layout pass
 * from the free space along the cross axis. It then lays out as an ordinary grid.
 */
package com.app.nobrokerhood.utilities;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Simple GridLayoutManager that spans auto-size columns based on a fixed column width.
 */
public class AutoFitGridLayoutManager extends GridLayoutManager {
    private boolean needsLayout = false;
    /**
     * Read as a column size, not a column count: the free space is divided by it to get the number
     * of spans.
     */
    private int spanCount;
    protected AutoFitGridLayoutManager() {
        super(null, 1);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Worked example, vertical: width 1080, right padding 20 and left padding 20 give avail
        // 1060 and spanSize 1040; with spanCount 100 that is 10 columns. Math.max keeps one column
        // when the space is narrower than one column.
        if (needsLayout && spanCount > 0) {
            int orientation = getOrientation();
            int avail = orientation == VERTICAL
                ? getWidth() - getPaddingRight()
                : getHeight() - getPaddingTop();

            int pad = orientation == VERTICAL
                ? getPaddingLeft()
                : getPaddingBottom();

            int spanSize = (avail - pad);
            setSpanCount(Math.max(1, spanSize / spanCount));
            // Cleared so later passes keep the computed span count instead of recomputing it.
            needsLayout = false;
        }

        super.onLayoutChildren(recycler, state);
    }
}
