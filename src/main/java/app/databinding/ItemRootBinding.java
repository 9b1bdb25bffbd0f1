/*
 * Wraps a RelativeLayout root as a ViewBinding, with no child view references.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemRootBinding implements ViewBinding {

    private final RelativeLayout rootView;

    private ItemRootBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Rejects null with a NullPointerException; any root that is not a RelativeLayout fails the
     * cast.
     */
    public static ItemRootBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }


        return new ItemRootBinding((RelativeLayout) rootView);
    }
}
