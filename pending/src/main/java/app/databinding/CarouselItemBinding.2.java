package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.app.nobrokerhood.models.CarouselItemDetail;
import com.app.nobrokerhood.models.CarouselItemDomainModel;

import carousel.CarouselActionHandler;

/**
 * Base for the carousel item data binding, which holds the four fixed views. Subclasses fill in
 * mItem, viewModel and mDomainItem and react to them.
 */
public abstract class CarouselItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imgIcon;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvOpenAt;

  @NonNull
  public final AppCompatTextView tvTitle;

  protected CarouselItemDetail mItem;

  protected CarouselActionHandler viewModel;

  protected CarouselItemDomainModel mDomainItem;

  /**
   * _localFieldCount is passed to ViewDataBinding unchanged and must match the number of
   * observable fields that the subclass registers.
   */
  protected CarouselItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imgIcon, AppCompatTextView tvDescription, AppCompatTextView tvOpenAt,
      AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgIcon = imgIcon;
    this.tvDescription = tvDescription;
    this.tvOpenAt = tvOpenAt;
    this.tvTitle = tvTitle;
  }
}
