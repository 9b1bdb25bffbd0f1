/*
 * Declares the abstract data-binding base for a subscription booking card. It keeps final
 * references to the card's views, one included layout binding and one bindable
 * MySubscriptionModel. Instances come from the inflate methods, which hand the layout resource to
 * ViewDataBinding.inflateInternal. setSubscription is abstract, so a subclass must supply how the
 * model is stored and shown. The constructor only forwards the binding component, root and local
 * field count, then stores each view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.nobrokerhood.R;
import com.app.nobrokerhood.newnobrokerhood.amenitySubscription.data.model.MySubscriptionModel;

public abstract class SubscriptionBinding extends ViewDataBinding {

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final TextView statusNoteView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView chevronIcon;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final ImageView tagIcon;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView membersView;

  @NonNull
  public final TextView tagDescriptionView;

  @NonNull
  public final ImageView membersIcon;

  @NonNull
  public final ImageView facilityImage;

  @NonNull
  public final TextView tagView;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextView startDateView;

  @NonNull
  public final TextView endDateView;

  @NonNull
  public final TextView locationView;

  @NonNull
  public final TextView facilityNameView;

  @NonNull
  public final View separatorView;

  @NonNull
  public final ImageView startIcon;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView summaryView;

  @NonNull
  public final TextView titleView;

  /**
   * planView holds the binding of an included layout, not a view; that layout's views are reached
   * through this binding.
   */
  @NonNull
  public final ReviewTextBinding planView;

  /**
   * Protected so that a subclass's setSubscription can store the model here. Nothing in this class
   * writes it, so it starts null.
   */
  @Bindable
  protected MySubscriptionModel mSubscription;

  /**
   * Views are matched to fields by position, and many parameter names differ from the fields they
   * fill. Any change to the parameter order must also be made at every call.
   */
  protected SubscriptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView amountView, TextView countView, CardView cardView, TextView dateView,
      ImageView actionIcon, ImageView chevronIcon, ImageView closeIcon, ImageView endIcon,
      ImageView expiryIcon, ImageView infoIcon, ImageView startIcon, ImageView statusIcon,
      TextView detailView, ReviewTextBinding userInclude, TextView durationView,
      TextView footerView, TextView labelView, TextView nameView, TextView noteView,
      TextView planView, TextView priceView, TextView subtitleView, TextView titleView,
      View separatorView) {
    super(_bindingComponent, _root, _localFieldCount);
    // Examples of the mapping: amountView fills statusNoteView, closeIcon fills tagIcon,
    // expiryIcon fills facilityImage, and nameView and noteView fill startDateView and
    // endDateView.
    this.statusNoteView = amountView;
    this.statusView = countView;
    this.cardView = cardView;
    this.dateView = dateView;
    this.actionIcon = actionIcon;
    this.chevronIcon = chevronIcon;
    this.tagIcon = closeIcon;
    this.membersIcon = endIcon;
    this.facilityImage = expiryIcon;
    this.infoIcon = infoIcon;
    this.startIcon = startIcon;
    this.statusIcon = statusIcon;
    this.membersView = detailView;
    // Inside this constructor the name planView means the TextView parameter, which shadows the
    // field. The included binding userInclude goes into this.planView, while the planView TextView
    // goes into locationView.
    this.planView = userInclude;
    this.tagDescriptionView = durationView;
    this.tagView = footerView;
    this.labelView = labelView;
    this.startDateView = nameView;
    this.endDateView = noteView;
    this.locationView = planView;
    this.facilityNameView = priceView;
    this.summaryView = subtitleView;
    this.titleView = titleView;
    this.separatorView = separatorView;
  }

  public abstract void setSubscription(@Nullable MySubscriptionModel subscription);

  @NonNull
  public static SubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil, which is null if none has been
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed straight through, so when it is true the inflated layout is added to
    // root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_my_subscription_booking, root, attachToRoot, component);
  }
}
