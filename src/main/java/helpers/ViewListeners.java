package helpers;

import android.view.View;

/** Lets code follow a view leaving and re-entering its window. */
public final class ViewListeners {

    public interface DetachListener {
        /** The view left its window. */
        void onStop();

        /** The view is in a window again. */
        void onResume();
    }

    private ViewListeners() {
    }

    public static void addDetachListener(View view, final DetachListener listener) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onResume();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                listener.onStop();
            }
        });
    }
}
