// Stands in for androidx.viewbinding.ViewBindings under its minified name: a(root, id) finds a child view by id.
package D3;

import android.view.View;

import androidx.viewbinding.ViewBindings;

public final class b_2 {
    private b_2() {
    }

    public static <T extends View> T a(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
