/*
 * Declares an abstract data-binding base for a carousel row. It keeps final references to thirteen
 * views and three bindable variables: a click handler, a detail and an item model. Its constructor
 * passes the binding component, root and local field count up to ViewDataBinding and then stores
 * each view argument in a field. No setters or binding logic appear in this class.
 */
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

public abstract class CarouselItemBinding7 extends ViewDataBinding {

  @NonNull
  public final ImageView leftIconView;

  @NonNull
  public final AppCompatTextView textView1;

  @NonNull
  public final TextView subheading;

  @NonNull
  public final AppCompatTextView textView2;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final View mainDivider;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final View dividerCard;

  @NonNull
  public final AppCompatTextView textView7;

  @NonNull
  public final TextView subtitle1;

  @NonNull
  public final TextView subtitle2;

  @NonNull
  public final TextView textView4;

  @Bindable
  protected CarouselActionHandler mClickHandler;

  @Bindable
  protected CarouselItemDetail mDetail;

  @Bindable
  protected CarouselItemDomainModel mItem;

  @NonNull
  public final TextView textView5;

  /**
   * Views are matched to fields by position, not by name, and this parameter order differs from
   * the field order above.
   */
  protected CarouselItemBinding7(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowIcon, View divider, ImageView iconView, TextView badgeView,
      TextView descriptionView, TextView subtitleView, TextView timeView,
      AppCompatTextView actionButton, AppCompatTextView ctaButton, TextView titleView,
      TextView priceView, AppCompatTextView secondaryButton, View overlayView) {
    super(_bindingComponent, _root, _localFieldCount);
    // The parameter names do not follow the field names: arrowIcon goes into leftIconView,
    // iconView into rightArrow, badgeView into subheading and overlayView into dividerCard.
    this.leftIconView = arrowIcon;
    this.mainDivider = divider;
    this.rightArrow = iconView;
    this.subheading = badgeView;
    this.subtitle = descriptionView;
    this.subtitle1 = subtitleView;
    this.subtitle2 = timeView;
    this.textView1 = actionButton;
    this.textView2 = ctaButton;
    this.textView4 = titleView;
    this.textView5 = priceView;
    this.textView7 = secondaryButton;
    this.dividerCard = overlayView;
  }
}
