// Stands in for androidx.databinding.adapters.ViewBindingAdapter under its minified name:
// a(view, drawable) sets a view's background.
package D1;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.adapters.ViewBindingAdapter;

public final class c_2 {
    private c_2() {
    }

    public static void a(View view, Drawable background) {
        ViewBindingAdapter.setBackground(view, background);
    }
}
