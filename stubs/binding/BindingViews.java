// Stands in for androidx.viewbinding.ViewBindings under its minified name: finds a child view by id.
package binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

public final class BindingViews {
    private BindingViews() {
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
