/*
 * Finds the photo, icon and content views inside a card layout and holds them with the card itself
 * as root. bind looks the children up in a fixed order and throws a NullPointerException naming
 * the first id it cannot find. inflate creates the card_image layout and then calls bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.nobrokerhood.R;

public final class CardImageBinding implements ViewBinding {
   public final CardView cardView;
   public final ConstraintLayout contentLayout;
   public final ImageView iconView;
   public final ImageView photoView;
   private final CardView root;

   private CardImageBinding(CardView root, CardView cardView, ImageView photoView, ImageView iconView, ConstraintLayout contentLayout) {
      this.root = root;
      this.cardView = cardView;
      this.photoView = photoView;
      this.iconView = iconView;
      this.contentLayout = contentLayout;
   }

   public static CardImageBinding bind(View view) {
      // the root view is itself the card
      CardView card = (CardView)view;
      // missingId is advanced before each lookup, so a failed lookup names that view. Example:
      // photoView found but iconView absent leaves missingId at R.id.iconView.
      int missingId = R.id.photoView;
      ImageView photoView = (ImageView)ViewBindings.findChildViewById(view, R.id.photoView);
      if (photoView != null) {
         missingId = R.id.iconView;
         ImageView iconView = (ImageView)ViewBindings.findChildViewById(view, R.id.iconView);
         if (iconView != null) {
            missingId = R.id.contentLayout_3;
            ConstraintLayout contentLayout = (ConstraintLayout)ViewBindings.findChildViewById(view, R.id.contentLayout_3);
            if (contentLayout != null) {
               // card is passed twice: once as the root returned by getRoot and once as the public
               // cardView field.
               return new CardImageBinding(card, card, photoView, iconView, contentLayout);
            }
         }
      }

      // Reached only when a lookup returned null; getResourceName turns the id into its resource
      // name for the message.
      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static CardImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflated without attaching, so the returned view is the layout root rather than the
      // parent. When attachToParent is true, parent must be non-null for addView.
      View view = inflater.inflate(R.layout.card_image, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @Override
   public CardView getRoot() {
      return this.root;
   }
}
