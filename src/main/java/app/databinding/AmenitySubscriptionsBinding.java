/*
 * View binding for the amenity subscriptions layout: it holds typed references to the root
 * ConstraintLayout, an included empty-slot row and the lists, texts and containers inside it.
 * inflate builds the view tree and hands it to bind, which looks up each child by id in a fixed
 * order and builds the holder only when all are found. The first absent id stops the lookup and is
 * reported by resource name in a NullPointerException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.nobrokerhood.R;

public final class AmenitySubscriptionsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * This is the wrapper binding for the included layout, not a bare View; that layout's own views
   * are reached through it.
   */
  public final LottieRowBinding timeSlotsEmpty;

  public final AppCompatTextView headerTitle;

  public final RecyclerView slotList;

  public final View divider;

  public final AppCompatTextView subtitleText;

  public final AppCompatTextView footerText;

  public final RecyclerView bookingList;

  public final LinearLayout containerLayout;

  public final AppCompatTextView actionText;

  public final ConstraintLayout contentLayout;

  public final AppCompatTextView noticeText;

  public final AppCompatTextView emptyText;

  private AmenitySubscriptionsBinding(ConstraintLayout rootView, LottieRowBinding timeSlotsEmpty,
      AppCompatTextView headerTitle, RecyclerView slotList, View divider, AppCompatTextView subtitleText,
      AppCompatTextView footerText, RecyclerView bookingList, LinearLayout containerLayout,
      AppCompatTextView actionText, ConstraintLayout contentLayout, AppCompatTextView noticeText,
      AppCompatTextView emptyText) {
    this.rootView = rootView;
    this.timeSlotsEmpty = timeSlotsEmpty;
    this.headerTitle = headerTitle;
    this.slotList = slotList;
    this.divider = divider;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
    this.bookingList = bookingList;
    this.containerLayout = containerLayout;
    this.actionText = actionText;
    this.contentLayout = contentLayout;
    this.noticeText = noticeText;
    this.emptyText = emptyText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AmenitySubscriptionsBinding inflate(LayoutInflater inflater) {
    // With no parent, the layout is inflated without a container, so parent-relative layout params
    // are not applied.
    return inflate(inflater, null, false);
  }

  public static AmenitySubscriptionsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false and then adds the view by hand, so bind receives the
    // layout's own root rather than the parent. parent must be non-null when attachToParent is
    // true, or addView throws.
    View root = inflater.inflate(R.layout.amenity_subscriptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AmenitySubscriptionsBinding bind(View rootView) {
    // Holds the id being looked up, so after a break out of the block the message names the view
    // that was missing.
    int id;
    // Labelled block: each failed lookup breaks out here, skipping the constructor and falling
    // through to the throw below.
    missingId: {
      id = R.id.timeSlotsEmpty;
      View timeSlotsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (timeSlotsEmpty == null) {
        break missingId;
      }
      // The include is found by its own id and then wrapped in its binding class before the
      // remaining lookups.
      LottieRowBinding binding_timeSlotsEmpty = LottieRowBinding.bind(timeSlotsEmpty);

      id = R.id.headerTitle;
      AppCompatTextView headerTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.slotList;
      RecyclerView slotList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (slotList == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // This id and the actionText id carry a _2 suffix that the fields drop; a rename of either
      // resource must be mirrored here.
      id = R.id.subtitleText_2;
      AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.footerText;
      AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.bookingList;
      RecyclerView bookingList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (bookingList == null) {
        break missingId;
      }

      id = R.id.containerLayout;
      LinearLayout containerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.actionText_2;
      AppCompatTextView actionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.noticeText;
      AppCompatTextView noticeText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (noticeText == null) {
        break missingId;
      }

      id = R.id.emptyText;
      AppCompatTextView emptyText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind accepts only a view tree whose root is that
      // type.
      return new AmenitySubscriptionsBinding((ConstraintLayout) rootView, binding_timeSlotsEmpty,
          headerTitle, slotList, divider, subtitleText, footerText, bookingList, containerLayout,
          actionText, contentLayout, noticeText, emptyText);
    }
    // Turns the last stored id into its full resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
