/*
 * Scroll-stop detection is a debounce: every scroll change records the new offset and re-posts one
 * delayed check, and that check calls onScrollStopped only when the offset has not moved since it
 * was recorded. The bottom test runs on every scroll change instead, so onScrollEnd fires again
 * for each change made while the content stays at its bottom. With no listener set,
 * onScrollChanged returns early and neither callback runs. Detaching from the window drops any
 * check still waiting.
 */
package com.app.nobrokerhood.utilities;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

/**
 * A NestedScrollView that tells a listener when scrolling has come to rest and when it has
 * reached the bottom of its content.
 */
public class SmartNestedScrollView extends NestedScrollView {

    /** How long the position must stay the same before the scroll counts as stopped, in ms. */
    private static final long STOP_CHECK_DELAY = 100L;

    public interface OnScrollStoppedListener {
        void onScrollStopped();

        void onScrollEnd();
    }

    @Nullable
    private OnScrollStoppedListener onScrollStoppedListener;
    /**
     * stopCheck is only ever posted after this has been set from a scroll offset, so the starting
     * -1 is never the value it compares against.
     */
    private int lastScrollY = -1;

    private final Runnable stopCheck = new Runnable() {
        @Override
        public void run() {
            // Compares with the offset saved one delay earlier: saved 400 and still 400 means the
            // scroll is at rest, while saved 400 and now 460 means it is still moving, so 460 is
            // saved and checked again.
            if (getScrollY() == lastScrollY) {
                if (onScrollStoppedListener != null) {
                    onScrollStoppedListener.onScrollStopped();
                }
            } else {
                lastScrollY = getScrollY();
                postDelayed(this, STOP_CHECK_DELAY);
            }
        }
    };

    public SmartNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public SmartNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollStoppedListener(@Nullable OnScrollStoppedListener listener) {
        this.onScrollStoppedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollStoppedListener == null) {
            return;
        }
        // Removing first keeps at most one check pending, so a fling that fires many changes
        // reports a single stop after its last one.
        removeCallbacks(stopCheck);
        lastScrollY = t;
        postDelayed(stopCheck, STOP_CHECK_DELAY);
        // With a first child whose bottom is 2000 and a view 800 tall, an offset of 1200 or more
        // counts as the end.
        if (getChildCount() > 0 && t + getHeight() >= getChildAt(0).getBottom()) {
            onScrollStoppedListener.onScrollEnd();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this, a pending check could still call the listener after the view has left the
        // window.
        removeCallbacks(stopCheck);
        super.onDetachedFromWindow();
    }
}
