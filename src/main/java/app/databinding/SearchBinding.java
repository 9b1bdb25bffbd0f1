/*
 * Wraps a search bar layout whose root is a RelativeLayout, giving typed access to a close icon, a
 * search icon, an autocomplete input and a text view. bind resolves the children by id in order
 * and stops at the first one missing, throwing a NullPointerException that names it. When every
 * view is found, it builds the binding. The container field and the root refer to the same view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.app.nobrokerhood.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final AppCompatAutoCompleteTextView searchInput;

  @NonNull
  public final ImageView iconView;

  private SearchBinding(@NonNull RelativeLayout root, @NonNull ImageView closeButton,
      @NonNull RelativeLayout container, @NonNull ImageView iconView,
      @NonNull AppCompatAutoCompleteTextView searchInput, @NonNull TextView emptyText) {
    this.root = root;
    this.closeButton = closeButton;
    this.container = container;
    this.iconView = iconView;
    this.searchInput = searchInput;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // container needs no lookup and no null check because it is the root view itself.
      RelativeLayout container = (RelativeLayout) rootView;

      // The view with id searchIcon is stored in iconView, and further down the view with id
      // valueView is stored in emptyText.
      id = R.id.searchIcon;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.searchInput;
      AppCompatAutoCompleteTextView searchInput =
          (AppCompatAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.valueView;
      TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // Casting rootView a second time gives the same object as container, so getRoot() and
      // container return one view.
      return new SearchBinding((RelativeLayout) rootView, closeButton, container, iconView,
          searchInput, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
