/*
 * Binds the check_item layout, a ConstraintLayout with one required CheckBox. inflate builds it
 * without attaching it, attaches it only when asked, and bind looks up the box and throws with its
 * id name if it is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.nobrokerhood.R;

public final class CheckItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckBox checkBox;

    private CheckItemBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBox) {
        this.rootView = rootView;
        this.checkBox = checkBox;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CheckItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so parent only supplies layout params; a non-null parent is required
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.check_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CheckItemBinding bind(@NonNull View rootView) {
        // With only one view, no labelled block is needed; the id goes straight into the error
        // message.
        CheckBox checkBox = ViewBindings.findChildViewById(rootView, R.id.checkBox);
        if (checkBox == null) {
            String missingId =
                    rootView.getResources().getResourceName(R.id.checkBox);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Casting the root throws ClassCastException when the layout's root is not a
        // ConstraintLayout.
        return new CheckItemBinding((ConstraintLayout) rootView, checkBox);
    }
}
