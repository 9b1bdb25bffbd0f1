/*
 * Abstract data-binding base for a grid item that keeps the title TextView as a public final field
 * and holds the bound item and click handler for a subclass to fill in.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.app.nobrokerhood.models.HomeGridItem;

import com.app.nobrokerhood.ClickHandlers.CarouselActionHandler;

public abstract class HomeGridItemBinding6 extends ViewDataBinding {

  public final TextView titleView;

  protected HomeGridItem item;

  protected CarouselActionHandler listener;

  protected HomeGridItemBinding6(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
  }
}
