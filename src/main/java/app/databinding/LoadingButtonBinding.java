/*
 * Wraps the loading_button layout. inflate builds it, and bind resolves six required children
 * under a ConstraintLayout root: a message, an action button, an icon, a progress bar and two
 * texts. bind throws with the resource name of the first child it cannot find. Only the
 * three-argument inflate exists, so callers always supply a parent argument and the attach choice.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.nobrokerhood.R;

public final class LoadingButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView primaryText;

  @NonNull
  public final AppCompatTextView secondaryText;

  private LoadingButtonBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatTextView messageText, @NonNull AppCompatButton actionButton,
      @NonNull AppCompatImageView iconImage, @NonNull ProgressBar progressBar,
      @NonNull AppCompatTextView primaryText, @NonNull AppCompatTextView secondaryText) {
    this.root = root;
    this.messageText = messageText;
    this.actionButton = actionButton;
    this.iconImage = iconImage;
    this.progressBar = progressBar;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LoadingButtonBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, so when several views are missing the reported one is the
    // earliest in this sequence, starting with messageText.
    missingId: {
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, R.id.messageText);
      if (messageText == null) {
        id = R.id.messageText;
        break missingId;
      }
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, R.id.actionButton);
      if (actionButton == null) {
        id = R.id.actionButton;
        break missingId;
      }
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, R.id.iconImage);
      if (iconImage == null) {
        id = R.id.iconImage;
        break missingId;
      }
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
      if (progressBar == null) {
        id = R.id.progressBar;
        break missingId;
      }
      AppCompatTextView primaryText = ViewBindings.findChildViewById(rootView, R.id.primaryText);
      if (primaryText == null) {
        id = R.id.primaryText;
        break missingId;
      }
      AppCompatTextView secondaryText = ViewBindings.findChildViewById(rootView, R.id.secondaryText);
      if (secondaryText == null) {
        id = R.id.secondaryText;
        break missingId;
      }
      // The cast requires the layout's root to be a ConstraintLayout; the six child references are
      // final and keep pointing into this tree.
      return new LoadingButtonBinding((ConstraintLayout) rootView, messageText, actionButton,
          iconImage, progressBar, primaryText, secondaryText);
    }
    // getResourceName yields the package:type/entry form, so the message names the view rather
    // than its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LoadingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view as the layout root, so bind
    // searches the right tree; the root is then added by hand. A null parent with attachToParent
    // true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.loading_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
