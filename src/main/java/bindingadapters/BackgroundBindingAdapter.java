package bindingadapters;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.adapters.ViewBindingAdapter;

/** The background adapter the generated bindings call (the data-binding library's view adapter). */
public final class BackgroundBindingAdapter {
    private BackgroundBindingAdapter() {
    }

    public static void setBackground(View view, Drawable background) {
        ViewBindingAdapter.setBackground(view, background);
    }
}
