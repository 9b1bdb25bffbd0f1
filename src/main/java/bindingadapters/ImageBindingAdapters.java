package bindingadapters;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.databinding.adapters.ImageViewBindingAdapter;

/** The image adapter the generated bindings call for a drawable attribute. */
public final class ImageBindingAdapters {
    private ImageBindingAdapters() {
    }

    public static void setImageDrawable(ImageView view, Drawable drawable) {
        ImageViewBindingAdapter.setImageDrawable(view, drawable);
    }
}
