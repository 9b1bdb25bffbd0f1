/*
 * Caches the seven child views of the linear_item layout, whose root is a LinearLayout. inflate
 * builds the tree detached, adds it to the parent only when asked, then calls bind. bind checks
 * each ID in turn and throws a NullPointerException naming the first one not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.nobrokerhood.R;

public final class LinearItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final AppCompatTextView actionText;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView dateText;

  /**
   * Declared as ImageView while iconImage is an AppCompatImageView; each field's type must match
   * the view class in the layout, or assigning the generic lookup result throws
   * ClassCastException.
   */
  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * The parameter order differs from the lookup order in bind, and arguments are matched only by
   * position and type, so swapping two TextView arguments would compile but bind the wrong views.
   */
  private LinearItemBinding(@NonNull LinearLayout rootLayout, @NonNull AppCompatTextView actionText,
      @NonNull TextView bodyText, @NonNull TextView dateText, @NonNull ImageView badgeImage,
      @NonNull AppCompatImageView iconImage, @NonNull TextView subtitleText,
      @NonNull AppCompatTextView titleText) {
    this.rootLayout = rootLayout;
    this.actionText = actionText;
    this.bodyText = bodyText;
    this.dateText = dateText;
    this.badgeImage = badgeImage;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LinearItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets the parent provide layout params without the inflater attaching the
    // view; with attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.linear_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order is action, body, icon, badge, date, subtitle, title; for example, if both
      // dateText_3 and titleText_12 are absent, only dateText_3 is reported.
      id = R.id.actionText_3;
      AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.bodyText_3;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.iconImage_5;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.badgeImage_3;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.dateText_3;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.subtitleText_8;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleText_12;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Every field is non-null here; the root cast throws ClassCastException if the view is not a
      // LinearLayout.
      return new LinearItemBinding((LinearLayout) rootView, actionText, bodyText, dateText,
          badgeImage, iconImage, subtitleText, titleText);
    }
    // The break left id at the failed lookup, which getResourceName turns into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
