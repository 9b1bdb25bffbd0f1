/*
 * Binds the image_item layout, a ConstraintLayout root with one required ImageView. bind throws a
 * NullPointerException naming the id if the image is absent, and inflate creates the layout and
 * binds it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.nobrokerhood.R;

public final class ImageItemBinding implements ViewBinding {
   public final ImageView imageView;
   private final ConstraintLayout root;

   private ImageItemBinding(ConstraintLayout root, ImageView imageView) {
      this.root = root;
      this.imageView = imageView;
   }

   public static ImageItemBinding bind(View view) {
      ImageView imageView = (ImageView)ViewBindings.findChildViewById(view, R.id.imageView_4);
      if (imageView != null) {
         // Casting the root throws ClassCastException if the view is not a ConstraintLayout.
         return new ImageItemBinding((ConstraintLayout)view, imageView);
      } else {
         String resourceName = view.getResources().getResourceName(R.id.imageView_4);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
   }

   public static ImageItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // With attach false, parent supplies only layout parameters; it must be non-null when
      // attachToParent is true.
      View view = inflater.inflate(R.layout.image_item, parent, false);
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
