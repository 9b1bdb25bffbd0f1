package app.adapters;

import android.widget.TextView;

import app.status.FacilityStatusHelper;

/** The app's text binding adapter for a participant's state: the state in words, in its status colour. */
public final class StringBindings {
    private StringBindings() {
    }

    public static void bindState(TextView view, String state) {
        view.setText(FacilityStatusHelper.statusText(state));
        view.setTextColor(FacilityStatusHelper.statusColor(state));
    }
}
