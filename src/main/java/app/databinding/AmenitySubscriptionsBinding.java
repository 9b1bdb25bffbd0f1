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

/**
 * View binding for the amenity subscriptions layout; every listed view is required.
 */
public final class AmenitySubscriptionsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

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
    return inflate(inflater, null, false);
  }

  public static AmenitySubscriptionsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToParent false, then added by hand, so a null parent is allowed only
    // when attachToParent is false.
    View root = inflater.inflate(2131559349, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each id in order and stops at the first one missing; the label block lets a single
   * throw report that id.
   */
  public static AmenitySubscriptionsBinding bind(View rootView) {
    int id;
    missingId: {
      id = 2131361948;
      // The included row is found by its container id, then bound through its own binding class.
      View timeSlotsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (timeSlotsEmpty == null) {
        break missingId;
      }
      LottieRowBinding binding_timeSlotsEmpty = LottieRowBinding.bind(timeSlotsEmpty);

      id = 2131362187;
      AppCompatTextView headerTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = 2131362188;
      RecyclerView slotList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (slotList == null) {
        break missingId;
      }

      id = 2131362692;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131362724;
      AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131362742;
      AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = 2131363496;
      RecyclerView bookingList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (bookingList == null) {
        break missingId;
      }

      id = 2131363807;
      LinearLayout containerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = 2131364195;
      AppCompatTextView actionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = 2131364320;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131365217;
      AppCompatTextView noticeText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (noticeText == null) {
        break missingId;
      }

      id = 2131365218;
      AppCompatTextView emptyText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a root of any other type fails with
      // ClassCastException.
      return new AmenitySubscriptionsBinding((ConstraintLayout) rootView, binding_timeSlotsEmpty,
          headerTitle, slotList, divider, subtitleText, footerText, bookingList, containerLayout,
          actionText, contentLayout, noticeText, emptyText);
    }
    // Reports the resource name of the missing view, which is easier to trace than the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
