package bindingadapters;

import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * The app's text binding adapters that the generated bindings call: a text is set only when it
 * differs from the one shown (the data-binding library's text adapter).
 */
public final class TextBindingAdapter {
    private TextBindingAdapter() {
    }

    public static void setText(TextView view, CharSequence text) {
        TextViewBindingAdapter.setText(view, text);
    }

    /** A due date as the server sends it. */
    public static void setDate(TextView view, String date) {
        TextViewBindingAdapter.setText(view, date);
    }
}
