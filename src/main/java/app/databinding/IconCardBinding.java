/*
 * Gives typed access to the views of the icon_card layout, whose root is itself the card. inflate
 * builds the layout, and bind looks up the three required children and fails on the first one that
 * is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.nobrokerhood.R;

public final class IconCardBinding implements ViewBinding {
    private final CardView rootView;

    public final CardView cardView;

    public final LinearLayout contentLayout;

    public final AppCompatImageView iconView;

    public final TextView labelView;

    private IconCardBinding(CardView rootView, CardView cardView,
            LinearLayout contentLayout, AppCompatImageView iconView,
            TextView labelView) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.iconView = iconView;
        this.labelView = labelView;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    public static IconCardBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.icon_card, parent, false);
        // Adding the view after inflation keeps bind working on the bare root; a null parent with
        // attachToParent true throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static IconCardBinding bind(View rootView) {
        int id;
        missingId: {
            // The root is cast before any lookup, so a root of another type throws
            // ClassCastException before a missing child could be reported.
            CardView cardView = (CardView) rootView;

            id = R.id.contentLayout_7;
            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                // Leaves the block with id still naming this lookup, so the exception below
                // reports the first missing child in check order: content layout, then icon, then
                // label.
                break missingId;
            }

            id = R.id.iconImage;
            AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.labelView_3;
            TextView labelView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelView == null) {
                break missingId;
            }

            // The same CardView fills both rootView and cardView.
            return new IconCardBinding(cardView, cardView, contentLayout, iconView,
                    labelView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
