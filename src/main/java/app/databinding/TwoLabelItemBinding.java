/*
 * Binds the two_label_item layout: an image, a RelativeLayout container and two text views under a
 * ConstraintLayout root. bind checks the four children in a fixed order and throws a
 * NullPointerException naming the first missing id, so it never returns a binding with a null
 * field. inflate creates the layout and binds it.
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

public final class TwoLabelItemBinding implements ViewBinding {
   public final ImageView imageView;
   public final RelativeLayout layoutContainer;
   public final TextView subtitleView;
   public final TextView titleView;
   private final ConstraintLayout root;

   private TwoLabelItemBinding(ConstraintLayout root, ImageView imageView, RelativeLayout layoutContainer, TextView titleView, TextView subtitleView) {
      this.root = root;
      this.imageView = imageView;
      this.layoutContainer = layoutContainer;
      this.titleView = titleView;
      this.subtitleView = subtitleView;
   }

   public static TwoLabelItemBinding bind(View view) {
      // Lookup order is image, container, title, then body, and missingId holds the id being
      // looked up. Example: if only titleView_3 is absent, the message names titleView_3 and
      // bodyText is never searched.
      int missingId = R.id.imageView_5;
      ImageView imageView = (ImageView)ViewBindings.findChildViewById(view, R.id.imageView_5);
      if (imageView != null) {
         missingId = R.id.layoutContainer;
         RelativeLayout layoutContainer = (RelativeLayout)ViewBindings.findChildViewById(view, R.id.layoutContainer);
         if (layoutContainer != null) {
            missingId = R.id.titleView_3;
            TextView titleView = (TextView)ViewBindings.findChildViewById(view, R.id.titleView_3);
            if (titleView != null) {
               missingId = R.id.bodyText;
               // subtitleView is filled from the bodyText id, the same id ImageLabelItemBinding
               // uses for its titleView.
               TextView subtitleView = (TextView)ViewBindings.findChildViewById(view, R.id.bodyText);
               if (subtitleView != null) {
                  return new TwoLabelItemBinding((ConstraintLayout)view, imageView, layoutContainer, titleView, subtitleView);
               }
            }
         }
      }

      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static TwoLabelItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Not attached here; passing parent still gives the root its layout parameters.
      View view = inflater.inflate(R.layout.two_label_item, parent, false);
      // With true, parent must be non-null.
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
