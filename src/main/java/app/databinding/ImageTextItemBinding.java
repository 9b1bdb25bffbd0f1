/*
 * Binds the image_text_item layout, a ConstraintLayout root holding an AppCompatImageView and a
 * label. bind looks up imageView_6 and then labelView_4, throwing a NullPointerException that
 * names the first missing id. inflate builds the layout and binds it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.nobrokerhood.R;

public final class ImageTextItemBinding implements ViewBinding {
   public final AppCompatImageView imageView;
   public final TextView labelView;
   private final ConstraintLayout root;

   private ImageTextItemBinding(ConstraintLayout root, AppCompatImageView imageView, TextView labelView) {
      this.root = root;
      this.imageView = imageView;
      this.labelView = labelView;
   }

   public static ImageTextItemBinding bind(View view) {
      // Starts at the first id and moves on only after a successful lookup, so the exception names
      // exactly the view that was not found.
      int missingId = R.id.imageView_6;
      AppCompatImageView imageView = (AppCompatImageView)ViewBindings.findChildViewById(view, R.id.imageView_6);
      if (imageView != null) {
         missingId = R.id.labelView_4;
         TextView labelView = (TextView)ViewBindings.findChildViewById(view, R.id.labelView_4);
         if (labelView != null) {
            // Casting the root throws ClassCastException if it is not a ConstraintLayout.
            return new ImageTextItemBinding((ConstraintLayout)view, imageView, labelView);
         }
      }

      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static ImageTextItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Not attached here; parent must be non-null when attachToParent is true.
      View view = inflater.inflate(R.layout.image_text_item, parent, false);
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
