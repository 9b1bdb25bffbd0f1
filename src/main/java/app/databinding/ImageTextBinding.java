/*
 * Gives typed access to an icon image view and two text views beneath a LinearLayout root.
 * Instances are created only by bind, which takes an already inflated view, finds each child by id
 * and throws, naming the first one not found.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.nobrokerhood.R;

public final class ImageTextBinding implements ViewBinding {

    private final LinearLayout rootLayout;

    public final ImageView iconImage;

    public final TextView primaryText;

    public final TextView secondaryText;

    private ImageTextBinding(LinearLayout rootLayout, ImageView iconImage,
            TextView primaryText, TextView secondaryText) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Searches iconImage, then primaryText, then secondaryText; for example, with both text views
     * absent, the error names primaryText.
     */
    public static ImageTextBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.iconImage;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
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

            // The root cast throws ClassCastException unless rootView is a LinearLayout.
            return new ImageTextBinding((LinearLayout) rootView, iconImage, primaryText, secondaryText);
        }
        // id is left at the failed lookup, so the message carries that view's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
