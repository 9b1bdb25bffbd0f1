// Stands in for StoryPlayerProgressView of a stories progress-bar library (not served by the Maven registry): a row of
// horizontal bars, one per story; the bar of the story on screen fills over its display time, then the next story
// starts, and after the last one the listener hears onProgressCompleted. Only the members StoryPlayer calls.
package com.draveza;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

public class StoryPlayerProgressView extends LinearLayout {

    public interface OnStoryProgressListener {
        void onStoryChanged(int index);

        void onProgressCompleted();
    }

    private static final int MAX = 1000;
    private static final long DEFAULT_DISPLAY_TIME = 5000L;

    private final List<ProgressBar> bars = new ArrayList<>();
    private OnStoryProgressListener listener;
    private ValueAnimator animator;
    private int storyCount;
    private int current = -1;
    private long nextDisplayTime = DEFAULT_DISPLAY_TIME;

    public StoryPlayerProgressView(Context context) {
        this(context, null);
    }

    public StoryPlayerProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setStoryPlayerListener(OnStoryProgressListener listener) {
        this.listener = listener;
    }

    /** Display time of the story that follows the one on screen, in milliseconds. */
    public void setSingleStoryDisplayTime(long displayTime) {
        nextDisplayTime = displayTime;
    }

    /**
     * Shows {@code count} bars and starts the story after {@code index}, whose display time is
     * {@code displayTime}; the bars before it are full.
     */
    public void startProgress(int count, int index, long displayTime) {
        if (count != storyCount || bars.size() != count) {
            buildBars(count);
        }
        nextDisplayTime = displayTime;
        startStory(Math.max(index + 1, 0));
    }

    public void pauseProgress() {
        if (animator != null && animator.isRunning()) {
            animator.pause();
        }
    }

    public void resumeProgress() {
        if (animator != null && animator.isPaused()) {
            animator.resume();
        }
    }

    /** Stops the running bar and empties every bar. */
    public void resetProgress() {
        cancelAnimator();
        for (ProgressBar bar : bars) {
            bar.setProgress(0);
        }
    }

    private void buildBars(int count) {
        removeAllViews();
        bars.clear();
        storyCount = count;
        int gap = (int) (2 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ProgressBar bar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(MAX);
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            params.setMargins(gap, 0, gap, 0);
            addView(bar, params);
            bars.add(bar);
        }
    }

    private void startStory(int index) {
        cancelAnimator();
        if (index >= storyCount) {
            if (listener != null) {
                listener.onProgressCompleted();
            }
            return;
        }
        current = index;
        for (int i = 0; i < bars.size(); i++) {
            bars.get(i).setProgress(i < index ? MAX : 0);
        }
        long duration = nextDisplayTime > 0 ? nextDisplayTime : DEFAULT_DISPLAY_TIME;
        final ProgressBar bar = bars.get(index);
        animator = ValueAnimator.ofInt(0, MAX);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> bar.setProgress((Integer) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    startStory(current + 1);
                }
            }
        });
        // The listener sets the display time of the story after this one before it starts.
        if (listener != null) {
            listener.onStoryChanged(index);
        }
        animator.start();
    }

    private void cancelAnimator() {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
        }
    }
}
