/*
 * Holds a layout with a ConstraintLayout root and one AppCompatTextView. A binding is built either
 * by inflate, which inflates the layout and delegates to bind, or by calling bind on an existing
 * view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.nobrokerhood.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SingleTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView textView;

  private SingleTextBinding(@NonNull ConstraintLayout root, @NonNull AppCompatTextView textView) {
    this.root = root;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SingleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still gives the view layout params from parent. It also
    // makes inflate return the inflated view rather than the parent, so bind runs on the right
    // root.
    View root = inflater.inflate(R.layout.include_singl_text, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleTextBinding bind(@NonNull View rootView) {
    // A missing text view produces an error that names its resource id. A root that is not a
    // ConstraintLayout fails at the cast below.
    int id = R.id.textView;
    AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
    if (textView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new SingleTextBinding((ConstraintLayout) rootView, textView);
  }
}
