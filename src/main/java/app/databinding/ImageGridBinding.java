/*
 * Gives typed access to the five image views, two RelativeLayout containers and the caption text
 * view inside the image_grid layout, whose root must be a LinearLayout. bind finds all eight
 * children by id and throws, naming the first missing one; inflate creates the layout and then
 * binds it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.nobrokerhood.R;

public final class ImageGridBinding implements ViewBinding {

    private final LinearLayout rootLayout;

    public final TextView captionText;

    public final RelativeLayout containerOne;

    public final RelativeLayout containerTwo;

    public final ImageView imageOne;

    public final ImageView imageThree;

    public final ImageView imageTwo;

    public final ImageView imageFive;

    public final ImageView imageFour;

    /**
     * Parameters run from image one to five, then the containers, then the caption, matching the
     * order in which bind finds them; the fields are declared in a different order, so assignment
     * goes by name, not by position.
     */
    private ImageGridBinding(LinearLayout rootLayout, ImageView imageOne, ImageView imageTwo,
            ImageView imageThree, ImageView imageFour, ImageView imageFive, RelativeLayout containerOne,
            RelativeLayout containerTwo, TextView captionText) {
        this.rootLayout = rootLayout;
        this.captionText = captionText;
        this.containerOne = containerOne;
        this.containerTwo = containerTwo;
        this.imageOne = imageOne;
        this.imageThree = imageThree;
        this.imageTwo = imageTwo;
        this.imageFive = imageFive;
        this.imageFour = imageFour;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Lookups stop at the first absent id; for example, if imageThree and captionText are both
     * absent, the message names imageThree because it is searched earlier.
     */
    public static ImageGridBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.imageOne;
            ImageView imageOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageOne == null) {
                break missingId;
            }

            id = R.id.imageTwo;
            ImageView imageTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageTwo == null) {
                break missingId;
            }

            id = R.id.imageThree;
            ImageView imageThree = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageThree == null) {
                break missingId;
            }

            id = R.id.imageFour;
            ImageView imageFour = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageFour == null) {
                break missingId;
            }

            id = R.id.imageFive;
            ImageView imageFive = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageFive == null) {
                break missingId;
            }

            // The containers are searched after all five images; a view of another class under
            // these ids fails the cast with ClassCastException instead of the missing-id error.
            id = R.id.containerOne;
            RelativeLayout containerOne = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (containerOne == null) {
                break missingId;
            }

            id = R.id.containerTwo;
            RelativeLayout containerTwo = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (containerTwo == null) {
                break missingId;
            }

            id = R.id.captionText;
            TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; rootView must be a LinearLayout or the
            // cast throws.
            return new ImageGridBinding((LinearLayout) rootView, imageOne, imageTwo, imageThree, imageFour,
                    imageFive, containerOne, containerTwo, captionText);
        }
        // id still holds the id that failed, and getResourceName turns it into the readable name
        // shown in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ImageGridBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated with parent for its layout params but left unattached, then added by hand when
        // asked; a null parent with attachToParent true throws from addView.
        View root = inflater.inflate(R.layout.image_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
