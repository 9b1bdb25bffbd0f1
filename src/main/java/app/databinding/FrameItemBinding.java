/*
 * Holds typed references to the six child views of the frame_item layout under a ConstraintLayout
 * root. inflate builds the view tree detached, adds it to a parent only when asked, and passes it
 * to bind. bind looks up each child by ID in a fixed order and builds the binding only when all
 * are present. Otherwise the first missing ID is named in a NullPointerException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.nobrokerhood.R;

public final class FrameItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView badgeImage;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final AppCompatImageView iconImage;

  /**
   * Plain View type; bind fills it from the layout_payment_pending_v5 ID, not from an ID named
   * after the field.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView titleText;

  private FrameItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatImageView badgeImage, @NonNull FrameLayout frameLayout,
      @NonNull AppCompatImageView iconImage, @NonNull TextView titleText,
      @NonNull TextView bodyText, @NonNull View divider) {
    this.rootLayout = rootLayout;
    this.badgeImage = badgeImage;
    this.frameLayout = frameLayout;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.bodyText = bodyText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FrameItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the binding rather than the inflater adds the view while the
    // parent still shapes the layout params; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.frame_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups stop at the first null, so when several views are absent, only the first in this
      // order is named.
      id = R.id.badgeImage_2;
      AppCompatImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.iconImage_4;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.titleText_9;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.bodyText_2;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.layout_payment_pending_v5;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root cast runs only after all six lookups pass; a root of any other type throws
      // ClassCastException.
      return new FrameItemBinding((ConstraintLayout) rootView, badgeImage, frameLayout, iconImage,
          titleText, bodyText, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
