package bindingadapters;

import android.widget.RatingBar;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.RatingBarBindingAdapter;

/** The rating bar adapter the generated bindings call to attach a change listener. */
public final class RatingBarAdapter {
    private RatingBarAdapter() {
    }

    public static void setListeners(RatingBar view, RatingBar.OnRatingBarChangeListener listener,
            InverseBindingListener ratingAttrChanged) {
        RatingBarBindingAdapter.setListeners(view, listener, ratingAttrChanged);
    }
}
