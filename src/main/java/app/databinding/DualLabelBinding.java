/*
 * Binds an existing layout holding a label, a value text and a divider under a ConstraintLayout
 * root. bind looks up the three children by id in order, and either returns the binding or throws
 * naming the first one it could not find.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.nobrokerhood.R;

public final class DualLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final View dividerView;

  private DualLabelBinding(@NonNull ConstraintLayout root, @NonNull TextView labelText,
      @NonNull TextView valueText, @NonNull View dividerView) {
    this.root = root;
    this.labelText = labelText;
    this.valueText = valueText;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DualLabelBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup records its id and breaks out, so only the first missing view is reported
    // even when several are absent.
    missingId: {
      TextView labelText = ViewBindings.findChildViewById(rootView, R.id.labelText);
      if (labelText == null) {
        id = R.id.labelText;
        break missingId;
      }
      TextView valueText = ViewBindings.findChildViewById(rootView, R.id.valueText);
      if (valueText == null) {
        id = R.id.valueText;
        break missingId;
      }
      View dividerView = ViewBindings.findChildViewById(rootView, R.id.dividerView);
      if (dividerView == null) {
        id = R.id.dividerView;
        break missingId;
      }
      // rootView must itself be a ConstraintLayout; any other root type fails this cast.
      return new DualLabelBinding((ConstraintLayout) rootView, labelText, valueText, dividerView);
    }
    // The resource name, not the numeric id, goes into the message so the absent view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
