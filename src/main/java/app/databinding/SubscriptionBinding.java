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

/**
 * Abstract binding for include_subscription; the concrete subclass implements setSubscription and
 * executeBindings.
 */
public abstract class SubscriptionBinding extends ViewDataBinding {

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final TextView amountView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView chevronIcon;

  @NonNull
  public final TextView countView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView detailView;

  @NonNull
  public final TextView durationView;

  @NonNull
  public final ImageView endIcon;

  @NonNull
  public final ImageView expiryIcon;

  @NonNull
  public final TextView footerView;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView noteView;

  @NonNull
  public final TextView planView;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final View separatorView;

  @NonNull
  public final ImageView startIcon;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  /**
   * Binding of an included layout; it is set up and owned by this binding, not a plain view.
   */
  @NonNull
  public final ReviewTextBinding userInclude;

  @Bindable
  protected MySubscriptionModel mSubscription;

  /**
   * The constructor parameter order is fixed by the subclass call and differs from the field
   * order; keep the two in step.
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
    this.amountView = amountView;
    this.countView = countView;
    this.cardView = cardView;
    this.dateView = dateView;
    this.actionIcon = actionIcon;
    this.chevronIcon = chevronIcon;
    this.closeIcon = closeIcon;
    this.endIcon = endIcon;
    this.expiryIcon = expiryIcon;
    this.infoIcon = infoIcon;
    this.startIcon = startIcon;
    this.statusIcon = statusIcon;
    this.detailView = detailView;
    this.userInclude = userInclude;
    this.durationView = durationView;
    this.footerView = footerView;
    this.labelView = labelView;
    this.nameView = nameView;
    this.noteView = noteView;
    this.planView = planView;
    this.priceView = priceView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.separatorView = separatorView;
  }

  /**
   * The implementation stores the model in mSubscription and schedules a rebind.
   */
  public abstract void setSubscription(@Nullable MySubscriptionModel subscription);

  @NonNull
  public static SubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, which may be null if none was ever set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates include_subscription and returns its binding; attachToRoot behaves as in
    // LayoutInflater.inflate.
    return ViewDataBinding.inflateInternal(inflater, R.layout.include_subscription, root, attachToRoot, component);
  }
}
