/*
 * Abstract binding that exposes two TextViews as public final fields and keeps a protected label
 * string, whose abstract setter a subclass supplies.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class PairTextBinding extends ViewDataBinding {

  public final TextView firstText;

  public final TextView secondText;

  protected String label;

  protected PairTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstText, TextView secondText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstText = firstText;
    this.secondText = secondText;
  }

  public abstract void setLabel(String label);
}
