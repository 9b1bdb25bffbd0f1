/*
 * Wraps a LinearLayout holding a single TextView behind the ViewBinding interface. bind either
 * returns the binding or throws, naming the missing id.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.nobrokerhood.R;

public final class SingleTextBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvText;

  private SingleTextBinding3(@NonNull LinearLayout rootView, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleTextBinding3 bind(@NonNull View rootView) {
    // The view is found by id textView2 and stored as tvText. If the view is missing,
    // NullPointerException carries its resource name. A root that is not a LinearLayout fails the
    // cast below.
    TextView tvText = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView2);
    if (tvText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.textView2);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new SingleTextBinding3((LinearLayout) rootView, tvText);
  }
}
