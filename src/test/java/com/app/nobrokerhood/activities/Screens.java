package com.app.nobrokerhood.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import stubserver.StubBackend;

/** Reads and taps a laid-out screen by the texts a user sees. */
final class Screens {

    private Screens() {
    }

    /** Lays the view tree out on a phone-sized screen, so lists bind their rows. */
    static View lay(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    /** The visible texts under root that read text, in layout order. */
    static List<TextView> texts(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(lay(root), text, found);
        return found;
    }

    /** Waits until a text reads text, then taps the nearest clickable view that holds it (the last one when several do). */
    static void tap(View root, String text) {
        StubBackend.idleUntil(() -> !texts(root, text).isEmpty());
        List<TextView> found = texts(root, text);
        View view = found.get(found.size() - 1);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static void collect(View view, String text, List<TextView> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }
}
