/*
 * Adds fixed spacing around every RecyclerView item. The first item gets its own top spacing and
 * the last item its own bottom spacing.
 */
package com.app.nobrokerhood.facilities.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private  int left;
    private  int top;
    private  int right;
    private int bottom;
    private int firstTop;
    private int lastBottom;

    public SpacingItemDecoration(int left, int top, int right, int bottom, int firstTop, int lastBottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.firstTop = firstTop;
        this.lastBottom = lastBottom;
    }


    // The first item gets firstTop and the last item gets lastBottom instead of the regular spacing
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getLayoutManager().getPosition(view);
        // Index of the last item. For example, 3 items give 2. With a single item, position 0 is
        // both first and last, so it gets firstTop and lastBottom.
        int itemCount = parent.getLayoutManager().getItemCount() -1;

        // All four sides are set on every call because item views are recycled, and a reused view
        // must not keep the end spacing from its old position.
        outRect.top = top;
        if(position == 0){
            outRect.top = firstTop;
        }

        outRect.left = left;
        outRect.right = right;
        outRect.bottom = bottom;

        if(position == itemCount){
            outRect.bottom = lastBottom;
        }

    }
}
