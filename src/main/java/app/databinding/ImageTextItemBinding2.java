/*
 * Binds a ConstraintLayout row holding a divider, an image and a title to typed fields. bind is
 * the only entry point, so callers inflate the layout themselves and pass its root in. bind
 * throws, naming the first child id it cannot find.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.nobrokerhood.R;

public final class ImageTextItemBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View dividerView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleText;

    /**
     * Private, so instances exist only after bind has found all three children.
     */
    private ImageTextItemBinding2(@NonNull ConstraintLayout rootView, @NonNull View dividerView,
            @NonNull ImageView imageView, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.dividerView = dividerView;
        this.imageView = imageView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTextItemBinding2 bind(@NonNull View rootView) {
        int id;
        // Lookups run divider, then imageView_7, then titleText_10. Since id is overwritten before
        // each search, whichever fails first is the one reported.
        missingId: {
            id = R.id.divider;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.imageView_7;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.titleText_10;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ImageTextItemBinding2((ConstraintLayout) rootView, dividerView, imageView,
                    titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
