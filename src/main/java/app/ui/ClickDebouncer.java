package app.ui;

import android.view.View;

/** Posted after a click that disabled a view: enables the view again. */
public class ClickDebouncer implements Runnable {

    private final View view;

    public ClickDebouncer(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setEnabled(true);
    }
}
