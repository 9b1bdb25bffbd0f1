package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.app.nobrokerhood.models.HomeGridItem;

import handlers.CarouselActionHandler;

/**
 * Data binding base for a home grid cell; item supplies the content and viewModel receives the
 * actions.
 */
public abstract class HomeGridItemBinding extends ViewDataBinding {
  public final ImageView iconView;

  public final TextView titleText;

  public final TextView subtitleText;

  protected CarouselActionHandler viewModel;

  protected HomeGridItem item;

  protected HomeGridItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
