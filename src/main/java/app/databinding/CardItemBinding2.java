/*
 * Holds typed references to the five child views of the card_item_2 layout under a CardView root,
 * so callers read them as fields instead of searching by id. inflate builds the view tree and
 * passes it to bind, which looks up each child and either returns a fully filled instance or
 * throws with the name of the first id it could not find. Every field is final and set once in the
 * private constructor, so an instance exists only after every lookup has succeeded.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.nobrokerhood.R;

public final class CardItemBinding2 implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView valueText;

    private CardItemBinding2(@NonNull CardView rootView, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull ImageView iconView,
            @NonNull TextView valueText, @NonNull TextView labelText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconView = iconView;
        this.valueText = valueText;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardItemBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params from it, but attaching is
        // left false here so the view is added only by the explicit addView below; when
        // attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.card_item_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardItemBinding2 bind(@NonNull View rootView) {
        // Resolve each required child in order; the first missing id is reported below.
        int id;
        // Any failed lookup breaks out of this labeled block, skipping the constructor call and
        // falling through to the throw with id still set to the id that failed; for example, if
        // titleText_4 is found but subtitleText_5 is not, id equals R.id.subtitleText_5 and that
        // name goes into the message.
        missingId: {
            id = R.id.titleText_4;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitleText_5;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.iconView_2;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.valueText;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.labelText;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            // The CardView cast runs only after all five lookups succeed, so a root of another
            // type fails with ClassCastException rather than a missing-view error.
            return new CardItemBinding2((CardView) rootView, titleText, subtitleText, iconView,
                    valueText, labelText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
