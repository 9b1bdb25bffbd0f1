// Stands in for androidx.databinding.adapters.TextViewBindingAdapter under its minified name:
// b(view, text) sets a text only when it differs from the one shown.
package D1;

import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class e_2 {
    private e_2() {
    }

    public static void b(TextView view, CharSequence text) {
        TextViewBindingAdapter.setText(view, text);
    }
}
