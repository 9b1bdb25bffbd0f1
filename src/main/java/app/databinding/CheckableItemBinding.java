/*
 * Gives typed access to the title text view and the checkbox inside the checkable_item layout,
 * whose root must be a ConstraintLayout. bind looks up both children and fails fast if either is
 * absent; inflate builds the layout and then calls bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.nobrokerhood.R;

public final class CheckableItemBinding implements ViewBinding {

    private final ConstraintLayout rootLayout;

    public final CheckBox selectionBox;

    public final TextView titleText;

    private CheckableItemBinding(ConstraintLayout rootLayout, TextView titleText,
            CheckBox selectionBox) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.selectionBox = selectionBox;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Children are looked up in order, and id always holds the one being searched, so the error
     * names the first missing view; for example, if both are absent, titleText is reported.
     */
    public static CheckableItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.titleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.selectionBox;
            CheckBox selectionBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (selectionBox == null) {
                break missingId;
            }

            return new CheckableItemBinding((ConstraintLayout) rootView, titleText, selectionBox);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static CheckableItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated against parent but not attached, so the parent's layout params apply, then
        // added by hand when requested; a null parent with attachToParent true throws
        // NullPointerException from addView.
        View root = inflater.inflate(R.layout.checkable_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
