/*
 * Binds an already inflated dialog row by looking up its four required child views by id and
 * pairing them with the ConstraintLayout root. bind is the only way to build an instance. It
 * throws a NullPointerException naming the first missing view instead of returning a partly filled
 * binding.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.nobrokerhood.R;

public final class DialogRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final RelativeLayout layoutContainer;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    private DialogRowBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
            @NonNull RelativeLayout layoutContainer, @NonNull TextView primaryText,
            @NonNull TextView secondaryText) {
        this.rootView = rootView;
        this.divider = divider;
        this.layoutContainer = layoutContainer;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRowBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each search, so after a break it still names the view that was not
        // found. For example, if layoutContainer is absent the lookups stop there, primaryText and
        // secondaryText are never searched, and the message names layoutContainer's resource.
        missingId: {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.layoutContainer;
            RelativeLayout layoutContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutContainer == null) {
                break missingId;
            }

            id = R.id.primaryText;
            TextView primaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = R.id.secondaryText;
            TextView secondaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            // The root is cast without a check, so a root that is not a ConstraintLayout throws
            // ClassCastException here.
            return new DialogRowBinding((ConstraintLayout) rootView, divider, layoutContainer,
                    primaryText, secondaryText);
        }
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}
