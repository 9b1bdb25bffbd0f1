package bindingadapters;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.adapters.ViewBindingAdapter;

/** The view adapter some generated bindings call for a background drawable. */
public final class ViewBindings {
    private ViewBindings() {
    }

    public static void setBackground(View view, Drawable background) {
        ViewBindingAdapter.setBackground(view, background);
    }
}
