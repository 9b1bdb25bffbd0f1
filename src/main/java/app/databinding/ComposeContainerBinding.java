/*
 * Gives typed access to the single ComposeView inside the compose_container layout, whose root is
 * a ConstraintLayout. inflate builds the layout, and bind resolves the child, failing when it is
 * absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.nobrokerhood.R;

public final class ComposeContainerBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ComposeView composeView;

    private ComposeContainerBinding(ConstraintLayout rootView,
            ComposeView composeView) {
        this.rootView = rootView;
        this.composeView = composeView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ComposeContainerBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The view is added to parent only after inflation, so a null parent is allowed only when
        // attachToParent is false.
        View root = inflater.inflate(R.layout.compose_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ComposeContainerBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.composeView;
            ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                // Leaves the block with id still set, so the exception names the missing view's
                // resource.
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here.
            return new ComposeContainerBinding((ConstraintLayout) rootView, composeView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
