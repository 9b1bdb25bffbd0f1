/*
 * Forwards a tap to onDebouncedClick only when 400 ms have passed since the last tap or since the
 * listener was created.
 */
package app.util;

import android.view.View;

public  abstract class DebouncedClickListener implements View.OnClickListener {

    private long lastClickTime = System.currentTimeMillis();

    @Override
    public void onClick(View v) {
        // Prevent accidental double tap within 0.4 seconds
        if (System.currentTimeMillis() - lastClickTime >= 400) {
            onDebouncedClick(v);
        }
        // This is set on dropped taps too, so taps that keep coming less than 400 ms apart all
        // stay dropped.
        lastClickTime = System.currentTimeMillis();
    }

    public abstract void onDebouncedClick(View v);
}
