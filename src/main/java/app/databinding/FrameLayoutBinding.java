/*
 * Abstract data-binding base for R.layout.drawer_web_view that exposes a ConstraintLayout and a
 * FrameLayout child. Both inflate overloads route through inflateInternal, which returns the
 * concrete subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.app.nobrokerhood.R;

public abstract class FrameLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * No binding variables are declared, so the subclass only has these two views to hold.
   */
  protected FrameLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layout, FrameLayout frameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layout = layout;
    this.frameLayout = frameLayout;
  }

  @NonNull
  public static FrameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component; unlike the carousel base, the caller chooses
    // the parent and whether to attach.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FrameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FrameLayoutBinding>inflateInternal(inflater, R.layout.drawer_web_view, root, attachToRoot, component);
  }
}
