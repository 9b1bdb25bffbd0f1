/*
 * Gives typed access to the four child views of a ConstraintLayout-rooted item. Only bind is
 * offered, so the caller inflates the layout elsewhere and passes in its root. Lookups stop at the
 * first absent ID, whose resource name is thrown in a NullPointerException.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.nobrokerhood.R;

public final class ConstraintItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final TextView titleText;

  private ConstraintItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView thumbImage, @NonNull TextView titleText,
      @NonNull TextView descriptionText, @NonNull ImageView iconImage) {
    this.rootLayout = rootLayout;
    this.thumbImage = thumbImage;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ConstraintItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.thumbImage;
      ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      // titleText is found under captionView_2 and descriptionText under valueView, so these field
      // names do not match the layout IDs.
      id = R.id.captionView_2;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.valueView;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.iconImage_2;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The root cast runs only after all four children are found, and throws ClassCastException
      // if the view is not a ConstraintLayout.
      return new ConstraintItemBinding((ConstraintLayout) rootView, thumbImage, titleText,
          descriptionText, iconImage);
    }
    // id still holds the failed lookup's ID, because each break leaves the labeled block right
    // after assigning it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
