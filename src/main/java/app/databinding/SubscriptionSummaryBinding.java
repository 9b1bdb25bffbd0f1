/*
 * Abstract data binding for the facility error view layout, holding its three TextViews. bind
 * wraps an already-inflated view of that layout, using the default binding component unless one is
 * given.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.app.nobrokerhood.R;

public abstract class SubscriptionSummaryBinding extends ViewDataBinding {
  public final TextView firstText;

  public final TextView secondText;

  public final TextView thirdText;

  protected SubscriptionSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstText, TextView secondText, TextView thirdText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  public static SubscriptionSummaryBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SubscriptionSummaryBinding bind(View view, Object component) {
    // The result is cast to this type, so the view must belong to this layout.
    return (SubscriptionSummaryBinding) ViewDataBinding.bind(component, view, R.layout.layout_facility_error_view);
  }
}
