package stories;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handling of a story: the raw event goes first to {@link #onRawTouch}; events it leaves
 * unconsumed are read as a tap on the touched view or a vertical swipe.
 */
public class StoryTouchListener implements View.OnTouchListener {

    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_MIN_VELOCITY = 200;

    private final GestureDetector gestureDetector;
    private View touchedView;

    public StoryTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(touchedView);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null) {
                    return false;
                }
                float dy = e2.getY() - e1.getY();
                if (Math.abs(dy) > Math.abs(e2.getX() - e1.getX())
                        && Math.abs(dy) > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_MIN_VELOCITY) {
                    if (dy > 0) {
                        onSwipeDown();
                    } else {
                        onSwipeUp();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touchedView = v;
        boolean consumed = onRawTouch(v, event);
        if (consumed && event.getAction() == MotionEvent.ACTION_UP) {
            // A release the raw handler consumed (a hold) is no tap: the detector is cancelled.
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            gestureDetector.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        // Presses go to the detector even when consumed, so that a tap or swipe can follow.
        boolean gesture = gestureDetector.onTouchEvent(event);
        return consumed || gesture;
    }

    /** Sees each event first; returns whether it consumed it. */
    public boolean onRawTouch(View v, MotionEvent event) {
        return false;
    }

    public void onTap(View touchView) {
    }

    public void onSwipeDown() {
    }

    public void onSwipeUp() {
    }
}
