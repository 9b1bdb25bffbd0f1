/*
 * Binds the image_label_item layout: an image, a RelativeLayout container and a text view under a
 * ConstraintLayout root. bind resolves the three children in order and throws a
 * NullPointerException with the resource name of the first missing one. inflate creates the layout
 * and then binds it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.nobrokerhood.R;

public final class ImageLabelItemBinding implements ViewBinding {
   public final ImageView imageView;
   public final RelativeLayout layoutContainer;
   public final TextView titleView;
   private final ConstraintLayout root;

   private ImageLabelItemBinding(ConstraintLayout root, ImageView imageView, RelativeLayout layoutContainer, TextView titleView) {
      this.root = root;
      this.imageView = imageView;
      this.layoutContainer = layoutContainer;
      this.titleView = titleView;
   }

   public static ImageLabelItemBinding bind(View view) {
      // Updated before each lookup, so the error names the view that failed. Example: if the image
      // and container are found but no bodyText view exists, the message ends with that id's
      // resource name.
      int missingId = R.id.imageView_5;
      ImageView imageView = (ImageView)ViewBindings.findChildViewById(view, R.id.imageView_5);
      if (imageView != null) {
         missingId = R.id.layoutContainer;
         RelativeLayout layoutContainer = (RelativeLayout)ViewBindings.findChildViewById(view, R.id.layoutContainer);
         if (layoutContainer != null) {
            missingId = R.id.bodyText;
            // The public titleView field is filled from the bodyText id.
            TextView titleView = (TextView)ViewBindings.findChildViewById(view, R.id.bodyText);
            if (titleView != null) {
               return new ImageLabelItemBinding((ConstraintLayout)view, imageView, layoutContainer, titleView);
            }
         }
      }

      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static ImageLabelItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflated without attaching so bind receives the layout root; the view is added to parent
      // afterwards only when asked.
      View view = inflater.inflate(R.layout.image_label_item, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.root;
   }
}
