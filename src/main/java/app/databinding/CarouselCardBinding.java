/*
 * Binds the carousel_card layout, whose root is a CardView, to typed fields for its button, image,
 * three texts and inner ConstraintLayout. inflate builds the tree without attaching it, attaches
 * it only when asked, then calls bind. bind resolves each child by id in a fixed order and throws,
 * naming the first one it cannot find. The root is exposed twice, through getRoot() and as
 * cardView.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.nobrokerhood.R;

public final class CarouselCardBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final Button actionButton;

    /**
     * Same object as rootView; bind casts the root into both.
     */
    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    private CarouselCardBinding(@NonNull CardView rootView, @NonNull Button actionButton,
            @NonNull CardView cardView, @NonNull ImageView imageView, @NonNull TextView priceText,
            @NonNull TextView subtitleText, @NonNull TextView titleText,
            @NonNull ConstraintLayout contentLayout) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.cardView = cardView;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.priceText = priceText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CarouselCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView afterwards keeps the parent's layout params for
        // measuring while leaving attachment to the caller; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.carousel_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CarouselCardBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id in id before searching, so a break leaves id on the first
        // missing view, and the code after the block reports exactly that one.
        missingId: {
            id = R.id.actionButton_2;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // cardView needs no lookup because it is the root itself; if the root is not a
            // CardView, this cast throws ClassCastException right after the button lookup.
            CardView cardView = (CardView) rootView;

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.priceText;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.subtitleText_6;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.titleText_5;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.contentLayout_5;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            return new CarouselCardBinding((CardView) rootView, actionButton, cardView, imageView,
                    priceText, subtitleText, titleText, contentLayout);
        }
        // getResourceName gives the package-qualified name of the id, in the form
        // package:id/entry, which is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
