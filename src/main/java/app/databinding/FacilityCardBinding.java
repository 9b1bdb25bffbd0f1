/*
 * Inflates or wraps the facility card layout and exposes its root ConstraintLayout and four child
 * views as final fields. Both inflate overloads inflate without attaching, add the view to the
 * parent themselves when asked, and hand the root to bind, which looks up each child by id and
 * builds the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.nobrokerhood.R;

public final class FacilityCardBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final TextView title;

    /**
     * Private so that the only way to get an instance is through bind, after all four child views
     * have been found.
     */
    private FacilityCardBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
            @NonNull ImageView icon, @NonNull FrameLayout container, @NonNull TextView title) {
        this.rootView = rootView;
        this.divider = divider;
        this.icon = icon;
        this.container = container;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FacilityCardBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater ignores the layout params declared on the root
        // element of the layout.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FacilityCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is always inflated unattached and then added by hand. parent must be non-null
        // whenever attachToParent is true, because addView is called on it.
        View root = inflater.inflate(R.layout.facility_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FacilityCardBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id in id. When a lookup returns null, the break leaves id
        // holding the first missing view. For example, if divider and icon are found but container
        // is not, the message names R.id.container.
        missingId: {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider != null) {
                id = R.id.icon;
                ImageView icon = ViewBindings.findChildViewById(rootView, id);
                if (icon != null) {
                    id = R.id.container;
                    FrameLayout container = ViewBindings.findChildViewById(rootView, id);
                    if (container != null) {
                        id = R.id.title;
                        TextView title = ViewBindings.findChildViewById(rootView, id);
                        if (title != null) {
                            // rootView must be a ConstraintLayout, or this cast throws
                            // ClassCastException.
                            return new FacilityCardBinding((ConstraintLayout) rootView, divider, icon,
                                    container, title);
                        }
                    }
                }
            }
            break missingId;
        }
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
