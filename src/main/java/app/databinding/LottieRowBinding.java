/*
 * Wraps an already-inflated row layout whose root is a RelativeLayout and which holds an animation
 * view, two icons, a container and four text views. bind looks up each required child by resource
 * id in a fixed order and builds the binding only when all eight are found. Otherwise it throws a
 * NullPointerException that names the first missing id. The constructor only stores the root and
 * the views, and getRoot returns that root.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.app.nobrokerhood.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LottieRowBinding implements ViewBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final ImageView badgeView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueView;

  @NonNull
  private final RelativeLayout root;

  /**
   * Parameter names are not field names here: iconView is stored in backButton and titleView in
   * titleText.
   */
  private LottieRowBinding(@NonNull RelativeLayout root, @NonNull ImageView iconView,
      @NonNull TextView titleView, @NonNull ImageView badgeView, @NonNull LinearLayout container,
      @NonNull LottieAnimationView animationView, @NonNull TextView subtitleView,
      @NonNull TextView valueView, @NonNull TextView labelView) {
    this.root = root;
    this.backButton = iconView;
    this.titleText = titleView;
    this.badgeView = badgeView;
    this.container = container;
    this.animationView = animationView;
    this.subtitleView = subtitleView;
    this.valueView = valueView;
    this.labelView = labelView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LottieRowBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup can break out of this labeled block as soon as its view is missing. id still
    // holds the id that failed, and the code after the block turns it into a resource name.
    missingId: {
      id = R.id.iconView;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The view with id closeButton is kept in the badgeView field.
      id = R.id.closeButton;
      ImageView badgeView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animationView =
          (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.valueView;
      TextView valueView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      id = R.id.labelView;
      TextView labelView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new LottieRowBinding((RelativeLayout) rootView, iconView, titleView, badgeView,
          container, animationView, subtitleView, valueView, labelView);
    }
    // Example: if the title view is absent, id is still R.id.titleView when the block ends, so the
    // message names that id and none of the later lookups run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
