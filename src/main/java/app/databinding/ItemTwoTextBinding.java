/*
 * Binds a row layout whose root is a ConstraintLayout to a label text, a value text and a divider
 * view. bind looks each up by id, label first. On the first one not found it throws a
 * NullPointerException naming that resource. The root is cast to ConstraintLayout only after all
 * three are found.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.nobrokerhood.R;

public final class ItemTwoTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final View dividerView;

  private ItemTwoTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView labelText,
      @NonNull TextView valueText, @NonNull View dividerView) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.valueText = valueText;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTwoTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Field names and resource ids differ: labelText comes from R.id.label_iteem, valueText from
      // R.id.value_item and dividerView from R.id.itemDividerView.
      id = R.id.label_iteem;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.value_item;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.itemDividerView;
      // Typed as plain View, so any kind of view with this id satisfies the lookup.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      return new ItemTwoTextBinding((ConstraintLayout) rootView, labelText, valueText,
          dividerView);
    }
    // Uses the id left by the break, so the message names the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
