/*
 * Binds the item_card layout by looking up sixteen child views by id and keeping them as final
 * fields, with the ConstraintLayout root returned by getRoot. Both inflate paths end in bind,
 * which either finds every required view or throws, so a returned binding never holds a null view
 * field. Instances come only from bind, because the constructor is private.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.nobrokerhood.R;

public final class ItemCardBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatButton actionButton;

  public final TextView amountView;

  public final ImageView avatarView;

  public final ImageView badgeIcon;

  public final CardView card;

  public final ImageView closeIcon;

  public final TextView countView;

  public final TextView dateView;

  public final TextView descriptionView;

  public final TextView footerView;

  public final ImageView iconView;

  public final TextView locationView;

  public final TextView priceView;

  public final TextView statusView;

  public final TextView titleView;

  public final TextView timeView;

  private ItemCardBinding(ConstraintLayout rootView, AppCompatButton actionButton,
      TextView titleView, ImageView iconView, ImageView closeIcon,
      ImageView avatarView, CardView card, ImageView badgeIcon,
      TextView timeView, TextView dateView, TextView amountView,
      TextView descriptionView, TextView statusView, TextView priceView,
      TextView countView, TextView locationView, TextView footerView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.amountView = amountView;
    this.avatarView = avatarView;
    this.badgeIcon = badgeIcon;
    this.card = card;
    this.closeIcon = closeIcon;
    this.countView = countView;
    this.dateView = dateView;
    this.descriptionView = descriptionView;
    this.footerView = footerView;
    this.iconView = iconView;
    this.locationView = locationView;
    this.priceView = priceView;
    this.statusView = statusView;
    this.titleView = titleView;
    this.timeView = timeView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container.
   */
  public static ItemCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with false, and the view is added by hand afterwards. That way
   * the returned root is the inflated layout itself, not the parent. When attachToParent is true,
   * parent must be non-null, or addView throws.
   */
  public static ItemCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores the resource id in id before the lookup. When a view is missing and the code
   * breaks out of the missingId block, id still names the view that failed. Lookups run in a fixed
   * order and stop at the first missing view. If none is missing, the root is cast to
   * ConstraintLayout, which throws ClassCastException for any other root type.
   */
  public static ItemCardBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.actionButton_4;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.titleView_2;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.iconOne;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.iconTwo;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.iconFour;
      ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.card_2;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.iconSix;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.timeView;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.dateView;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.amountView;
      TextView amountView = ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }

      id = R.id.descriptionView;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.statusView;
      TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.priceView_2;
      TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.countView_2;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.locationView;
      TextView locationView = ViewBindings.findChildViewById(rootView, id);
      if (locationView == null) {
        break missingId;
      }

      id = R.id.footerView_2;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, not the order in which the fields
      // are declared.
      return new ItemCardBinding((ConstraintLayout) rootView, actionButton, titleView, iconView,
          closeIcon, avatarView, card, badgeIcon, timeView, dateView, amountView, descriptionView,
          statusView, priceView, countView, locationView, footerView);
    }
    // Reached only through a break. The failing id is turned into its full resource name for the
    // message, and the failure is thrown as a NullPointerException instead of returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
