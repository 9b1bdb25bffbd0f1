package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.app.nobrokerhood.models.CarouselItemDetail;
import com.app.nobrokerhood.models.CarouselItemDomainModel;

import com.app.nobrokerhood.ClickHandlers.CarouselActionHandler;

/**
 * Abstract binding for a carousel card with three bindable variables; the subclass supplies the
 * binding logic.
 */
public abstract class CarouselItemBinding7 extends ViewDataBinding {

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final AppCompatTextView actionButton;

  @NonNull
  public final TextView badgeView;

  @NonNull
  public final AppCompatTextView ctaButton;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final View overlayView;

  @NonNull
  public final AppCompatTextView secondaryButton;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final TextView titleView;

  /**
   * Setting these through the subclass setters is what triggers a rebind; plain field writes do
   * not.
   */
  @Bindable
  protected CarouselActionHandler mListener;

  @Bindable
  protected CarouselItemDetail mItemDetail;

  @Bindable
  protected CarouselItemDomainModel mItemDomain;

  /**
   * Declared after the variables, but it is still passed to and assigned in the constructor like
   * the other views.
   */
  @NonNull
  public final TextView priceView;

  /**
   * The subclass passes views in this exact order; the parameter order differs from the field
   * declaration order.
   */
  protected CarouselItemBinding7(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowIcon, View divider, ImageView iconView, TextView badgeView,
      TextView descriptionView, TextView subtitleView, TextView timeView,
      AppCompatTextView actionButton, AppCompatTextView ctaButton, TextView titleView,
      TextView priceView, AppCompatTextView secondaryButton, View overlayView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowIcon = arrowIcon;
    this.divider = divider;
    this.iconView = iconView;
    this.badgeView = badgeView;
    this.descriptionView = descriptionView;
    this.subtitleView = subtitleView;
    this.timeView = timeView;
    this.actionButton = actionButton;
    this.ctaButton = ctaButton;
    this.titleView = titleView;
    this.priceView = priceView;
    this.secondaryButton = secondaryButton;
    this.overlayView = overlayView;
  }
}
